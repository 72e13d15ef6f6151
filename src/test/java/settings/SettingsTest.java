/*
 * Tests Settings against the settings database at the Constants paths. The cases are a first start
 * with defaults, a round trip of saved values, refusal of an unknown language, and import of the
 * two older settings file formats. Each test starts from the home folder TestSupport.emptyHome
 * leaves. Stored values are checked by calling Settings.initialiseSettings again, so the test sees
 * what reached the database and not what is held in memory.
 */
package settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.SQLite;

import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import settingTypes.ActionTypes.ActionType;
import settingTypes.EmailServer;

import ui.Constants;
import ui.TestSupport;

class SettingsTest
{
	@BeforeEach
	void emptyHome() throws Exception
	{
		TestSupport.emptyHome();
	}
	
	@Test
	void firstStartCreatesDefaultsAndSavedValuesReadBack() throws Exception
	{
		// With no database and no old settings files, this call creates the database file.
		Settings settings = Settings.initialiseSettings();
		
		assertTrue(Files.exists(Constants.SETTINGS_DB_PATH));
		assertEquals("en-gb", settings.getLanguage());
		// An interval of 5 at the default period comes out as 5 × 60000 = 300000 ms, so the
		// default period counts minutes.
		assertEquals(5, settings.getUpdateInterval());
		assertEquals(300000L, settings.getUpdateIntervalAsMilliseconds());
		// No mail server is set until one is given.
		assertNull(settings.getEmailDetails());
		// The port of no email server is stored as NULL
		assertEquals("", new SQLite(Constants.SETTINGS_DB_PATH).runQueryReturnString("SELECT email_port FROM settings;"));
		// Saved before any address was detected, with no change date yet
		settings.saveSettings(false);
		
		// The apostrophes here and in the password check that text with a quote goes into the
		// database and comes back unchanged.
		settings.setActionPath("/home/o'brien/update.sh");
		settings.setActionType(ActionType.SCRIPT);
		settings.setUpdateIntervalPeriod(2);
		settings.setLastIP("198.51.100.4");
		// Date.equals compares milliseconds, so the later assertEquals needs the change date
		// stored to the millisecond.
		Date changed = new Date(1700000000000L);
		settings.setLastUpdateDate(changed);
		settings.setEmailAlertEnabled(true);
		settings.setEmailDetails(EmailServer.SetServerDetails("smtp.example.com", 465, "a@example.com", "b@example.com",
				EmailServer.AuthType.SSL_AUTH, "user", "pa'ss"));
		// Only one flag is turned off, so the reload can show that it was stored off and that the
		// others kept their default.
		settings.getAlertSettings().setInvalidIPDetection(false);
		// setLanguage refuses codes Lang does not hold, so this must be one of its codes.
		settings.setLanguage("fr-fr");
		settings.saveSettings(false);
		
		// This second call reads from the database the saves above wrote.
		Settings loaded = Settings.initialiseSettings();
		assertEquals("/home/o'brien/update.sh", loaded.getActionPath());
		assertEquals(ActionType.SCRIPT, loaded.getActionType());
		assertEquals(2, loaded.getUpdateIntervalPeriod());
		assertEquals("198.51.100.4", loaded.getLastIP());
		assertEquals(changed, loaded.getLastChangeDate());
		assertEquals(EmailServer.AuthType.SSL_AUTH, loaded.getEmailDetails().getAuthenticationType());
		assertEquals(465, loaded.getEmailDetails().getPortNumber());
		assertEquals("pa'ss", loaded.getEmailDetails().getAuthPassword());
		assertFalse(loaded.getAlertSettings().getInvalidIPDetection());
		assertTrue(loaded.getAlertSettings().getFailedIPDetection());
		assertEquals("fr-fr", loaded.getLanguage());
	}
	
	@Test
	void unknownLanguageIsRefused()
	{
		Settings settings = Settings.initialiseSettings();
		// The refused code leaves the language that was already set.
		assertThrows(Exception.class, () -> settings.setLanguage("xx-xx"));
		assertEquals("en-gb", settings.getLanguage());
	}
	
	@Test
	void propertiesFileIsImportedAndRemoved() throws Exception
	{
		Files.createDirectories(Constants.SETTINGS_FOLDER);
		// The period is given by name, and "Hours" is read as period 1. The file has no alert
		// keys, so every alert flag keeps its default.
		Files.writeString(Constants.SETTINGS_PATH, "#IP monitor settings\n"
				+ "settingsVersion=2\n"
				+ "previousIP=192.0.2.10\n"
				+ "checkInterval=7\n"
				+ "checkIntervalPeriod=Hours\n"
				+ "emailAlerts=true\n"
				+ "emailServerIP=mail.example.com\n"
				+ "emailPortNum=25\n"
				+ "emailFromAddress=from@example.com\n"
				+ "emailToAddress=to@example.com\n");
		
		Settings settings = Settings.initialiseSettings();
		
		assertEquals("192.0.2.10", settings.getLastIP());
		assertEquals(7, settings.getUpdateInterval());
		assertEquals(1, settings.getUpdateIntervalPeriod());
		assertEquals("mail.example.com", settings.getEmailDetails().getServer());
		assertTrue(settings.getAlertSettings().getIPAddrChangeDetection());
		// The whole old settings folder is removed once its values are in the database.
		assertFalse(Files.exists(Constants.SETTINGS_FOLDER));
		// The file is gone, so this second start can only take the server from the database.
		assertEquals("mail.example.com", Settings.initialiseSettings().getEmailDetails().getServer());
	}
	
	@Test
	void oldestFileIsImportedAndRemoved() throws Exception
	{
		Files.createDirectories(Constants.SETTINGS_FOLDER);
		// The file holds one value per line. The asserts below show the first line as the address,
		// the third as the action path, the fourth as its arguments, the fifth as the interval and
		// the sixth as the period, and show that the second line gives a change date.
		Files.writeString(Constants.SETTINGS_PATH_LEGACY, String.join("\n",
				"192.0.2.20", "2015/03/04 05:06:07", "/usr/local/bin/update", "--quiet", "10", "Hours", "false", "0", "",
				"false", "", "", "", "") + "\n");
		
		Settings settings = Settings.initialiseSettings();
		
		assertEquals("192.0.2.20", settings.getLastIP());
		assertEquals("/usr/local/bin/update", settings.getActionPath());
		assertEquals("--quiet", settings.getActionArgs());
		assertEquals(10, settings.getUpdateInterval());
		assertEquals(1, settings.getUpdateIntervalPeriod());
		assertNotNull(settings.getLastChangeDate());
		assertFalse(Files.exists(Constants.SETTINGS_PATH_LEGACY));
		// Neither old file format is left behind.
		assertFalse(Files.exists(Constants.SETTINGS_PATH));
		assertEquals("/usr/local/bin/update", Settings.initialiseSettings().getActionPath());
	}
}
