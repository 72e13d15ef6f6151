/*
 * End-to-end tests of Monitor run through FrmMain, using a local HTTP address service from
 * TestSupport.ipService, which counts its requests in m_hits, and a GreenMail SMTP server that
 * receives the alerts. The cases are a new address (shown, stored, acted on, mailed and logged),
 * an unchanged address, failed detection and an answer that is not an address, stopping and
 * restarting the monitor from its menu, and a start through Main in TFOX mode. Each test starts
 * from an emptied home. The stop method closes the window and the servers and clears the static
 * TFOX flag that Main sets.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.TestSupport.field;
import static ui.TestSupport.onEdt;
import static ui.TestSupport.waitFor;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import monitor.Monitor;

import settingTypes.ActionTypes.ActionType;
import settingTypes.EmailServer;

import settings.Settings;

import translation.Translator;

class MonitorTest
{
	private GreenMail m_mail;
	private HttpServer m_service;
	private FrmMain m_frmMain;
	/**
	 * Goes above zero once the service has answered at least one request, which is how a test
	 * knows a check took place.
	 */
	private final AtomicInteger m_hits = new AtomicInteger();
	
	@BeforeEach
	void start() throws Exception
	{
		TestSupport.emptyHome();
		m_mail = new GreenMail(ServerSetupTest.SMTP);
		m_mail.start();
	}
	
	@AfterEach
	void stop() throws Exception
	{
		if (m_frmMain != null)
			TestSupport.close(m_frmMain);
		if (m_service != null)
			m_service.stop(0);
		m_mail.stop();
		Constants.m_tfox_mode = false;
	}
	
	/**
	 * Settings of an empty home with alerts sent to the test mail server.
	 */
	private Settings alertSettings() throws Exception
	{
		Settings settings = Settings.initialiseSettings();
		settings.setEmailAlertEnabled(true);
		// The four-argument form gives AuthType.NONE and empty login details, matching GreenMail's
		// plain SMTP on its test port.
		settings.setEmailDetails(EmailServer.SetServerDetails("127.0.0.1", ServerSetupTest.SMTP.getPort(),
				"monitor@example.com", "admin@example.com"));
		settings.saveSettings(false);
		return settings;
	}
	
	private String mailSubject() throws Exception
	{
		// Fails unless one message arrives within 20 s; only the first message's subject is
		// returned.
		assertTrue(m_mail.waitForIncomingEmail(20000, 1));
		MimeMessage message = m_mail.getReceivedMessages()[0];
		return message.getSubject();
	}
	
	@Test
	void newAddressIsShownStoredActedOnAndMailed() throws Exception
	{
		// Monitor trims the page text, so the trailing newline still leaves an address that
		// matches IP_PATTERN.
		m_service = TestSupport.ipService("203.0.113.9\n", m_hits);
		Path target = Paths.get("target").toAbsolutePath();
		// Run as a SCRIPT with the command "sh", the action becomes sh, the script path, then the
		// ran file path. The script appends "ran" to the file named by its first argument.
		Path script = Files.writeString(target.resolve("action.sh"), "echo ran >> \"$1\"\n");
		Path ran = target.resolve("action-ran.txt");
		// The script appends, so a file left by an earlier run would spoil the exact match below.
		Files.deleteIfExists(ran);
		Settings settings = alertSettings();
		settings.setActionType(ActionType.SCRIPT);
		settings.setScriptCmd("sh");
		settings.setActionPath(script.toString());
		settings.setActionArgs(ran.toString());
		settings.saveSettings(false);
		
		// Building FrmMain starts the monitor, with no other call needed.
		m_frmMain = new FrmMain(settings, new Translator());
		
		waitFor(() -> "203.0.113.9".equals(labelText("lblCurIP")));
		assertEquals("IP Monitor alert: IP address changed", mailSubject());
		Settings stored = Settings.initialiseSettings();
		assertEquals("203.0.113.9", stored.getLastIP());
		// The change date was set during this run, within the last minute.
		assertTrue(System.currentTimeMillis() - stored.getLastChangeDate().getTime() < 60000);
		waitFor(() -> Files.exists(ran));
		// The pause gives a second run of the action time to show up; the exact "ran\n" proves the
		// action ran only once.
		Thread.sleep(500);
		assertEquals("ran\n", Files.readString(ran));
		JTextArea log = field(m_frmMain, "txtLog");
		assertTrue(log.getText().contains("IP address changed to: 203.0.113.9"));
		// The window's log shows the action path that was run.
		assertTrue(log.getText().contains("Ran action: " + script));
		
		// The clear button empties the window's log, not the log file
		JButton clear = field(m_frmMain, "btnClearLog");
		onEdt(clear::doClick);
		assertEquals("", log.getText());
		// The file entry is matched with the dash that comes before each message in the log file.
		assertTrue(Files.readString(Constants.LOG_FILE).contains("-IP address changed to: 203.0.113.9"));
	}
	
	@Test
	void sameAddressChangesNothing() throws Exception
	{
		// The stored address already equals what the service returns, so checkIP stops after
		// comparing the two: there is no save, no log entry and no mail.
		m_service = TestSupport.ipService("203.0.113.9", m_hits);
		Settings settings = alertSettings();
		settings.setLastIP("203.0.113.9");
		settings.saveSettings(false);
		
		m_frmMain = new FrmMain(settings, new Translator());
		
		waitFor(() -> m_hits.get() > 0);
		// A pause after the first request, so that any mail or log entry would have time to
		// appear.
		Thread.sleep(1000);
		assertEquals(0, m_mail.getReceivedMessages().length);
		JTextArea log = field(m_frmMain, "txtLog");
		assertEquals("", log.getText());
	}
	
	@Test
	void failedDetectionAndInvalidAddressAreLoggedAndMailed() throws Exception
	{
		// With no service reachable, detectIP tries every service for the set number of attempts
		// and returns null. The failed-detection alert is on by default, so a mail is sent.
		TestSupport.serviceDown();
		m_frmMain = new FrmMain(alertSettings(), new Translator());
		assertEquals("IP Monitor alert: failed to detect IP address", mailSubject());
		assertTrue(Files.readString(Constants.LOG_FILE).contains("-Failed to detect IP address"));
		TestSupport.close(m_frmMain);
		// Received mails are cleared so the next case counts from zero.
		m_mail.reset();
		
		// Jsoup's text() turns this page into "Service busy", which fails IP_PATTERN.
		m_service = TestSupport.ipService("<html><body>Service busy</body></html>", m_hits);
		Settings settings = alertSettings();
		// The alert type that is off sends nothing
		settings.getAlertSettings().setInvalidIPDetection(false);
		// The flag was changed only in memory, and the window is given that same object.
		m_frmMain = new FrmMain(settings, new Translator());
		// The log file is polled through read, which gives "" while the file cannot be read.
		waitFor(() -> Files.exists(Constants.LOG_FILE) && read(Constants.LOG_FILE).contains("Invalid IP address received: Service busy"));
		Thread.sleep(1000);
		assertEquals(0, m_mail.getReceivedMessages().length);
		TestSupport.close(m_frmMain);
		
		settings.getAlertSettings().setInvalidIPDetection(true);
		m_frmMain = new FrmMain(settings, new Translator());
		assertEquals("IP Monitor alert: invalid IP address received", mailSubject());
		// An answer that is not an address is never stored, so the last address stays empty.
		assertEquals("", settings.getLastIP());
	}
	
	private static String read(Path path)
	{
		try
		{
			return Files.readString(path);
		}
		catch (Exception e)
		{
			return "";
		}
	}
	
	@Test
	void monitorMenuStopsAndStartsTheMonitor() throws Exception
	{
		m_service = TestSupport.ipService("203.0.113.9", m_hits);
		m_frmMain = new FrmMain(Settings.initialiseSettings(), new Translator());
		waitFor(() -> "Monitor enabled".equals(labelText("lblMonitorStatusLbl")));
		Monitor first = field(m_frmMain, "m_monitorThread");
		JCheckBoxMenuItem enabled = field(m_frmMain, "mnuMonitorMonitorEnabled");
		
		// Unticking calls terminate, which wakes the wait between checks at once, so the join does
		// not run for a whole interval.
		onEdt(enabled::doClick);
		first.join(10000);
		assertFalse(first.isAlive());
		waitFor(() -> "Monitor disabled".equals(labelText("lblMonitorStatusLbl")));
		
		onEdt(enabled::doClick);
		Monitor second = field(m_frmMain, "m_monitorThread");
		// A Thread cannot be started twice, so ticking the box again must build a new Monitor.
		assertNotSame(first, second);
		waitFor(() -> "Monitor enabled".equals(labelText("lblMonitorStatusLbl")));
		assertTrue(second.isAlive());
		
		// A monitor that stopped by itself is replaced when the box is ticked again
		waitFor(() -> second.getState() == Thread.State.TIMED_WAITING);
		second.interrupt();
		second.join(10000);
		waitFor(() -> !enabled.isSelected());
		onEdt(enabled::doClick);
		Monitor third = field(m_frmMain, "m_monitorThread");
		assertNotSame(second, third);
		assertTrue(third.isAlive());
	}
	
	private String labelText(String name)
	{
		try
		{
			return ((JLabel) field(m_frmMain, name)).getText();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	@Test
	void tfoxModeWithGivenServiceStartsFromMain() throws Exception
	{
		m_service = TestSupport.ipService("203.0.113.9", m_hits);
		String url = Constants.m_ip_check_url_default[0];
		// The first service URL is replaced, so the assertion below can only pass if Main's
		// --ip-check-url option wrote the saved URL back.
		Constants.m_ip_check_url_default = new String[]{"http://unused.example/"};
		// The home is removed, so Main must create its folders and databases itself.
		TestSupport.deleteHome();
		
		Main.main(new String[]{"--tfox-mode", "--ip-check-url", url});
		
		// Main.main returns no window, so the one that is showing is found among all frames.
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof FrmMain && frame.isShowing())
				m_frmMain = (FrmMain) frame;
		}
		assertEquals("Acme IP Monitor (TFOX Mode)", m_frmMain.getTitle());
		assertEquals(url, Constants.m_ip_check_url_default[0]);
		waitFor(() -> "203.0.113.9".equals(labelText("lblCurIP")));
		// The service was reached through the URL given on the command line.
		assertTrue(m_hits.get() > 0);
		assertTrue(Files.exists(Constants.SETTINGS_DB_PATH));
		assertTrue(Files.exists(Constants.TR_DB_FOLDER.resolve("translations.db")));
	}
}
