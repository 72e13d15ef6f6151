/*
 * Builds a modal, fixed-size About dialog whose visible texts are looked up through the translator
 * for one language code given at construction. The constructor stores the language code and
 * translator before building the components, because the title, border, labels and buttons are all
 * translated while they are created. Two buttons and a link-styled label act on the outside world:
 * the update button and the site label open fixed addresses in the system browser when desktop
 * browsing is supported, and the credits button opens a further dialog that shares the same
 * language and translator. The close button, like the window's close control, disposes of the
 * dialog.
 */
package ui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingConstants;

import translation.Translator;

public class FrmAbout extends javax.swing.JDialog {
	private javax.swing.JButton btnCheckForUpdates;
	private javax.swing.JButton btnClose;
	private javax.swing.JButton btnCredits;
	private javax.swing.JLabel imgLogo;
	private javax.swing.JLabel lblVersionLbl;
	private javax.swing.JLabel lblVersion;
	private javax.swing.JLabel lblAboutInfo;
	private javax.swing.JPanel pnlAboutPanel;
	private javax.swing.JPanel pnlLogoPanel;
	private javax.swing.JLabel lblCopyrightLbl;
	private javax.swing.JLabel lblSiteLnkLbl;
	/**
	 * Language code passed to every translation lookup in this dialog and handed on unchanged to
	 * the credits dialog.
	 */
	private String m_langCode;
	private Translator m_tr;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Creates new form FrmAbout
	 */
	public FrmAbout(String langCode, Translator tr) {
		// Both fields must be set before initComponents runs, since it reads them for every
		// translated text; swapping these lines would make the first tr call fail on a null
		// translator.
		m_langCode = langCode;
		m_tr = tr;
		
		initComponents();
	}

	/**
	 * This creates and positions the GUI components.
	 */
	private void initComponents() {

		pnlLogoPanel = new javax.swing.JPanel();
		imgLogo = new javax.swing.JLabel();
		pnlAboutPanel = new javax.swing.JPanel();
		lblVersionLbl = new javax.swing.JLabel();
		lblVersion = new javax.swing.JLabel();
		lblAboutInfo = new javax.swing.JLabel();
		btnCheckForUpdates = new javax.swing.JButton();
		btnClose = new javax.swing.JButton();
		btnCredits = new javax.swing.JButton();
		lblCopyrightLbl = new javax.swing.JLabel();
		lblSiteLnkLbl = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(m_tr.tr("About", m_langCode));
		setName("FrmAbout");
		setModal(true);
		setResizable(false);
		// The maximum size is set by hand and is also the size used for centring below, so the
		// centring ignores the size the layout reaches after pack.
		setMaximumSize(new java.awt.Dimension(566, 313));
		
		// Centers the form to the screen
		java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Integer halves, e.g. a 1920x1080 screen with the 566x313 maximum gives (960-283,
		// 540-156) = (677, 384) as the top-left corner.
		int screenXMid = dim.width / 2, screenYMid = dim.height / 2;
		int appXMid = this.getMaximumSize().width / 2, appYMid = this.getMaximumSize().height / 2;
		this.setLocation(screenXMid - appXMid, screenYMid - appYMid);

		// Logo panel
		pnlLogoPanel.setBackground(new java.awt.Color(255, 255, 255));
		pnlLogoPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		pnlLogoPanel.setName("pnlLogoPanel");
		pnlLogoPanel.setPreferredSize(new java.awt.Dimension(147, 151));

		imgLogo.setHorizontalAlignment(SwingConstants.CENTER);
		// Loads the logo image from the root of the classpath.
		imgLogo.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/TFOXLogo.png")));
		imgLogo.setHorizontalTextPosition(SwingConstants.CENTER);
		imgLogo.setName("imgLogo");

		javax.swing.GroupLayout pnlLogoPanelLayout = new javax.swing.GroupLayout(pnlLogoPanel);
		pnlLogoPanel.setLayout(pnlLogoPanelLayout);
		// The logo may shrink to its default size, prefers 145 pixels wide and can grow without
		// bound to fill the panel.
		pnlLogoPanelLayout.setHorizontalGroup(
				pnlLogoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(imgLogo, javax.swing.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
				);
		pnlLogoPanelLayout.setVerticalGroup(
				pnlLogoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(imgLogo, javax.swing.GroupLayout.DEFAULT_SIZE, 311, Short.MAX_VALUE)
				);

		pnlAboutPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(m_tr.tr("About ThorroldFox IP Monitor", m_langCode)));
		pnlAboutPanel.setName("pnlAboutPanel");

		// Version
		lblVersionLbl.setText(String.format("%1$s:", m_tr.tr("Version", m_langCode)));
		lblVersionLbl.setName("lblVersionLbl");

		// The version text comes straight from Constants and is not translated.
		lblVersion.setText(Constants.VERSION);
		lblVersion.setName("lblVersion");

		// The whole HTML block, including its <br> breaks, is a single translation key, so a
		// translation must keep the markup for the label to wrap the same way.
		lblAboutInfo.setText(m_tr.tr("<html>ThorroldFox IP Monitor automatically launches<br>a specified application or script when it<br>detects a change in WAN/Public IP.<br><br>This application is primarily used to update domain<br>name records used on dynamic hosts.</html>", m_langCode));
		lblAboutInfo.setName("lblAboutInfo");

		javax.swing.GroupLayout pnlAboutPanelLayout = new javax.swing.GroupLayout(pnlAboutPanel);
		pnlAboutPanel.setLayout(pnlAboutPanelLayout);
		// The info text prefers 371 pixels wide; the version row ends in a gap of 0 to 249 pixels
		// that absorbs extra width, keeping label and value together on the left.
		pnlAboutPanelLayout.setHorizontalGroup(
				pnlAboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlAboutPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlAboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(lblAboutInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
								.addGroup(pnlAboutPanelLayout.createSequentialGroup()
										.addComponent(lblVersionLbl)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblVersion)
										.addGap(0, 249, Short.MAX_VALUE)))
										.addContainerGap()));
		// Version label and value share a baseline row above the info text, which prefers 146
		// pixels tall, with a fixed 12-pixel gap at the bottom.
		pnlAboutPanelLayout.setVerticalGroup(
				pnlAboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(pnlAboutPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(pnlAboutPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lblVersionLbl)
								.addComponent(lblVersion))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblAboutInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
								.addGap(12, 12, 12)));

		btnCheckForUpdates.setText(m_tr.tr("Check for updates", m_langCode));
		btnCheckForUpdates.setName("btnCheckForUpdates");
		btnCheckForUpdates.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Desktop is null when the platform has no desktop support; together with the
				// BROWSE check this makes the click do nothing, with no message, where a browser
				// cannot be launched.
				java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
				if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
					try {
						// Any failure from converting the URL or starting the browser is caught
						// and only printed, so the dialog stays open and unchanged.
						desktop.browse(Constants.CHECK_UPDATE_URL.toURI());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// The year is read from the current calendar each time the dialog is built, not fixed in
		// the text.
		lblCopyrightLbl.setText("Example Software \u00a9 " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));

		// Blue text and a hand cursor make this plain label look and behave like a link; the click
		// handler below does the opening.
		lblSiteLnkLbl.setForeground(new java.awt.Color(0, 51, 255));
		lblSiteLnkLbl.setText("http://www.ipmonitor-site.example/");
		lblSiteLnkLbl.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
		// MouseListener needs all five methods, so the four unused ones are left empty; only a
		// click opens the site.
		lblSiteLnkLbl.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent event) {
				java.awt.Desktop desktop = java.awt.Desktop.isDesktopSupported() ? java.awt.Desktop.getDesktop() : null;
				if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE)) {
					try {
						// Building the URL can throw for a malformed address, which lands in the
						// same catch as a browse failure.
						desktop.browse(new java.net.URL("http://www.ipmonitor-site.example/").toURI());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}
		});

		btnClose.setText(m_tr.tr("Close", m_langCode));
		btnClose.setName("btnClose");
		// The listener only forwards to onBtnCloseClick, so closing behaviour lives in one place.
		btnClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				onBtnCloseClick();
			}
		});

		btnCredits.setText(m_tr.tr("Credits", m_langCode));
		btnCredits.setName("btnCredits");
		btnCredits.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				onBtnCreditsClick();
			}
		});

		// Place all components onto the screen
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(pnlLogoPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(pnlAboutPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(btnCheckForUpdates)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(btnCredits)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnClose)
										)
										.addGroup(layout.createSequentialGroup()
												.addGap(10, 10, 10)
												.addComponent(lblCopyrightLbl)
												.addGap(30, 30, 30)
												.addComponent(lblSiteLnkLbl)
												.addGap(0, 0, Short.MAX_VALUE)))
												.addContainerGap()));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(pnlLogoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(pnlAboutPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(lblCopyrightLbl)
								.addComponent(lblSiteLnkLbl)
								)
								.addGap(18, 18, 18)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(btnClose)
										.addComponent(btnCheckForUpdates)
										.addComponent(btnCredits)
										)
										.addContainerGap()));

		// pack sizes the dialog from the layout's preferred sizes; it does not move it, so the
		// location set earlier stands.
		pack();
	}
	
	private void onBtnCloseClick() {
		// Releases the dialog's resources, the same effect DISPOSE_ON_CLOSE gives the window's own
		// close control.
		this.dispose();
	}
	
	private void onBtnCreditsClick() {
		// A new credits dialog is created on every click, using this dialog's language code and
		// translator.
		FrmCredits frmCredits = new FrmCredits(m_langCode, m_tr);
		frmCredits.setVisible(true);
	}
}
