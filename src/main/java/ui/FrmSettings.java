/*
 * Presents a modal Swing dialog for editing a Settings object across four tabs: the action to run,
 * IP update checks, email alerts and language. The constructor stores the settings and translator,
 * then initComponents builds every widget, fills it from m_settings and wires the listeners. Those
 * listeners only change which fields are enabled and what labels say until Save is pressed. Save
 * runs validateForm, copies every field back into m_settings, resolves the chosen language code,
 * calls saveSettings and closes the dialog. m_settings can be swapped through SettingsChanged, and
 * m_allLangs keeps the language combo's indexes tied to untranslated descriptions.
 */
package ui;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;

import logger.FileLogger;

import settingTypes.ActionTypes;
import settingTypes.EmailServer;

import settings.Settings;

import translation.Lang;
import translation.Translator;

/**
 * Class for viewing and modifying app settings.
 */
public class FrmSettings extends JDialog implements SettingsChangeHook {
	
	/**
	 * JDialog is Serializable, so a fixed id is declared for it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by SettingsChanged, and volatile so any thread reading it sees the latest
	 * reference. Save and the listeners read it at event time, so they act on whichever Settings
	 * object is current then.
	 */
	private volatile Settings m_settings;
	/**
	 * Translator for every visible string; each tr call takes the key text and a language code.
	 */
	private Translator m_tr;
	/**
	 * Untranslated language descriptions in the same order as the translated entries shown in
	 * cbLanguage, so a combo index maps straight back to a description when saving.
	 */
	private ArrayList<String> m_allLangs;
	
	/**
	 * Initialise form.
	 * @param settings Settings to use.
	 * @param tr Translator used for the form's text.
	 */
	public FrmSettings(Settings settings, Translator tr)
	{
		// Both fields must be set before initComponents, because it reads m_settings and m_tr on
		// nearly every line; a null settings or translator fails there with a
		// NullPointerException.
		m_settings = settings;
		m_tr = tr;
		initComponents();
	}
	
	/**
     * Creates and lays out the form's components and loads the current settings into them.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured, so the listeners and layouts below can
        // refer to any field without meeting a null.
        cbGrpActionType = new javax.swing.ButtonGroup();
        tbpTabs = new javax.swing.JTabbedPane();
        tbActionSettings = new javax.swing.JPanel();
        lblActionTypeLbl = new javax.swing.JLabel();
        rbActionTypeExec = new javax.swing.JRadioButton();
        rbActionTypeScript = new javax.swing.JRadioButton();
        txtScriptCmd = new javax.swing.JTextField();
        lblScriptCmdLbl = new javax.swing.JLabel();
        lblActionPathLbl = new javax.swing.JLabel();
        txtActionPath = new javax.swing.JTextField();
        btnBrowseAction = new javax.swing.JButton();
        lblActionArgsLbl = new javax.swing.JLabel();
        txtActionArgs = new javax.swing.JTextField();
        tbUpdateSettings = new javax.swing.JPanel();
        pnlUpdateFreq = new javax.swing.JPanel();
        lblChkIPEveryLbl = new javax.swing.JLabel();
        txtChkIPInterval = new javax.swing.JFormattedTextField();
        cbChkIPInterval = new javax.swing.JComboBox();
        chkUpdAutoDetect = new javax.swing.JCheckBox();
        lblUpdateRetryAttmptsLbl = new javax.swing.JLabel();
        cbUpdateRetryAttmpts = new javax.swing.JComboBox();
        lblUpdateChkTimeoutLbl = new javax.swing.JLabel();
        cbUpdateChkTimeout = new javax.swing.JComboBox();
        tbAlertSettings = new javax.swing.JPanel();
        pnlAlertSettings = new javax.swing.JPanel();
        lblAlertServerLbl = new javax.swing.JLabel();
        txtAlertServer = new javax.swing.JTextField();
        lblAlertServerPort = new javax.swing.JLabel();
        txtAlertServerPort = new javax.swing.JFormattedTextField();
        lblAlertFromEmailLbl = new javax.swing.JLabel();
        txtAlertFromEmail = new javax.swing.JFormattedTextField();
        lblAlertToEmailLbl = new javax.swing.JLabel();
        txtAlertToEmail = new javax.swing.JFormattedTextField();
        chkAlertServerRqAuth = new javax.swing.JCheckBox();
        lblAlertSvrUsernameLbl = new javax.swing.JLabel();
        txtAlertSvrUsername = new javax.swing.JTextField();
        lblAlertSvrPassLbl = new javax.swing.JLabel();
        txtAlertSvrPass = new javax.swing.JPasswordField();
        pnlAlertTypes = new javax.swing.JPanel();
        btnAlertTypesSelect = new javax.swing.JButton();
        chkAlertsEnabled = new javax.swing.JCheckBox();
        tbOtherSettings = new javax.swing.JPanel();
        pnlLanguageSettings = new javax.swing.JPanel();
        cbLanguage = new javax.swing.JComboBox();
        cbAuthType = new javax.swing.JComboBox();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        fscActionChooser = new javax.swing.JFileChooser();
        
        // Language code captured once for the initial texts. The listeners call
        // m_settings.getLanguage() again when they fire, so they follow a Settings object swapped
        // in later.
        String langCode = m_settings.getLanguage();

        // Closing the window disposes it without saving, the same result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(m_tr.tr("Settings", langCode));
        setResizable(false);
        setName("FrmSettings"); // NOI18N
        // Being modal, setVisible(true) on this dialog blocks its caller until the dialog is
        // disposed by Save, Cancel or the close box.
        setModal(true);

        tbpTabs.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        tbpTabs.setName("tbSettings"); // NOI18N

        lblActionTypeLbl.setText(String.format("%1$s:", m_tr.tr("Action type", langCode)));
        lblActionTypeLbl.setName("lblActionTypeLbl"); // NOI18N

        // Both radio buttons share cbGrpActionType, so selecting one clears the other.
        cbGrpActionType.add(rbActionTypeExec);
        // Executable is the default; it stays selected when the stored action type is neither
        // EXECUTABLE nor SCRIPT, because neither branch below then runs.
        rbActionTypeExec.setSelected(true);
        rbActionTypeExec.setText(m_tr.tr("Executable", langCode));
        rbActionTypeExec.setName("rbActionTypeExec"); // NOI18N

        cbGrpActionType.add(rbActionTypeScript);
        rbActionTypeScript.setText(m_tr.tr("Script", langCode));
        rbActionTypeScript.setName("rbAcrionTypeScript"); // NOI18N

        lblScriptCmdLbl.setText(String.format("%1$s:", m_tr.tr("Script command", langCode)));
        lblScriptCmdLbl.setName("lblScriptCmdLbl"); // NOI18N

        // Starts disabled and is re-enabled only when the script type is selected, here or in the
        // script radio listener.
        txtScriptCmd.setEnabled(false);
        txtScriptCmd.setName("txtScriptCmd"); // NOI18N
        txtScriptCmd.setText(m_settings.getScriptCmd());
        txtScriptCmd.setMaximumSize(new java.awt.Dimension(267, 20));
        txtScriptCmd.setToolTipText(m_tr.tr("The command to use to execute the script. E.g.: sh for shell scripts.", langCode));

        // Only the radio selection and the script command field's enabled state set here last; the
        // switch further down runs later and gives both action labels their final text.
        if(m_settings.getActionType() == ActionTypes.ActionType.EXECUTABLE) {
            rbActionTypeExec.setSelected(true);
            txtScriptCmd.setEnabled(false);
            lblActionArgsLbl.setText(m_tr.tr("Executable arguments", langCode));
            lblActionPathLbl.setText(m_tr.tr("Executable path", langCode));
        } else if(m_settings.getActionType() == ActionTypes.ActionType.SCRIPT) {
            rbActionTypeScript.setSelected(true);
            txtScriptCmd.setEnabled(true);
            lblActionArgsLbl.setText(String.format("%1$s", m_tr.tr("Script arguments", langCode)));
            lblActionPathLbl.setText(String.format("%1$s:",m_tr.tr("Script path", langCode)));
        }

        // Runs when the executable radio is clicked: it disables the script command field and
        // switches the path label, argument label and chooser title to the executable wording.
        rbActionTypeExec.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if(rbActionTypeExec.isSelected()) {
                    txtScriptCmd.setEnabled(false);
                    lblActionPathLbl.setText(
                            m_tr.tr("Executable path", m_settings.getLanguage())
                    );
                    lblActionArgsLbl.setText(
                            m_tr.tr("Executable arguments", m_settings.getLanguage())
                    );
                    fscActionChooser.setDialogTitle(
                            m_tr.tr("Select executable", m_settings.getLanguage())
                    );
                }
            }
        });
        // Mirror of the executable listener: it enables the script command field and switches the
        // labels and chooser title to the script wording.
        rbActionTypeScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if(rbActionTypeScript.isSelected()) {
                    txtScriptCmd.setEnabled(true);
                    lblActionPathLbl.setText(String.format("%1$s:",
                            m_tr.tr("Script path", m_settings.getLanguage())));
                    lblActionArgsLbl.setText(String.format("%1$s:",
                            m_tr.tr("Script arguments", m_settings.getLanguage())));
                    fscActionChooser.setDialogTitle(
                            m_tr.tr("Select script", m_settings.getLanguage())
                    );
                }
            }
        });

        txtActionPath.setName("txtUpdaterPath"); // NOI18N
        // The path can only change through the file chooser, because the field is read-only.
        txtActionPath.setEditable(false);
        txtActionPath.setMaximumSize(new java.awt.Dimension(182, 20));
        // An empty stored path shows a translated placeholder instead. onBtnSaveClick compares
        // against the same translated text to tell "none set" from a real path.
        txtActionPath.setText( m_settings.getActionPath().length() > 0
                ? m_settings.getActionPath()
                : m_tr.tr("None set...", langCode));

        btnBrowseAction.setText(m_tr.tr("Browse...", langCode));
        btnBrowseAction.setName("btnBrowse"); // NOI18N
        // Opens the chooser; the chosen path is written into the field by
        // onUpdaterFileChooseAction, not here.
        btnBrowseAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBtnBrowseClick();
            }
        });

        // Sets the final text of both action labels, each ending in a colon. Any action type other
        // than SCRIPT, including the default case, gets the executable wording.
        switch (m_settings.getActionType()) {
            case EXECUTABLE:
                lblActionPathLbl.setText(String.format("%1$s:",
                        m_tr.tr("Executable path", langCode)));
                lblActionArgsLbl.setText(String.format("%1$s:",
                        m_tr.tr("Executable arguments", langCode)));
                break;
            case SCRIPT:
                lblActionPathLbl.setText(String.format("%1$s:",
                        m_tr.tr("Script path", langCode)));
                lblActionArgsLbl.setText(String.format("%1$s:",
                        m_tr.tr("Script arguments", langCode)));
                break;
            default:
                lblActionPathLbl.setText(String.format("%1$s:",
                        m_tr.tr("Executable path", langCode)));
                lblActionArgsLbl.setText(String.format("%1$s:",
                        m_tr.tr("Executable arguments", langCode)));
                break;
        }
        lblActionArgsLbl.setName("lblActionArgsLbl"); // NOI18N

        // Arguments are editable for both action types and are saved verbatim by onBtnSaveClick.
        txtActionArgs.setEnabled(true);
        txtActionArgs.setName("txtActionArgs"); // NOI18N
        txtActionArgs.setText(m_settings.getActionArgs());
        txtActionArgs.setMaximumSize(new java.awt.Dimension(263, 20));
        txtActionArgs.setToolTipText(m_tr.tr("Arguments to pass to action when run.", langCode));

        // GroupLayout needs every component placed in both the horizontal and the vertical group;
        // a component added to only one makes layout fail with an IllegalStateException.
        javax.swing.GroupLayout tbActionSettingsLayout = new javax.swing.GroupLayout(tbActionSettings);
        tbActionSettings.setLayout(tbActionSettingsLayout);
        // Horizontally everything sits in one left-aligned column with the three text fields fixed
        // at 205 pixels. The trailing gap of at least 155 pixels can grow up to Short.MAX_VALUE to
        // soak up spare width.
        tbActionSettingsLayout.setHorizontalGroup(
            tbActionSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbActionSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tbActionSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tbActionSettingsLayout.createSequentialGroup()
                        .addComponent(rbActionTypeExec)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(rbActionTypeScript))
                    .addComponent(lblActionTypeLbl)
                    .addComponent(lblScriptCmdLbl)
                    .addComponent(txtScriptCmd, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblActionPathLbl)
                    .addGroup(tbActionSettingsLayout.createSequentialGroup()
                        .addComponent(txtActionPath, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBrowseAction))
                    .addComponent(lblActionArgsLbl)
                    .addComponent(txtActionArgs, javax.swing.GroupLayout.PREFERRED_SIZE, 205, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(155, Short.MAX_VALUE))
        );
        // Vertically the rows stack top to bottom in the same order as the column above, and the
        // browse button shares the path field's baseline.
        tbActionSettingsLayout.setVerticalGroup(
            tbActionSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbActionSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblActionTypeLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tbActionSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rbActionTypeExec)
                    .addComponent(rbActionTypeScript))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblScriptCmdLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtScriptCmd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblActionPathLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tbActionSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtActionPath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBrowseAction))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblActionArgsLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtActionArgs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(125, Short.MAX_VALUE))
        );

        // Tabs appear in the order they are added: Action, Update, Alert, then Other Settings.
        tbpTabs.addTab(m_tr.tr("Action Settings", langCode), tbActionSettings);

        pnlUpdateFreq.setBorder(javax.swing.BorderFactory.createTitledBorder(m_tr.tr("Update frequency", langCode)));

        lblChkIPEveryLbl.setText(String.format("%1$s:", m_tr.tr("Check IP changes every", langCode)));
        lblChkIPEveryLbl.setName("lblChkIPEveryLbl"); // NOI18N

        txtChkIPInterval.setText("5");

        // The formatter uses pattern #0, which accepts whole numbers only; validateForm still
        // parses the raw text itself before saving.
        txtChkIPInterval.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        txtChkIPInterval.setText(String.valueOf(m_settings.getUpdateInterval()));
        // Interval controls are disabled while auto detect is on; onChkAutoDetectClick keeps them
        // in step when the box is toggled.
        txtChkIPInterval.setEnabled(!m_settings.getAutoDetectUpdate());
        txtChkIPInterval.setName("txtChkIPInterval"); // NOI18N
        txtChkIPInterval.setMaximumSize(new java.awt.Dimension(51, 20));

        // The unit combo's index is the stored period itself: 0 is minutes, 1 hours and 2 days.
        // Save writes getSelectedIndex back unchanged.
        cbChkIPInterval.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
            m_tr.tr("Minutes", langCode),
            m_tr.tr("Hours", langCode),
            m_tr.tr("Days", langCode)}));
        cbChkIPInterval.setEnabled(!m_settings.getAutoDetectUpdate());
        cbChkIPInterval.setName("cbChkIPInterval"); // NOI18N
        // The stored period must be 0, 1 or 2, because it is used directly as the combo index.
        cbChkIPInterval.setSelectedIndex(m_settings.getUpdateIntervalPeriod());
        cbChkIPInterval.setMaximumSize(new java.awt.Dimension(170, 20));

        javax.swing.GroupLayout pnlUpdateFreqLayout = new javax.swing.GroupLayout(pnlUpdateFreq);
        pnlUpdateFreq.setLayout(pnlUpdateFreqLayout);
        pnlUpdateFreqLayout.setHorizontalGroup(
            pnlUpdateFreqLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateFreqLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUpdateFreqLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblChkIPEveryLbl)
                    .addGroup(pnlUpdateFreqLayout.createSequentialGroup()
                        .addComponent(txtChkIPInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbChkIPInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(139, Short.MAX_VALUE))
        );
        pnlUpdateFreqLayout.setVerticalGroup(
            pnlUpdateFreqLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlUpdateFreqLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblChkIPEveryLbl)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlUpdateFreqLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtChkIPInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbChkIPInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(27, Short.MAX_VALUE))
        );

        chkUpdAutoDetect.setText(m_tr.tr("Auto detect", langCode));
        chkUpdAutoDetect.setToolTipText(m_tr.tr("Automatically detect IP address changes.", langCode));
        chkUpdAutoDetect.setName("chkUpdateAutoDetect"); // NOI18N
        chkUpdAutoDetect.setSelected(false);
        // Only this second call decides the box's state; it reflects the stored auto detect flag.
        chkUpdAutoDetect.setSelected(m_settings.getAutoDetectUpdate());
        // The listener is attached after the initial state is set, and it only re-syncs the
        // enabled state of the two interval controls.
        chkUpdAutoDetect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChkAutoDetectClick();
            }
        });

        lblUpdateRetryAttmptsLbl.setText(m_tr.tr("Retry attempts:", langCode));

        // Items are the strings 1 to 5. A stored count outside that range matches no item, so the
        // model's first item, 1, stays selected.
        cbUpdateRetryAttmpts.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5" }));
        cbUpdateRetryAttmpts.setSelectedItem(String.valueOf(m_settings.getUpdateRetryAttempts()));
        cbUpdateRetryAttmpts.setToolTipText(m_tr.tr("Number of times to attempt determining " +
                        "IP address.", langCode));

        lblUpdateChkTimeoutLbl.setText(m_tr.tr("Update timeout:", langCode));

        // The index order matters: the load switch below and the save switch in onBtnSaveClick
        // both assume index 0 is 0.5 seconds and index n (1 to 5) is n seconds.
        String [] cbUpdateChkTimeoutItems = {
                m_tr.tr("0.5 seconds", langCode),
                m_tr.tr("1 second", langCode),
                m_tr.tr("2 seconds", langCode),
                m_tr.tr("3 seconds", langCode),
                m_tr.tr("4 seconds", langCode),
                m_tr.tr("5 seconds", langCode)
        };

        cbUpdateChkTimeout.setModel(new javax.swing.DefaultComboBoxModel(cbUpdateChkTimeoutItems));
        cbUpdateChkTimeout.setToolTipText(m_tr.tr("Seconds to wait for remote server to " +
                        "provide IP address.", langCode));

        // Maps the stored timeout in milliseconds to a combo index, for example 3000 to index 3.
        // An unlisted value such as 2500 falls to index 2 and would be saved back as 2000.
        switch(m_settings.getUpdateCheckTimeout()) {
            case 500:
                cbUpdateChkTimeout.setSelectedIndex(0);
                break;
            case 1000:
                cbUpdateChkTimeout.setSelectedIndex(1);
                break;
            case 2000:
                cbUpdateChkTimeout.setSelectedIndex(2);
                break;
            case 3000:
                cbUpdateChkTimeout.setSelectedIndex(3);
                break;
            case 4000:
                cbUpdateChkTimeout.setSelectedIndex(4);
                break;
            case 5000:
                cbUpdateChkTimeout.setSelectedIndex(5);
                break;
            default:
                cbUpdateChkTimeout.setSelectedIndex(2);
                break;
        }

        javax.swing.GroupLayout tbUpdateSettingsLayout = new javax.swing.GroupLayout(tbUpdateSettings);
        tbUpdateSettings.setLayout(tbUpdateSettingsLayout);
        tbUpdateSettingsLayout.setHorizontalGroup(
            tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbUpdateSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlUpdateFreq, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tbUpdateSettingsLayout.createSequentialGroup()
                        .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkUpdAutoDetect)
                            .addGroup(tbUpdateSettingsLayout.createSequentialGroup()
                                .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblUpdateChkTimeoutLbl)
                                    .addComponent(lblUpdateRetryAttmptsLbl))
                                .addGap(3, 3, 3)
                                .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(cbUpdateRetryAttmpts, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cbUpdateChkTimeout, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tbUpdateSettingsLayout.setVerticalGroup(
            tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbUpdateSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkUpdAutoDetect)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlUpdateFreq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUpdateRetryAttmptsLbl)
                    .addComponent(cbUpdateRetryAttmpts, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(tbUpdateSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUpdateChkTimeoutLbl)
                    .addComponent(cbUpdateChkTimeout, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tbpTabs.addTab(m_tr.tr("Update Settings", langCode), tbUpdateSettings);

        pnlAlertSettings.setBorder(javax.swing.BorderFactory.createTitledBorder(m_tr.tr("Alert server settings", langCode)));
        // JComponent.setEnabled does not cascade to children, so each alert field below is enabled
        // on its own from the same flag.
        pnlAlertSettings.setEnabled(m_settings.getEmailAlertEnabled());
        pnlAlertSettings.setName("pnlAlertServerSettings"); // NOI18N

        lblAlertServerLbl.setText(String.format("%1$s:", m_tr.tr("Server", langCode)));
        lblAlertServerLbl.setName("lblAlertServerLbl"); // NOI18N

        // Server, port, both addresses and the auth check box follow the alerts-enabled flag.
        txtAlertServer.setEnabled(m_settings.getEmailAlertEnabled());
        txtAlertServer.setToolTipText(m_tr.tr("Email server IP or hostname.", langCode));
        txtAlertServer.setName("txtServer"); // NOI18N
        // Without stored email details, the text fields start empty rather than failing on a null.
        txtAlertServer.setText(m_settings.getEmailDetails() != null
            ? m_settings.getEmailDetails().getServer() : "");
        txtAlertServer.setMaximumSize(new java.awt.Dimension(119, 10));

        lblAlertServerPort.setText(String.format("%1$s:", m_tr.tr("Server port", langCode)));
        lblAlertServerPort.setName("lblAlertServerPort"); // NOI18N

        txtAlertServerPort.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        txtAlertServerPort.setEnabled(m_settings.getEmailAlertEnabled());
        txtAlertServerPort.setToolTipText(m_tr.tr("Email server port number.", langCode));
        txtAlertServerPort.setName("txtServerPort"); // NOI18N
        // The conditional yields either the stored int port or an empty string, and String.valueOf
        // turns both into text.
        txtAlertServerPort.setText(String.valueOf(m_settings.getEmailDetails() != null
            ? m_settings.getEmailDetails().getPortNumber() : ""));
        txtAlertServerPort.setMaximumSize(new java.awt.Dimension(119, 10));

        lblAlertFromEmailLbl.setText(String.format("%1$s:", m_tr.tr("From email", langCode)));
        lblAlertFromEmailLbl.setName("lblAlertFromEmailLbl"); // NOI18N

        txtAlertFromEmail.setEnabled(m_settings.getEmailAlertEnabled());
        txtAlertFromEmail.setToolTipText(m_tr.tr("Email address to send the alert as.", langCode));
        txtAlertFromEmail.setName("txtAlertFromEmail"); // NOI18N
        txtAlertFromEmail.setText(m_settings.getEmailDetails() != null
            ? m_settings.getEmailDetails().getFromAddress() : "");
        txtAlertFromEmail.setMaximumSize(new java.awt.Dimension(129, 10));

        lblAlertToEmailLbl.setText(String.format("%1$s:", m_tr.tr("To email", langCode)));
        lblAlertToEmailLbl.setName("lblAlertToEmailLbl"); // NOI18N

        txtAlertToEmail.setEnabled(m_settings.getEmailAlertEnabled());
        txtAlertToEmail.setName("txtToEmail"); // NOI18N
        txtAlertToEmail.setToolTipText(m_tr.tr("Email address to send alerts to.", langCode));
        txtAlertToEmail.setText(m_settings.getEmailDetails() != null
            ? m_settings.getEmailDetails().getToAddress() : "");
        txtAlertToEmail.setMaximumSize(new java.awt.Dimension(129, 10));

        // The auth check box reflects the stored flag but is enabled only while alerts are
        // enabled.
        chkAlertServerRqAuth.setSelected(m_settings.getEmailAuthRequired());
        chkAlertServerRqAuth.setText(m_tr.tr("Email server requires authentication", langCode));
        chkAlertServerRqAuth.setName("chkAlertServerRqAuth"); // NOI18N
        chkAlertServerRqAuth.setEnabled(m_settings.getEmailAlertEnabled());
        chkAlertServerRqAuth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChkEmailAuthRqClick();
            }
        });

        lblAlertSvrUsernameLbl.setText(String.format("%1$s:", m_tr.tr("Username", langCode)));
        lblAlertSvrUsernameLbl.setName("lblAlertSvrUsernameLbl"); // NOI18N

        // Username and password fields follow only the auth-required flag, not the alerts flag;
        // onChkEmailEnabledClick keeps the same rule.
        txtAlertSvrUsername.setEnabled(m_settings.getEmailAuthRequired());
        txtAlertSvrUsername.setToolTipText(m_tr.tr("Email server username.", langCode));
        if (m_settings.getEmailDetails() != null) {
            txtAlertSvrUsername.setText(
                    m_settings.getEmailDetails().getAuthUserName());
        }

        lblAlertSvrPassLbl.setText(String.format("%1$s:", m_tr.tr("Password", langCode)));
        lblAlertSvrPassLbl.setName("lblAlertSvrPassLbl"); // NOI18N

        txtAlertSvrPass.setEnabled(m_settings.getEmailAuthRequired());
        txtAlertSvrPass.setToolTipText(m_tr.tr("Email server password.", langCode));
        if (m_settings.getEmailDetails() != null) {
            // The stored password is put into the password field, which masks it on screen.
            txtAlertSvrPass.setText(m_settings.getEmailDetails().getAuthPassword());
        }

        pnlAlertTypes.setBorder(javax.swing.BorderFactory.createTitledBorder(m_tr.tr("Alert types", langCode)));
        // The alert-types panel and its button follow the alerts flag. The button opens
        // FrmAlertTypes, which edits alert types outside this form.
        pnlAlertTypes.setEnabled(m_settings.getEmailAlertEnabled());

        btnAlertTypesSelect.setText(m_tr.tr("Select...", langCode));
        btnAlertTypesSelect.setToolTipText(m_tr.tr("Select which alerts to send.", langCode));
        btnAlertTypesSelect.setEnabled(m_settings.getEmailAlertEnabled());
        btnAlertTypesSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAlertTypesBtnClick();
            }
        });

        // Index order is the contract with EmailServer.AuthType: 0 is plain text, 1 SSL, 2 TLS.
        // Both the load code below and onBtnSaveClick rely on it, and only the first entry is
        // translated.
        cbAuthType.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
            m_tr.tr("Plain text", langCode), "SSL", "TLS" }));
        cbAuthType.setToolTipText(m_tr.tr("Mail server authentication type.", langCode));
        cbAuthType.setEnabled(false);
        cbAuthType.setMaximumSize(new java.awt.Dimension(200, 30));
        cbAuthType.setMinimumSize(new java.awt.Dimension(150, 24));
        cbAuthType.setName("cbAuthType"); // NOI18N
        // The stored auth type's getValue() is used directly as the combo index, so those values
        // must match the index order above.
        if (m_settings.getEmailAlertEnabled()) {
            // Without a stored auth type, plain text is shown as the default choice.
            if (m_settings.getEmailDetails().getAuthenticationType() == EmailServer.AuthType.NONE) {
                // NONE has no entry in the combo, so plain text is shown for it instead.
                cbAuthType.setSelectedIndex(EmailServer.AuthType.PLAIN_TEXT_AUTH.getValue());
            } else {
                cbAuthType.setSelectedIndex(m_settings.getEmailDetails().getAuthenticationType().getValue());
            }
        }
        // Enabled only when authentication is required; the earlier setEnabled(false) is
        // overridden here.
        cbAuthType.setEnabled(m_settings.getEmailAuthRequired());
        // The listener is added after the initial selection, because JComboBox fires an action
        // event on setSelectedIndex. Adding it first would let loading SSL or TLS overwrite a
        // stored custom port.
        cbAuthType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAlertAuthTypeSelect();
            }
        });

        javax.swing.GroupLayout pnlAlertTypesLayout = new javax.swing.GroupLayout(pnlAlertTypes);
        pnlAlertTypes.setLayout(pnlAlertTypesLayout);
        // The single Select button stretches across the alert-types panel horizontally, with
        // container gaps on both sides.
        pnlAlertTypesLayout.setHorizontalGroup(
            pnlAlertTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlAlertTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAlertTypesSelect, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlAlertTypesLayout.setVerticalGroup(
            pnlAlertTypesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlertTypesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAlertTypesSelect)
                .addContainerGap(47, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlAlertSettingsLayout = new javax.swing.GroupLayout(pnlAlertSettings);
        pnlAlertSettings.setLayout(pnlAlertSettingsLayout);
        // Labels form one column and their fields a second column that can stretch. The
        // alert-types panel sits to the right of the address block, and the auth type combo spans
        // the full width above the username and password rows.
        pnlAlertSettingsLayout.setHorizontalGroup(
            pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbAuthType, javax.swing.GroupLayout.PREFERRED_SIZE, 197, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(chkAlertServerRqAuth)
                                    .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(lblAlertFromEmailLbl)
                                            .addComponent(lblAlertToEmailLbl)
                                            .addComponent(lblAlertServerLbl)
                                            .addComponent(lblAlertServerPort))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                            .addComponent(txtAlertFromEmail, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                            .addComponent(txtAlertServerPort, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                            .addComponent(txtAlertToEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                            .addComponent(txtAlertServer, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlAlertTypes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblAlertSvrUsernameLbl)
                                    .addComponent(lblAlertSvrPassLbl))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtAlertSvrUsername, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                                    .addComponent(txtAlertSvrPass, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // The alert-types panel is vertically aligned with the four address rows, followed by the
        // auth box, the auth type combo, username and password.
        pnlAlertSettingsLayout.setVerticalGroup(
            pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlAlertSettingsLayout.createSequentialGroup()
                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAlertServerLbl)
                            .addComponent(txtAlertServer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAlertServerPort)
                            .addComponent(txtAlertServerPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAlertFromEmailLbl)
                            .addComponent(txtAlertFromEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAlertToEmailLbl)
                            .addComponent(txtAlertToEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(pnlAlertTypes, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkAlertServerRqAuth)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbAuthType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAlertSvrUsernameLbl)
                    .addComponent(txtAlertSvrUsername, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAlertSvrPassLbl)
                    .addComponent(txtAlertSvrPass, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbAuthType.getAccessibleContext().setAccessibleName("cbAuthType");

        chkAlertsEnabled.setText(m_tr.tr("Enabled", langCode));
        chkAlertsEnabled.setName("chkAlertsEnabled"); // NOI18N
        // The enabled box starts from the stored flag; its listener, onChkEmailEnabledClick,
        // re-syncs every alert field when it is clicked.
        chkAlertsEnabled.setSelected(m_settings.getEmailAlertEnabled());
        chkAlertsEnabled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onChkEmailEnabledClick();
            }
        });

        javax.swing.GroupLayout tbAlertSettingsLayout = new javax.swing.GroupLayout(tbAlertSettings);
        tbAlertSettings.setLayout(tbAlertSettingsLayout);
        // The enabled box sits above the alert server panel, which takes the full width of the
        // tab.
        tbAlertSettingsLayout.setHorizontalGroup(
            tbAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbAlertSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tbAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlAlertSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tbAlertSettingsLayout.createSequentialGroup()
                        .addComponent(chkAlertsEnabled)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tbAlertSettingsLayout.setVerticalGroup(
            tbAlertSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbAlertSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkAlertsEnabled)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlAlertSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlAlertSettings.getAccessibleContext().setAccessibleName(
            m_tr.tr("Alert Mail Server Settings", langCode));

        tbpTabs.addTab(m_tr.tr("Alert Settings", langCode), tbAlertSettings);

        tbOtherSettings.setName("tbOtherSettings"); // NOI18N

        // The titled border is the only label for the language combo.
        pnlLanguageSettings.setBorder(javax.swing.BorderFactory.createTitledBorder(
                m_tr.tr("Language", langCode)));

        // Untranslated descriptions are kept for saving, and translated copies in the same order
        // are what the user sees.
        m_allLangs = new ArrayList<String>(Arrays.asList(Lang.getLanguageDescriptions()));
        ArrayList<String>langsTr = new ArrayList<String>();
        for(String lang : m_allLangs) {
            langsTr.add(m_tr.tr(lang, langCode));
        }
        // Because both lists come from one loop, index i in cbLanguage always pairs with
        // m_allLangs.get(i).
        cbLanguage.setModel(new javax.swing.DefaultComboBoxModel(langsTr.toArray()));
        try {
            // The current code is mapped to its description and then to that description's index
            // in m_allLangs. A description absent from the list gives index -1, which leaves the
            // combo with no selection.
            String currLangDesc = Lang.getLangDescription(m_settings.getLanguage());
            cbLanguage.setSelectedIndex(m_allLangs.indexOf(currLangDesc));
        } catch (Exception ex) {
            // This path runs if the description lookup throws; it then falls back to English
            // (United Kingdom), or to no selection if that description is not in the list either.
            cbLanguage.setSelectedIndex(m_allLangs.indexOf("English (United Kingdom)"));
        }

        javax.swing.GroupLayout pnlLanguageSettingsLayout = new javax.swing.GroupLayout(pnlLanguageSettings);
        pnlLanguageSettings.setLayout(pnlLanguageSettingsLayout);
        pnlLanguageSettingsLayout.setHorizontalGroup(
            pnlLanguageSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLanguageSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(178, Short.MAX_VALUE))
        );
        pnlLanguageSettingsLayout.setVerticalGroup(
            pnlLanguageSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLanguageSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout tbOtherSettingsLayout = new javax.swing.GroupLayout(tbOtherSettings);
        tbOtherSettings.setLayout(tbOtherSettingsLayout);
        // The language panel fills the tab's width; the large gap below it in the vertical group
        // pushes it to the top.
        tbOtherSettingsLayout.setHorizontalGroup(
            tbOtherSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbOtherSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlLanguageSettings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        tbOtherSettingsLayout.setVerticalGroup(
            tbOtherSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tbOtherSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlLanguageSettings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(295, Short.MAX_VALUE))
        );

        tbpTabs.addTab(m_tr.tr("Other Settings" , langCode), tbOtherSettings);
        tbOtherSettings.getAccessibleContext().setAccessibleName("Other Settings");

        btnSave.setText(m_tr.tr("Save", langCode));
        btnSave.setName("btnSave"); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBtnSaveClick();
            }
        });

        btnCancel.setText(m_tr.tr("Cancel", langCode));
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onBtnCancelClick();
            }
        });

        // The tabbed pane spans the full width, with Cancel and Save aligned to the right below
        // it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tbpTabs)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnCancel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tbpTabs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tbpTabs.getAccessibleContext().setAccessibleName("Settings Tabs");

        // Initial chooser title; the radio listeners change it when the action type is switched.
        fscActionChooser.setDialogTitle(m_tr.tr("Choose Action", langCode));
        fscActionChooser.setApproveButtonText("Select");
        // Only files can be chosen, not directories.
        fscActionChooser.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
        // JFileChooser fires this listener with APPROVE_SELECTION or CANCEL_SELECTION when its
        // dialog closes.
        fscActionChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                onUpdaterFileChooseAction(e);
            }
        });

        // With a minimum of 500 by 510 pixels, pack cannot make the dialog smaller than that.
        setMinimumSize(new java.awt.Dimension(500, 510));

        // pack runs before centering, because the centering maths needs the final width and
        // height.
        pack();

        // Centres the dialog on the primary screen. On a 1920 by 1080 screen with a 500 by 510
        // dialog, the mid points are 960 and 540, half sizes 250 and 255, so the location is 710,
        // 285.
        java.awt.Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        int screenXMid = dim.width/2;
        int screenYMid = dim.height/2;
        int appXMid = this.getWidth()/2;
        int appYMid = this.getHeight()/2;
        this.setLocation(screenXMid-appXMid, screenYMid-appYMid);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Show the form open dialog. For the user to choose a file.
     */
    private void onBtnBrowseClick(){

        // The returned option is ignored, because onUpdaterFileChooseAction handles the approve
        // event instead.
        fscActionChooser.showOpenDialog(this);
    }

    /**
     * Action listener for handling file read/write actions.
     * @param evt Contains the action that was performed.
     */
    private void onUpdaterFileChooseAction(java.awt.event.ActionEvent evt) {

        // Only an approved choice updates the field; cancelling leaves the current path or
        // placeholder shown.
        if(javax.swing.JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            // The path reaches m_settings only when Save is pressed.
            txtActionPath.setText(fscActionChooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Close the form.
     */
    private void onBtnCancelClick() {

        // Disposes without writing anything, so all edits in the form are dropped.
        this.dispose();
    }

    /**
     * Validate the form and save the settings.
     */
    private void onBtnSaveClick()
    {
        // Validate the form.
        FormValidationResult validForm = this.validateForm();

        // validateForm stops at the first failing check, so the user sees one message at a time
        // and nothing is written to m_settings.
        if(!validForm.getResult())
        {
            // Display an error if one exists.
            ErrorMsgBox errMsgBox = new ErrorMsgBox();
            errMsgBox.showError(validForm.getErrorMessage(), m_tr.tr("Error", m_settings.getLanguage()));
            return;
        }

        // Stays null when alerts are disabled, so the setEmailDetails call below stores null for
        // the email details.
        EmailServer mailDetails = null;

        // Integer.parseInt on the port cannot throw in these branches, because validateForm
        // already parsed the same text while alerts were enabled.
        if(this.chkAlertsEnabled.isSelected()) {

            if(this.chkAlertServerRqAuth.isSelected()) {
                // The selected index picks the AuthType in the same order as the combo's items: 0
                // plain text, 1 SSL, 2 TLS.
                switch(this.cbAuthType.getSelectedIndex())
                {
                    case 0: // Plain text auth.
                        mailDetails = EmailServer.SetServerDetails(
                            txtAlertServer.getText(), Integer.parseInt(txtAlertServerPort.getText()),
                            txtAlertFromEmail.getText(), txtAlertToEmail.getText(),
                            EmailServer.AuthType.PLAIN_TEXT_AUTH, txtAlertSvrUsername.getText(),
                            String.valueOf(txtAlertSvrPass.getPassword())
                        );
                        break;
                    case 1: // SSL
                        mailDetails = EmailServer.SetServerDetails(
                            txtAlertServer.getText(), Integer.parseInt(txtAlertServerPort.getText()),
                            txtAlertFromEmail.getText(), txtAlertToEmail.getText(),
                            EmailServer.AuthType.SSL_AUTH, txtAlertSvrUsername.getText(),
                            String.valueOf(txtAlertSvrPass.getPassword())
                        );
                        break;
                    case 2: // TLS
                        mailDetails = EmailServer.SetServerDetails(
                            txtAlertServer.getText(), Integer.parseInt(txtAlertServerPort.getText()),
                            txtAlertFromEmail.getText(), txtAlertToEmail.getText(),
                            EmailServer.AuthType.TLS_AUTH, txtAlertSvrUsername.getText(),
                            String.valueOf(txtAlertSvrPass.getPassword())
                        );
                }
            }
            else {
                // Without authentication, the shorter overload is used, with no auth type,
                // username or password.
                mailDetails = EmailServer.SetServerDetails(
                    txtAlertServer.getText(), Integer.parseInt(txtAlertServerPort.getText()),
                    txtAlertFromEmail.getText(), txtAlertToEmail.getText()
                );
            }
        }

        // The displayed path is the stored one or the one approved in the chooser, not a file only
        // clicked there before the chooser was cancelled. The placeholder means none is set.
        if(!txtActionPath.getText().equals(m_tr.tr("None set...", m_settings.getLanguage()))) {
            m_settings.setActionPath(txtActionPath.getText());
        }

        // The radio group guarantees exactly one button is selected, so anything other than
        // executable is saved as a script.
        if(rbActionTypeExec.isSelected()) {
            m_settings.setActionType(ActionTypes.ActionType.EXECUTABLE);
        } else {
            m_settings.setActionType(ActionTypes.ActionType.SCRIPT);
        }

        // The script command is saved even when the executable type is chosen; the field's text is
        // kept as entered.
        m_settings.setScriptCmd(txtScriptCmd.getText());
        m_settings.setActionArgs(txtActionArgs.getText());

        // When auto detect is off, validateForm has already checked this is a whole number of at
        // least 1.
        m_settings.setUpdateInterval(Integer.parseInt(txtChkIPInterval.getText()));
        // The unit combo's index is stored as the period: 0 minutes, 1 hours, 2 days.
        m_settings.setUpdateIntervalPeriod(cbChkIPInterval.getSelectedIndex());
        // Items are the strings 1 to 5, so the cast and parse give a value from 1 to 5.
        m_settings.setUpdateRetryAttempts(Integer.parseInt((String)cbUpdateRetryAttmpts.getSelectedItem()));
        m_settings.setAutoDetectUpdate(chkUpdAutoDetect.isSelected());
        m_settings.setEmailAlertEnabled(chkAlertsEnabled.isSelected());
        m_settings.setEmailAuthRequired(chkAlertServerRqAuth.isSelected());
        // Replaces the stored details entirely, so turning alerts off clears them.
        m_settings.setEmailDetails(mailDetails);

        // Index 0 is special-cased because 0 times 1000 would give 0, not 500. Every other index n
        // becomes n times 1000, so index 4 gives 4000 milliseconds.
        switch(cbUpdateChkTimeout.getSelectedIndex())
        {
            case 0:
                m_settings.setUpdateCheckTimeout(500);
                break;
            default:
                m_settings.setUpdateCheckTimeout(cbUpdateChkTimeout.getSelectedIndex() * 1000);
                break;
        }

        // Get the language localisation code from the language description.
        String selectedLangCode = "en-gb";

        // Maps the selected combo index back to its untranslated description and then to a code.
        // Any exception, including index -1 when nothing is selected, keeps the default code en-gb
        // and logs the attempt.
        try {
            String baseLang = m_allLangs.get(cbLanguage.getSelectedIndex());
            selectedLangCode = Lang.getLangCodeForDescription(baseLang);
        } catch (Exception ex) {
            FileLogger.logToFile(String.format("%1$s: %2$s. %3$s: %4$s",
                    m_tr.tr("An error occurred when trying to determine what language has been selected. Got",
                            m_settings.getLanguage()),
                    String.valueOf(cbLanguage.getSelectedItem()),
                    m_tr.tr("Defaulting to", m_settings.getLanguage()),
                    selectedLangCode));
            ex.printStackTrace();
        }

        try {
            // The language is set last, so the messages before it use the old language. A failure
            // here is only logged, and saving continues with the previous language.
            m_settings.setLanguage(selectedLangCode);
        } catch (Exception ex) {
            FileLogger.logToFile(
                String.format("%1$s: %2$s %3$s",
                m_tr.tr("Failed to set the language", m_settings.getLanguage()),
                selectedLangCode,
                m_tr.tr(" because it was not found", m_settings.getLanguage()))
            );
            ex.printStackTrace();
        }

        // saveSettings persists everything set above; the dialog is disposed only if it returns
        // without throwing.
        try
        {
            // Save the settings.
            m_settings.saveSettings(false);
            this.dispose();
        }
        catch(Exception e)
        {
            // Inform the user we could not save their settings.
            ErrorMsgBox errorMsg = new ErrorMsgBox();
            // This error text uses the newly chosen language, since setLanguage has already run.
            // The changes stay in m_settings in memory, and the dialog stays open so the user can
            // retry or cancel.
            errorMsg.showError(String.format("%1$s:\n\n%2$s",
                    m_tr.tr("Failed to save settings.\nMake sure you have permission to save to", m_settings.getLanguage()),
                    Constants.SETTINGS_FOLDER),
                    m_tr.tr("Error", m_settings.getLanguage()));
            // Besides the dialog, the underlying message is written to standard output.
            System.out.println("An error occurred when writing to the settings database: " +
                    e.getLocalizedMessage());
        }
    }

    /**
     * Invoked when the Auto Detect check box has been toggled.
     */
    private void onChkAutoDetectClick() {

        // Interval value and unit are editable only while auto detect is off, the same rule
        // initComponents applies on load.
        txtChkIPInterval.setEnabled(!chkUpdAutoDetect.isSelected());
        cbChkIPInterval.setEnabled(!chkUpdAutoDetect.isSelected());
    }

    /**
     * Invoked when the "Email Enabled" check box is clicked.
     */
    private void onChkEmailEnabledClick() {

        // Each child is toggled one by one, because disabling a panel does not disable its
        // children.
        pnlAlertSettings.setEnabled(chkAlertsEnabled.isSelected());
        pnlAlertTypes.setEnabled(chkAlertsEnabled.isSelected());
        txtAlertFromEmail.setEnabled(chkAlertsEnabled.isSelected());
        txtAlertToEmail.setEnabled(chkAlertsEnabled.isSelected());
        txtAlertServer.setEnabled(chkAlertsEnabled.isSelected());
        txtAlertServerPort.setEnabled(chkAlertsEnabled.isSelected());
        chkAlertServerRqAuth.setEnabled(chkAlertsEnabled.isSelected());
        // These three follow the auth box alone, so they stay enabled after alerts are turned off
        // if auth is still ticked, matching the initial state built in initComponents.
        cbAuthType.setEnabled(chkAlertServerRqAuth.isSelected());
        txtAlertSvrUsername.setEnabled(chkAlertServerRqAuth.isSelected());
        txtAlertSvrPass.setEnabled(chkAlertServerRqAuth.isSelected());
        btnAlertTypesSelect.setEnabled(chkAlertsEnabled.isSelected());
    }

    /**
     * Invoked when the "Email Auth Required" check box is clicked.
     */
    private void onChkEmailAuthRqClick() {

        // The auth type, username and password are usable only while authentication is required.
        cbAuthType.setEnabled(chkAlertServerRqAuth.isSelected());
        txtAlertSvrUsername.setEnabled(chkAlertServerRqAuth.isSelected());
        txtAlertSvrPass.setEnabled(chkAlertServerRqAuth.isSelected());
    }

    /**
     * Invoked when the Alert Types button is clicked.
     */
    private void onAlertTypesBtnClick() {

        // This form is passed as the SettingsChangeHook, together with the current Settings and
        // translator, so FrmAlertTypes gets a way to hand back a replacement Settings through
        // SettingsChanged.
        FrmAlertTypes frmAlertTypes = new FrmAlertTypes(this.m_settings, this, this.m_tr);
        frmAlertTypes.setVisible(true);
    }

    /**
     * Invoked when the alert auth type is changed.
     */
    private void onAlertAuthTypeSelect() {

        // Picking SSL writes 465 and TLS writes 587 into the port field. Plain text, index 0,
        // leaves whatever port is there, so a custom port survives that choice.
        switch(cbAuthType.getSelectedIndex())
        {
            case 1: // SSL
                txtAlertServerPort.setText("465");
                break;
            case 2: // TLS
                txtAlertServerPort.setText("587");
                break;
        }
    }

    /**
     * Does some validation of the setting form.
     * @return The validation result, with an error message when validation fails.
     */
    private FormValidationResult validateForm()
    {
        // A script command made only of spaces counts as empty, because the text is trimmed first.
        if(rbActionTypeScript.isSelected() && txtScriptCmd.getText().trim().length() == 0) {

            return FormValidationResult.setResult(false,
                m_tr.tr("You must specify a script command.", m_settings.getLanguage()));
        }

        // Check the update interval.
        if(!chkUpdAutoDetect.isSelected()) {

            try
            {
                // Skipped when auto detect is on, because the interval is then not used for
                // scheduling.
                int interval = Integer.parseInt(txtChkIPInterval.getText());
                if(interval < 1)
                {
                    // Throwing here lets a value below 1, such as 0 or -3, share the catch with
                    // unparseable text like 12a, so both give the same message.
                    throw new NumberFormatException("Number must be larger than or equal to 1.");
                }
            }
            catch(NumberFormatException e)
            {
                return FormValidationResult.setResult(false,
                    m_tr.tr("You must enter a valid interval time.", m_settings.getLanguage()));
            }
        }

        // Check alerts if required.
        if(chkAlertsEnabled.isSelected()) {

            // Emptiness is checked first so the user gets a missing-address message rather than an
            // invalid-address one.
            if(txtAlertFromEmail.getText().length() < 1 ) {

                return FormValidationResult.setResult(false,
                    m_tr.tr("You must specify a From Email address.", m_settings.getLanguage()));
            }

            if(!txtAlertFromEmail.getText().matches(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
            )) {
                return FormValidationResult.setResult(false,
                    m_tr.tr("You must enter a valid From Email address.", m_settings.getLanguage()));
            }

            if(txtAlertToEmail.getText().length() < 1) {

                return FormValidationResult.setResult(false,
                    m_tr.tr("You must specify a To Email address.", m_settings.getLanguage()));
            }

            // Same pattern as the From address, so the same examples apply.
            if(!txtAlertToEmail.getText().matches(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
            )) {

                return FormValidationResult.setResult(false,
                    m_tr.tr("You must enter a valid To Email address.", m_settings.getLanguage()));
            }

            // Only emptiness is checked for the server name; any non-empty text passes.
            if(txtAlertServer.getText().length() < 1) {

                return FormValidationResult.setResult(false,
                    m_tr.tr("You must specifiy a server IP address.", m_settings.getLanguage()));
            }

            // Any value Integer.parseInt accepts passes; this guarantees the parse in
            // onBtnSaveClick succeeds.
            try {
                Integer.parseInt(txtAlertServerPort.getText());
            } catch (NumberFormatException e) {

                return FormValidationResult.setResult(false,
                    m_tr.tr("You must enter a valid server port number.", m_settings.getLanguage()));
            }

            // Credentials are required only when authentication is ticked; otherwise they are
            // neither checked nor saved.
            if(chkAlertServerRqAuth.isSelected()) {
                // Check if have not been given username or password.
                if(txtAlertSvrUsername.getText().trim().length() == 0) {

                    return FormValidationResult.setResult(false,
                        m_tr.tr("You must enter a username for email server authentication",
                            m_settings.getLanguage()));
                }

                // getPassword returns a char array, which is turned into a String to check it. The
                // stored password is the untrimmed value taken again in onBtnSaveClick.
                String emailSvrPass = String.valueOf(txtAlertSvrPass.getPassword());

                // A password made only of spaces is rejected, even though the saved password would
                // not be trimmed.
                if(emailSvrPass.trim().length() == 0) {

                    return FormValidationResult.setResult(false,
                        m_tr.tr("You must enter a password for email server authentication",
                            m_settings.getLanguage()));
                }
            }
        }

        // Reached only when every enabled check passes.
        return FormValidationResult.setResult(true);
    }

    /**
     * When settings changed.
     * @param settings The new settings to use.
     */
    public void SettingsChanged(Settings settings) {
        // Swaps the Settings reference used by Save and the listeners; the widgets are not
        // reloaded, so the form still shows the values it was built with.
        this.m_settings = settings;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAlertTypesSelect;
    private javax.swing.JButton btnBrowseAction;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    /**
     * Radio group for the executable and script buttons; it makes them mutually exclusive.
     */
    private javax.swing.ButtonGroup cbGrpActionType;
    private javax.swing.JComboBox cbChkIPInterval;
    private javax.swing.JComboBox cbUpdateChkTimeout;
    private javax.swing.JComboBox cbUpdateRetryAttmpts;
    private javax.swing.JCheckBox chkAlertServerRqAuth;
    private javax.swing.JCheckBox chkAlertsEnabled;
    /**
     * Index order 0 plain text, 1 SSL, 2 TLS is relied on by the load code, onAlertAuthTypeSelect
     * and onBtnSaveClick.
     */
    private javax.swing.JComboBox cbAuthType;
    private javax.swing.JCheckBox chkUpdAutoDetect;
    private javax.swing.JLabel lblActionArgsLbl;
    private javax.swing.JLabel lblActionPathLbl;
    private javax.swing.JLabel lblActionTypeLbl;
    private javax.swing.JLabel lblAlertFromEmailLbl;
    private javax.swing.JLabel lblAlertServerLbl;
    private javax.swing.JLabel lblAlertServerPort;
    private javax.swing.JLabel lblAlertSvrPassLbl;
    private javax.swing.JLabel lblAlertSvrUsernameLbl;
    private javax.swing.JLabel lblAlertToEmailLbl;
    private javax.swing.JLabel lblChkIPEveryLbl;
    private javax.swing.JLabel lblScriptCmdLbl;
    private javax.swing.JLabel lblUpdateChkTimeoutLbl;
    private javax.swing.JLabel lblUpdateRetryAttmptsLbl;
    private javax.swing.JPanel tbActionSettings;
    private javax.swing.JPanel pnlAlertSettings;
    private javax.swing.JPanel tbAlertSettings;
    private javax.swing.JPanel pnlAlertTypes;
    private javax.swing.JPanel pnlUpdateFreq;
    private javax.swing.JPanel tbUpdateSettings;
    private javax.swing.JRadioButton rbActionTypeExec;
    private javax.swing.JRadioButton rbActionTypeScript;
    private javax.swing.JTabbedPane tbpTabs;
    private javax.swing.JTextField txtActionArgs;
    /**
     * Read-only; it holds either a real path or the translated placeholder text for none set.
     */
    private javax.swing.JTextField txtActionPath;
    private javax.swing.JFormattedTextField txtAlertFromEmail;
    private javax.swing.JTextField txtAlertServer;
    private javax.swing.JPasswordField txtAlertSvrPass;
    private javax.swing.JTextField txtAlertSvrUsername;
    private javax.swing.JFormattedTextField txtAlertToEmail;
    /**
     * Interval in the units chosen in cbChkIPInterval; parsed again by validateForm and
     * onBtnSaveClick.
     */
    private javax.swing.JFormattedTextField txtChkIPInterval;
    private javax.swing.JTextField txtScriptCmd;
    private javax.swing.JFormattedTextField txtAlertServerPort;
    /**
     * Single chooser instance, reused on every Browse click, so its title and current directory
     * persist between openings.
     */
    private javax.swing.JFileChooser fscActionChooser;
    private javax.swing.JPanel tbOtherSettings;
    private javax.swing.JPanel pnlLanguageSettings;
    /**
     * Shows translated language names; its indexes line up with m_allLangs.
     */
    private javax.swing.JComboBox cbLanguage;
    // End of variables declaration//GEN-END:variables

}
