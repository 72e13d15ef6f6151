/*
 * Drives FrmSettings through its private controls, which it gets by name with TestSupport.field
 * and changes on the event thread, starting from settings created in an emptied home. It checks
 * that Save shows the first error in a message box and stores nothing, that a valid form is stored
 * and the window closed, that ticking boxes enables the fields that depend on them, that the alert
 * types dialog changes the alert flags only on OK, and that Cancel keeps the old values. Stored
 * values are read back through a new Settings.initialiseSettings.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.TestSupport.closeMessageBox;
import static ui.TestSupport.field;
import static ui.TestSupport.onEdt;
import static ui.TestSupport.showing;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import settingTypes.ActionTypes.ActionType;
import settingTypes.EmailServer;

import settings.Settings;

import translation.Translator;

class FrmSettingsTest
{
	/**
	 * The same object the form edits, so the alert type flags can be checked in memory without any
	 * save.
	 */
	private Settings m_settings;
	private FrmSettings m_frm;
	
	@BeforeEach
	void openForm() throws Exception
	{
		TestSupport.emptyHome();
		m_settings = Settings.initialiseSettings();
		m_frm = new FrmSettings(m_settings, new Translator());
	}
	
	private void set(String name, String text) throws Exception
	{
		// Types into a named text field, as a user would.
		JTextField field = field(m_frm, name);
		onEdt(() -> field.setText(text));
	}
	
	private void click(String name) throws Exception
	{
		JButton button = field(m_frm, name);
		onEdt(button::doClick);
	}
	
	/**
	 * Taken as an AbstractButton so that one helper clicks both check boxes and radio buttons.
	 */
	private void tick(String name) throws Exception
	{
		javax.swing.AbstractButton box = field(m_frm, name);
		onEdt(box::doClick);
	}
	
	private void choose(boolean approve, String path) throws Exception
	{
		// Sets the file and then approves or cancels the chooser, in the way a user picks a file.
		JFileChooser chooser = field(m_frm, "fscActionChooser");
		onEdt(() -> {
			chooser.setSelectedFile(new File(path));
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
		});
	}
	
	@Test
	void saveStoresTheFormAndInvalidFormsAreRefused() throws Exception
	{
		// A script needs its command: the first error is shown and nothing is stored
		tick("rbActionTypeScript");
		JButton save = field(m_frm, "btnSave");
		// The click is queued rather than waited on, because the error box stays open until
		// closeMessageBox reads its text and closes it.
		SwingUtilities.invokeLater(save::doClick);
		assertEquals("You must specify a script command.", closeMessageBox());
		// The action type is still the default in the database, so the refused save wrote nothing.
		assertEquals(ActionType.EXECUTABLE, Settings.initialiseSettings().getActionType());
		
		set("txtScriptCmd", "sh");
		set("txtActionArgs", "--zone it's");
		set("txtChkIPInterval", "3");
		JComboBox<?> period = field(m_frm, "cbChkIPInterval");
		// Index 1 is hours: 3 hours is stored as 3 × 3600000 = 10800000 ms.
		onEdt(() -> period.setSelectedIndex(1));
		tick("chkAlertsEnabled");
		set("txtAlertServer", "smtp.example.com");
		set("txtAlertFromEmail", "not an address");
		set("txtAlertToEmail", "admin@example.com");
		set("txtAlertServerPort", "25");
		SwingUtilities.invokeLater(save::doClick);
		assertEquals("You must enter a valid From Email address.", closeMessageBox());
		// Alerts are still off in the database, so this refused save wrote nothing either.
		assertFalse(Settings.initialiseSettings().getEmailAlertEnabled());
		
		set("txtAlertFromEmail", "monitor@example.com");
		tick("chkAlertServerRqAuth");
		JComboBox<?> authType = field(m_frm, "cbAuthType");
		// Index 2 is TLS_AUTH, since the AuthType values match the combo indexes; choosing it
		// replaces the port 25 typed above.
		onEdt(() -> authType.setSelectedIndex(2));
		set("txtAlertSvrUsername", "monitor");
		set("txtAlertSvrPass", "secret");
		// Only the file approved in the chooser is stored, not one clicked before a cancel
		choose(true, "/usr/bin/true");
		choose(false, "/usr/bin/env");
		// A valid save opens no message box, so the click can be waited on.
		click("btnSave");
		
		// The window was disposed by the save.
		assertFalse(m_frm.isDisplayable());
		Settings stored = Settings.initialiseSettings();
		assertEquals(ActionType.SCRIPT, stored.getActionType());
		assertEquals("sh", stored.getScriptCmd());
		assertEquals("--zone it's", stored.getActionArgs());
		assertEquals(3L * 3600000L, stored.getUpdateIntervalAsMilliseconds());
		assertTrue(stored.getEmailAlertEnabled() && stored.getEmailAuthRequired());
		EmailServer server = stored.getEmailDetails();
		assertEquals(EmailServer.AuthType.TLS_AUTH, server.getAuthenticationType());
		// Choosing the auth type set the port
		assertEquals(587, server.getPortNumber());
		assertEquals("/usr/bin/true", stored.getActionPath());
		assertEquals("monitor@example.com", server.getFromAddress());
		assertEquals("secret", server.getAuthPassword());
	}
	
	@Test
	void autoDetectAndAlertBoxesEnableTheirFields() throws Exception
	{
		JTextField interval = field(m_frm, "txtChkIPInterval");
		JTextField server = field(m_frm, "txtAlertServer");
		JTextField userName = field(m_frm, "txtAlertSvrUsername");
		// The interval starts enabled and the alert server field starts disabled.
		assertTrue(interval.isEnabled());
		assertFalse(server.isEnabled());
		
		tick("chkUpdAutoDetect");
		tick("chkAlertsEnabled");
		assertFalse(interval.isEnabled());
		assertTrue(server.isEnabled());
		// The user name stays disabled until authentication is required.
		assertFalse(userName.isEnabled());
		tick("chkAlertServerRqAuth");
		assertTrue(userName.isEnabled());
		
		// With auto detect on, the interval is not checked
		set("txtChkIPInterval", "0");
		// Alerts are unticked again before saving, which leaves their empty fields with alerts
		// off.
		tick("chkAlertsEnabled");
		click("btnSave");
		// The save went through despite the zero interval, and the stored interval is 60000 ms.
		assertEquals(60000L, Settings.initialiseSettings().getUpdateIntervalAsMilliseconds());
	}
	
	@Test
	void alertTypesOkStoresTheFlagsAndCancelLeavesThem() throws Exception
	{
		JButton select = field(m_frm, "btnAlertTypesSelect");
		// The alert types button is disabled until alerts are ticked.
		assertFalse(select.isEnabled());
		tick("chkAlertsEnabled");
		
		// The click is queued because the dialog it opens stays until its own buttons are clicked;
		// showing waits for the dialog to appear.
		SwingUtilities.invokeLater(select::doClick);
		FrmAlertTypes alertTypes = showing(FrmAlertTypes.class);
		JCheckBox failed = field(alertTypes, "chkFailedDetectIP");
		JCheckBox invalid = field(alertTypes, "chkInvalidIP");
		onEdt(failed::doClick);
		onEdt(invalid::doClick);
		JButton ok = field(alertTypes, "btnOk");
		onEdt(ok::doClick);
		assertFalse(m_settings.getAlertSettings().getFailedIPDetection());
		assertFalse(m_settings.getAlertSettings().getInvalidIPDetection());
		// Two flags were unticked from their default of on, while the flag that was left alone
		// stays on.
		assertTrue(m_settings.getAlertSettings().getIPAddrChangeDetection());
		
		SwingUtilities.invokeLater(select::doClick);
		alertTypes = showing(FrmAlertTypes.class);
		JCheckBox changes = field(alertTypes, "chkIPChanges");
		onEdt(changes::doClick);
		JButton cancel = field(alertTypes, "btnCancel");
		onEdt(cancel::doClick);
		assertTrue(m_settings.getAlertSettings().getIPAddrChangeDetection());
		// Cancel drops the unticked IP change flag and keeps the flags set by the OK before it.
		assertFalse(m_settings.getAlertSettings().getFailedIPDetection());
	}
	
	@Test
	void cancelLeavesTheSettings() throws Exception
	{
		set("txtActionArgs", "changed");
		// A file approved in the chooser is discarded by Cancel, just like the typed arguments.
		choose(true, "/usr/bin/true");
		click("btnCancel");
		assertFalse(m_frm.isDisplayable());
		assertEquals("", m_settings.getActionArgs());
		assertEquals("", m_settings.getActionPath());
		// Cancel writes nothing to the database either, where the arguments are still empty.
		assertEquals("", Settings.initialiseSettings().getActionArgs());
	}
}
