/*
 * Checks translation in two ways: one test drives the settings dialog to pick French, then checks
 * the relabelled main window, the stored settings, the other windows' titles and a freshly built
 * main window; the other calls the translator directly to check what it returns for untranslated
 * texts and languages. The window and the local IP service live in fields so the after-each step
 * can shut them down.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static ui.TestSupport.field;
import static ui.TestSupport.onEdt;
import static ui.TestSupport.showing;
import static ui.TestSupport.waitFor;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import settings.Settings;

import translation.Lang;
import translation.Translator;

class TranslationTest
{
	private HttpServer m_service;
	private FrmMain m_frmMain;
	
	@AfterEach
	void stop() throws Exception
	{
		// The test that builds no window leaves both fields null, so nothing is closed or stopped
		// for it.
		if (m_frmMain != null)
		{
			TestSupport.close(m_frmMain);
			m_service.stop(0);
		}
	}
	
	@Test
	void frenchChosenInSettingsRelabelsTheProgram() throws Exception
	{
		TestSupport.emptyHome();
		m_service = TestSupport.ipService("203.0.113.9", new AtomicInteger());
		Translator tr = new Translator();
		m_frmMain = new FrmMain(Settings.initialiseSettings(), tr);
		JMenuItem settingsItem = field(m_frmMain, "mnuFileSettings");
		
		// The menu item opens a modal dialog, so the click is queued rather than run with
		// invokeAndWait, which would block until the dialog closed.
		SwingUtilities.invokeLater(settingsItem::doClick);
		FrmSettings frmSettings = showing(FrmSettings.class);
		JComboBox<?> language = field(frmSettings, "cbLanguage");
		assertEquals("English (United Kingdom)", language.getSelectedItem());
		// Index 1 is French, as the last assertion of the second test shows.
		onEdt(() -> language.setSelectedIndex(1));
		JButton save = field(frmSettings, "btnSave");
		onEdt(save::doClick);
		
		JMenu file = field(m_frmMain, "mnuFile");
		// Relabelling may land after the click returns, so this polls for up to 200 × 50 ms.
		waitFor(() -> "Fichier".equals(file.getText()));
		assertEquals("IP actuelle:", ((JLabel) field(m_frmMain, "lblCurIPLbl")).getText());
		// Reading the settings again shows the choice was stored, not only applied to the window.
		Settings stored = Settings.initialiseSettings();
		assertEquals("fr-fr", stored.getLanguage());
		assertEquals("Paramètres", new FrmSettings(stored, tr).getTitle());
		assertEquals("Crédits", new FrmCredits(stored.getLanguage(), tr).getTitle());
		assertEquals("Paramètres des alertes", new FrmAlertTypes(stored, null, tr).getTitle());
		
		// The next start opens in French
		TestSupport.close(m_frmMain);
		m_frmMain = new FrmMain(stored, tr);
		assertEquals("Fichier", ((JMenu) field(m_frmMain, "mnuFile")).getText());
	}
	
	@Test
	void textsWithoutTranslationComeBackUnchanged() throws Exception
	{
		TestSupport.emptyHome();
		Translator tr = new Translator();
		
		assertEquals("Settings", tr.tr("Settings", "en-gb"));
		assertEquals("No such text", tr.tr("No such text", "fr-fr"));
		// A language with no translations also returns the text unchanged.
		assertEquals("Settings", tr.tr("Settings", "de-de"));
		// Texts holding line breaks match too
		assertEquals("Impossible d'enregistrer les paramètres.\nVérifiez que vous avez le droit d'écrire dans",
				tr.tr("Failed to save settings.\nMake sure you have permission to save to", "fr-fr"));
		assertEquals("fr-fr", Lang.getLangCodeForDescription(Lang.getLanguageDescriptions()[1]));
	}
}
