/*
 * Builds the main window that shows the current IP, the time of the last update, the log file
 * location and a running log, and keeps it in step with a background Monitor. The constructor sets
 * the system look and feel, keeps the shared Settings and Translator, builds every control, and
 * only then creates and starts a Monitor. It passes the window itself to the Monitor twice, once
 * as UILogger and once as MainUIThreadHook, so the Monitor's reports come back here. The Monitor
 * menu check box starts a fresh Monitor or terminates the current one. Every visible string goes
 * through m_tr with the language from m_settings, and updateUILanguage applies these strings again
 * after the settings form.
 */
package ui;

import formatter.DateFormatter;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import logger.UILogger;

import monitor.Monitor;

import settings.Settings;

import translation.Translator;

/**
 * Implements both callback interfaces so the single window object can serve the Monitor as its log
 * sink and as its state and IP listener.
 */
public class FrmMain extends JFrame implements UILogger, MainUIThreadHook
{
	private static final long serialVersionUID = 1L;

	/**
	 * Shared with FrmSettings and with every Monitor created here. It is read for the language
	 * code, the last known IP and the last change date.
	 */
	private Settings			m_settings;
	/**
	 * Translates each English key string into the language that m_settings currently holds.
	 */
	private Translator			m_tr;
	/**
	 * The current Monitor. It is set to null after a terminate from the menu, and a new one
	 * replaces it on each enable.
	 */
	private Monitor				m_monitorThread;

	// Controls for the UI
	private javax.swing.JButton			btnClearLog;
	private javax.swing.JLabel			lblLogLocationLbl;
	private javax.swing.JLabel			lblMonitorStatusLbl;
	private javax.swing.JLabel			lblCurIPLbl;
	private javax.swing.JLabel			lblCurIP;
	private javax.swing.JLabel			lblLastUpdateLbl;
	private javax.swing.JLabel			lblLastUpdate;
	private javax.swing.JLabel			lblLogLbl;
	private javax.swing.JLabel          imgIPMonLogo;
	private javax.swing.JMenu			mnuFile;
	private javax.swing.JMenu			mnuHelp;
	private javax.swing.JMenuBar		mnuBarMain;
	private javax.swing.JMenuItem 	    mnuFileExit;
	private javax.swing.JMenu 			mnuMonitor;
	private javax.swing.JCheckBoxMenuItem mnuMonitorMonitorEnabled;
	private javax.swing.JMenuItem 	    mnuHelpAbout;
	private javax.swing.JMenuItem 	    mnuFileSettings;
	private javax.swing.JScrollPane 	scrlPnlTxtLog;
	private javax.swing.JTextArea 		txtLog;
	private javax.swing.JTextField 		txtLogLocation;

	/**
	 * The order of steps matters: the look and feel is set before any component exists so the
	 * components pick it up, and initComponents runs before the Monitor starts because the
	 * Monitor's callbacks write to labels that must already exist.
	 */
	public FrmMain(Settings settings, Translator tr)
	{
		try
		{
			// If this fails, the stack trace is only printed and the window is built with the
			// default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (InstantiationException e1)
		{
			e1.printStackTrace();
		}
		catch (IllegalAccessException e1)
		{
			e1.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException e1)
		{
			e1.printStackTrace();
		}
		
		m_settings = settings;
		m_tr = tr;

		initComponents();
		
		m_monitorThread = new Monitor(settings, m_tr, this, this);
	    m_monitorThread.start();
	}

	/**
	 * Creates, translates, wires and lays out every control, then sizes the window and centers it
	 * on the screen.
	 */
	private void initComponents()
	{
		// Init controls
		lblCurIPLbl = new javax.swing.JLabel();
		lblCurIP = new javax.swing.JLabel();
		lblLastUpdateLbl = new javax.swing.JLabel();
		lblLastUpdate = new javax.swing.JLabel();
		lblLogLbl = new javax.swing.JLabel();
		scrlPnlTxtLog = new javax.swing.JScrollPane();
		txtLog = new javax.swing.JTextArea();
		imgIPMonLogo = new javax.swing.JLabel();
		btnClearLog = new javax.swing.JButton();
		lblLogLocationLbl = new javax.swing.JLabel();
		lblMonitorStatusLbl = new javax.swing.JLabel();
		txtLogLocation = new javax.swing.JTextField();
		mnuBarMain = new javax.swing.JMenuBar();
		mnuFile = new javax.swing.JMenu();
		mnuFileSettings = new javax.swing.JMenuItem();
		mnuFileExit = new javax.swing.JMenuItem();
		mnuMonitor = new javax.swing.JMenu();
		mnuMonitorMonitorEnabled = new javax.swing.JCheckBoxMenuItem();
		mnuHelp = new javax.swing.JMenu();
		mnuHelpAbout = new javax.swing.JMenuItem();

		// The language is read once here, so every text in this method uses the same language.
		String lang = m_settings.getLanguage();

		// Set window title
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// Main sets this static flag when the --tfox-mode argument is given.
		if (Constants.m_tfox_mode)
            setTitle("Acme IP Monitor (TFOX Mode)");
		else
		    setTitle("Acme IP Monitor");
		setName("FrmMain");
		// Together with setResizable(false), this makes the size chosen by pack fixed for the
		// user.
		setPreferredSize(new java.awt.Dimension(350, 350));
		setResizable(false);

		lblCurIPLbl.setText(String.format("%1$s:", m_tr.tr("Current IP", lang)));
		lblCurIPLbl.setName("lblCurIPLbl");

		// An empty stored IP shows a placeholder until the Monitor calls ipAddressChanged.
		lblCurIP.setText(m_settings.getLastIP().length() > 0 ? m_settings.getLastIP() : m_tr.tr("Refreshing...", lang));
		lblCurIP.setName("lblCurIP");

		lblLastUpdateLbl.setText(String.format("%1$s:", m_tr.tr("Last update", lang)));
		lblLastUpdateLbl.setName("lblLastUpdateLbl");

		String lastChangeText = m_tr.tr("No data", lang);
        // The "No data" default is always replaced: a stored change date is shown if there is one,
        // and otherwise the current time.
        if (m_settings.getLastChangeDate() != null)
            lastChangeText = DateFormatter.standardDateTime(m_settings.getLastChangeDate());
        else
            lastChangeText = DateFormatter.standardDateTime();
		
		lblLastUpdate.setText(lastChangeText);
		lblLastUpdate.setName("lblLastUpdate");

		lblLogLbl.setText(String.format("%1$s:", m_tr.tr("Log", lang)));
		lblLogLbl.setName("lblLogLbl");

		scrlPnlTxtLog.setName("txtLog");

		// The log is read-only and is filled only by logMessage. SIMPLE_SCROLL_MODE repaints the
		// whole viewport on each scroll instead of blitting.
		txtLog.setEditable(false);
		txtLog.setColumns(20);
		txtLog.setRows(5);
		scrlPnlTxtLog.setViewportView(txtLog);
		scrlPnlTxtLog.getViewport().setScrollMode(javax.swing.JViewport.SIMPLE_SCROLL_MODE);

        imgIPMonLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IPMonLogo.png")));
		imgIPMonLogo.setName("imgTfoxSyncLogo");
		
		btnClearLog.setText(m_tr.tr("Clear", lang));
		btnClearLog.setName("btnClearLog");
		btnClearLog.setToolTipText(m_tr.tr("Clear log text box. This does not clear the log file.", lang));
		// The Clear button empties only the text area, not the file at Constants.LOG_FILE.
		btnClearLog.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				onClearLogClick();
			}
		});

		lblLogLocationLbl.setText(String.format("%1$s:", m_tr.tr("Log location", lang)));
		lblLogLocationLbl.setName("lblLogLocationLbl");

		lblMonitorStatusLbl.setText(m_tr.tr("Monitor disabled", lang));
		lblMonitorStatusLbl.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		lblMonitorStatusLbl.setName("lblMonitorStatusLbl");

		txtLogLocation.setEditable(false);
		txtLogLocation.setName("txtLogLocation");
		// Shows the absolute path, so the user can find the file no matter what the working
		// directory is.
		txtLogLocation.setText(Constants.LOG_FILE.toAbsolutePath().toString());
		txtLogLocation.setPreferredSize(new java.awt.Dimension(152, 30));
		txtLogLocation.setToolTipText(m_tr.tr("Location of log file. Open this file to view all past log events.", lang));

		mnuFile.setText(m_tr.tr("File", lang));
		mnuFile.setName("mnuFile");

		mnuFileSettings.setText(m_tr.tr("Settings", lang));
		mnuFileSettings.setName("mnuFileSettings");
		mnuFile.add(mnuFileSettings);
		mnuFileSettings.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				onMenuFileSettingsClick();
			}
		});
		
		mnuFileExit.setText(m_tr.tr("Exit", lang));
		mnuFileExit.setName("mnuFileExit");
		mnuFile.add(mnuFileExit);
		mnuFileExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				onMenuFileExitClick();
			}
		});

		mnuBarMain.add(mnuFile);
		mnuBarMain.setName("mnuBar1");
		
		mnuBarMain.add(mnuMonitor);

		mnuMonitorMonitorEnabled.setText(m_tr.tr("Monitor Enabled", lang));
		// The check box starts checked to match the Monitor that the constructor starts.
		mnuMonitorMonitorEnabled.setSelected(true);	// Always true on application startup.
		
		mnuMonitor.setText(m_tr.tr("Monitor", lang));
		mnuMonitor.add(mnuMonitorMonitorEnabled);
		mnuMonitorMonitorEnabled.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				onMenuMonitorMonitorEnabledClick();
			}
		});

		mnuHelp.setText(m_tr.tr("Help", lang));
		mnuHelp.setName("mnuHelp");

		mnuHelpAbout.setText(m_tr.tr("About", lang));
		mnuHelpAbout.setName("mnuHelpAbout");
		mnuHelp.add(mnuHelpAbout);
		mnuHelpAbout.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onMenuHelpAboutClick();
			}
		});

		mnuBarMain.add(mnuHelp);

		setJMenuBar(mnuBarMain);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// In the horizontal layout, the logo is fixed at 92 px wide and a stretchable gap pushes
		// the status label to the right edge. The log pane has a preferred width of 260 and can
		// grow.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(imgIPMonLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(lblMonitorStatusLbl, javax.swing.GroupLayout.Alignment.TRAILING)))
								.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(scrlPnlTxtLog, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
												.addGroup(layout.createSequentialGroup()
														.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addGroup(layout.createSequentialGroup()
																		.addComponent(lblLastUpdateLbl)
																		.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(lblLastUpdate))
																.addGroup(layout.createSequentialGroup()
																		.addComponent(lblCurIPLbl)
																		.addGap(14, 14, 14)
																		.addComponent(lblCurIP)))
														.addGap(0, 0, Short.MAX_VALUE))
												.addGroup(layout.createSequentialGroup()
														.addComponent(lblLogLocationLbl)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(txtLogLocation))
												.addGroup(layout.createSequentialGroup()
														.addComponent(lblLogLbl)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(btnClearLog)))))
						.addContainerGap())
				);
		// In the vertical layout, the logo is fixed at 81 px high, a 21 px gap separates the
		// update rows from the log location row, and the log pane is fixed at 96 px high.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(imgIPMonLogo, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblMonitorStatusLbl)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lblCurIPLbl)
								.addComponent(lblCurIP))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(lblLastUpdateLbl)
										.addComponent(lblLastUpdate))
										.addGap(21, 21, 21)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(lblLogLocationLbl)
												.addComponent(txtLogLocation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(lblLogLbl)
														.addComponent(btnClearLog))
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(scrlPnlTxtLog, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
														.addContainerGap())
				);

		// pack must run before centering, because the centering code reads getWidth and getHeight,
		// which are only meaningful after sizing.
		pack();

		// Center the window on the screen
		Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

		int screenXMid = dim.width / 2;
		int screenYMid = dim.height / 2;

		int appXMid = this.getWidth() / 2;
		int appYMid = this.getHeight() / 2;

		// For example, a 1920x1080 screen and a 350x350 window give the location (960-175,
		// 540-175) = (785, 365).
		this.setLocation(screenXMid - appXMid, screenYMid - appYMid);
		
		setMinimumSize(new java.awt.Dimension(150, 165));
	}

	/**
	 * The labels are translated again as soon as setVisible returns, using whatever language
	 * m_settings holds at that moment.
	 */
	private void onMenuFileSettingsClick()
	{
		FrmSettings frmSettings = new FrmSettings(m_settings, m_tr);
		frmSettings.setVisible(true);
		updateUILanguage();
	}

	private void onMenuFileExitClick()
	{
		// Exits the JVM with status 0 without calling terminate on the Monitor.
		System.exit(0);
	}
	
	/**
	 * Toggles the monitor to match the check box. A new Monitor is created on every enable, since
	 * a terminated thread is dropped and set to null, and one that stopped by itself is replaced.
	 */
	private void onMenuMonitorMonitorEnabledClick()
	{
		if (mnuMonitorMonitorEnabled.isSelected())
		{
			// Start Monitor if it's not already running.
			if (m_monitorThread == null || !m_monitorThread.isRunning())
			{
				m_monitorThread = new Monitor(m_settings, m_tr, this, this);
				m_monitorThread.start();
			}
		}
		else
		{
			// Stop monitor if it's started, otherwise do nothing.
			if (m_monitorThread != null && m_monitorThread.isRunning())
			{
				// The reference is dropped after terminate, so the next enable always goes through
				// the null branch and builds a fresh Monitor.
				m_monitorThread.terminate();
				m_monitorThread = null;
			}
		}
	}

	private void onMenuHelpAboutClick()
	{
		// The About form receives only the language code, not the Settings object.
		FrmAbout frmAbout = new FrmAbout(m_settings.getLanguage(), m_tr);
		frmAbout.setVisible(true);
	}

	private void onClearLogClick()
	{
		txtLog.setText("");
	}

	/**
	 * Called by the Monitor, off the event thread; the text area is changed on the event thread.
	 */
	@Override
	public synchronized void logMessage(String msg)
	{
		// The text is built on the calling thread before it is handed to the event thread. Callers
		// pass English keys, because the message itself is translated.
		final String line = DateFormatter.standardDateTime() + " - " + m_tr.tr(msg, m_settings.getLanguage()) + "\n";
		javax.swing.SwingUtilities.invokeLater(() -> {
			txtLog.append(line);
			// Moving the caret to the end scrolls the view to the newest line.
			txtLog.setCaretPosition(txtLog.getText().length());
		});
	}

	/**
	 * On true, only the status label changes. On false, the label changes, the menu check box is
	 * cleared so that a Monitor that stopped by itself shows as disabled, and the IP label is
	 * reset if the stored IP was cleared.
	 */
	@Override
	public synchronized void threadRunStateChanged(boolean status)
	{
		if (status == true)
			lblMonitorStatusLbl.setText(m_tr.tr("Monitor enabled", m_settings.getLanguage()));
		else
		{
			lblMonitorStatusLbl.setText(m_tr.tr("Monitor disabled", m_settings.getLanguage()));
			// status is always false on this branch, so this always unchecks the menu item.
			mnuMonitorMonitorEnabled.setSelected(status); // Keep the menu check state in sync
			
			// Data was reset
			if (m_settings.getLastIP().length() <= 0)
		        lblCurIP.setText(m_tr.tr("No data", m_settings.getLanguage()));
		}
	}

	/**
	 * The displayed time is the moment this call arrives, not a date taken from m_settings.
	 */
	@Override
	public synchronized void ipAddressChanged(String newIP)
	{
		lblCurIP.setText(newIP);
		lblLastUpdate.setText(DateFormatter.standardDateTime());
	}
	
	/**
	 * Repeats the translatable texts from initComponents with the current language. The IP and
	 * date labels hold data and are left as they are. Unlike at startup, the check box text here
	 * switches between "Monitor Enabled" and "Monitor Disabled" to match its state.
	 */
	private void updateUILanguage()
	{
		String lang = m_settings.getLanguage();
		
		btnClearLog.setText(m_tr.tr("Clear", lang));
		lblLogLocationLbl.setText(String.format("%1$s:", m_tr.tr("Log location", lang)));
		lblCurIPLbl.setText(String.format("%1$s:", m_tr.tr("Current IP", lang)));
		lblLastUpdateLbl.setText(String.format("%1$s:", m_tr.tr("Last update", lang)));
		lblLogLbl.setText(String.format("%1$s:", m_tr.tr("Log", lang)));
		mnuFile.setText(m_tr.tr("File", lang));
		mnuFileSettings.setText(m_tr.tr("Settings", lang));
		mnuFileExit.setText(m_tr.tr("Exit", lang));
		mnuMonitor.setText(m_tr.tr("Monitor", lang));
		mnuHelp.setText(m_tr.tr("Help", lang));
		mnuHelpAbout.setText(m_tr.tr("About", lang));
		
		txtLogLocation.setToolTipText(m_tr.tr("Location of log file. Open this file to view all past log events.", lang));
		btnClearLog.setToolTipText(m_tr.tr("Clear log text box. This does not clear the log file.", lang));
		
		if (mnuMonitorMonitorEnabled.isSelected())
		{
			mnuMonitorMonitorEnabled.setText(m_tr.tr("Monitor Enabled", lang));
		    lblMonitorStatusLbl.setText(m_tr.tr("Monitor enabled", lang));
		}
		else
		{
			mnuMonitorMonitorEnabled.setText(m_tr.tr("Monitor Disabled", lang));
			lblMonitorStatusLbl.setText(m_tr.tr("Monitor disabled", lang));
		}
		
		// pack resizes the window to fit the new text widths. The window is not centered again.
		pack();
	}
}
