/*
 * Shows a modal, always-on-top dialog with three checkboxes that choose which events raise alerts,
 * preset from the shared Settings object and translated with the language stored there. Ok fills a
 * new alert settings object from the checkboxes, stores it in the Settings, calls the change hook
 * with that same Settings object and closes the dialog. Cancel and the window's close control
 * close without writing anything, so checkbox edits are dropped.
 */
package ui;

import settings.Settings;

import translation.Translator;

public class FrmAlertTypes extends javax.swing.JDialog {
	/**
	 * Shared settings object: read for the language and the initial checkbox states, and written
	 * to when Ok is pressed.
	 */
	private Settings m_settings;
	/**
	 * Called once after Ok has stored the new alert settings.
	 */
	private SettingsChangeHook m_settingsHook;
	private Translator m_tr;
	
	private static final long serialVersionUID = 676838761040470753L;
	private javax.swing.JButton btnCancel;
	private javax.swing.JButton btnOk;
	private javax.swing.JCheckBox chkFailedDetectIP;
	private javax.swing.JCheckBox chkIPChanges;
	private javax.swing.JCheckBox chkInvalidIP;
	private javax.swing.JLabel lblReceiveAlertsWhenLbl;

    /**
     * Creates a new FrmAlertTypes
     */
    public FrmAlertTypes(Settings settings, SettingsChangeHook settingsHook, Translator tr) {
    	// Both fields must be set before initComponents, which reads the settings and translator
    	// for every text and checkbox state.
    	m_settings = settings;
    	m_settingsHook = settingsHook;
		m_tr = tr;
    	
        initComponents();
    }

    /**
     * This creates and positions all GUI components.
     */
    private void initComponents() {
        lblReceiveAlertsWhenLbl = new javax.swing.JLabel();
        chkFailedDetectIP = new javax.swing.JCheckBox();
        chkIPChanges = new javax.swing.JCheckBox();
        chkInvalidIP = new javax.swing.JCheckBox();
        btnOk = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(m_tr.tr("Alert Settings", m_settings.getLanguage()));
        // Keeps the dialog above other windows in addition to blocking them as a modal dialog.
        setAlwaysOnTop(true);
        setName("FrmAlertSettings");
        setResizable(false);
        setModal(true);

        lblReceiveAlertsWhenLbl.setText(String.format("%1$s:", m_tr.tr("Receive alerts when", m_settings.getLanguage())));
        lblReceiveAlertsWhenLbl.setName("lblReceiveAlertsWhenLbl");

        chkFailedDetectIP.setText(m_tr.tr("Failed to detect IP address", m_settings.getLanguage()));
        chkFailedDetectIP.setToolTipText(m_tr.tr("Alerts sent when an error occurs detecting the IP address.", m_settings.getLanguage()));
        chkFailedDetectIP.setName("chkFailedDetectIP");
        // Each checkbox starts from the stored flag, so reopening the dialog shows the choices
        // last saved with Ok.
        chkFailedDetectIP.setSelected(m_settings.getAlertSettings().getFailedIPDetection());

        chkIPChanges.setText(m_tr.tr("IP address changes", m_settings.getLanguage()));
        chkIPChanges.setToolTipText(m_tr.tr("Alerts sent when a change in IP address is detected.", m_settings.getLanguage()));
        chkIPChanges.setName("chkIPChanges");
        chkIPChanges.setSelected(m_settings.getAlertSettings().getIPAddrChangeDetection());

        chkInvalidIP.setText(m_tr.tr("An invalid IP address is received", m_settings.getLanguage()));
        chkInvalidIP.setToolTipText(m_tr.tr("Alerts sent when an invalid IP address is received.", m_settings.getLanguage()));
        chkInvalidIP.setName("chkInvalidIP");
        chkInvalidIP.setSelected(m_settings.getAlertSettings().getInvalidIPDetection());

        btnOk.setText(m_tr.tr("Ok", m_settings.getLanguage()));
        btnOk.setName("btnOk");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                onBtnOkClick();
            }
        });

        btnCancel.setText(m_tr.tr("Cancel", m_settings.getLanguage()));
        btnCancel.setName("btnCancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                onBtnCancelClick();
            }
        });

        // Place all components onto the screen
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The label and checkboxes share a left-aligned column with at least 38 pixels after it;
        // the buttons are right-aligned in a separate row, Cancel to the left of Ok.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(chkInvalidIP)
                        .addComponent(chkIPChanges)
                        .addComponent(lblReceiveAlertsWhenLbl)
                        .addComponent(chkFailedDetectIP))
            .addContainerGap(38, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(btnOk)
                    .addContainerGap())
        );
        // Label and checkboxes are stacked with unrelated-size gaps, then 18 pixels, then Cancel
        // and Ok on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblReceiveAlertsWhenLbl)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(chkFailedDetectIP)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(chkIPChanges)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(chkInvalidIP)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(btnCancel)
                            .addComponent(btnOk))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must come before the centring below, because that code uses the packed width and
        // height.
        pack();

        // Centers the form to the screen
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        int screenXMid = dim.width / 2, screenYMid = dim.height / 2;
        int appXMid = this.getWidth() / 2, appYMid = this.getHeight() / 2;
        // E.g. a 1920x1080 screen and a 300x200 packed dialog give (960-150, 540-100) = (810, 440)
        // as the top-left corner.
        this.setLocation(screenXMid - appXMid, screenYMid - appYMid);
    }

    private void onBtnOkClick() {
    	// A fresh AlertSettings is filled with all three flags from the checkboxes and then passed
    	// to setAlertSettings.
    	settingTypes.AlertSettings newAlertSettings = new settingTypes.AlertSettings();
    	
    	newAlertSettings.setFailedIPDetection(chkFailedDetectIP.isSelected());
    	newAlertSettings.setIPAddrChangeDetection(chkIPChanges.isSelected());
    	newAlertSettings.setInvalidIPDetection(chkInvalidIP.isSelected());
    	
    	m_settings.setAlertSettings(newAlertSettings);
    	// The hook is called only after setAlertSettings, so whatever it does with the Settings
    	// object sees the new flags.
    	m_settingsHook.SettingsChanged(m_settings);
        
    	// The dialog is disposed only after the settings are stored and the hook has returned.
    	this.dispose();
    }

    private void onBtnCancelClick() {
    	// Closes without touching the settings, so checkbox changes are discarded.
    	this.dispose();
    }
}
