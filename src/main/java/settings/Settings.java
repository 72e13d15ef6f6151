/*
 * Loads the program's settings into one object, first from the single row of a SQLite settings
 * table and, when that cannot be read, from a properties file or a one-value-per-line file, after
 * which the table is created and filled. The private constructor does all the loading and is
 * reached through initialiseSettings. UpgradeSettingsFile rewrites older files to the current
 * property names, and loadLegacySettings copies those properties into the fields. Callers change
 * fields through the setters and persist them with saveSettings. Numeric codes link the stores:
 * action type 0 or 1, email auth type -1 to 2, and interval period 0 to 2.
 */
package settings;

import com.sun.org.apache.xml.internal.security.exceptions.Base64DecodingException;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import database.SQLite;

import formatter.DateFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import logger.FileLogger;

import settingTypes.ActionTypes.ActionType;
import settingTypes.AlertSettings;
import settingTypes.EmailServer;

import translation.Lang;

import ui.Constants;

/**
 * Settings
 * @desc	Settings class to load settings file and get settings from settings file
 *
 */
public class Settings
{
	/**
	 * Last known IP address, loaded from last_ip or previousIP and written back as last_ip.
	 */
	private String m_previousIP;
	/**
	 * Stays null until loaded; while it is null, saveSettings writes the no-argument
	 * DateFormatter.standardDateTime() value in its place.
	 */
	private Date m_lastChangeDtm;
	private String m_actionPath;
	private String m_actionArgs;
	/**
	 * Count of the units chosen by m_updateIntervalPeriod; getUpdateIntervalAsMilliseconds
	 * combines the two.
	 */
	private int m_updateInterval;
	/**
	 * Unit code for m_updateInterval: 0 minutes, 1 hours, 2 days. Any other value makes
	 * getUpdateIntervalAsMilliseconds return -1.
	 */
	private int m_updateIntervalPeriod;
	private int m_updateRetryAttempts;
	private int m_updateCheckTimeout;
	private boolean m_autoDetectUpdate;
	/**
	 * Stored as 0 for EXECUTABLE and 1 for SCRIPT, in both the table and the properties file.
	 */
	private ActionType m_actionType;
	private String m_scriptCmd;
	private boolean m_emailAlertEnabled;
	/**
	 * Stays null unless a loaded port number is above zero. While it is null, saveSettings writes
	 * empty email columns and a SQL null port.
	 */
	private EmailServer m_emailDetails;
	private boolean m_emailAuthRequired;
	/**
	 * Null until it is loaded. saveSettings creates a default AlertSettings if it is still null,
	 * so that its flags can be written.
	 */
	private AlertSettings m_alertSettings;
	private String m_language;
	/**
	 * Connection to the settings database. The constructor opens it, and createDatabase and
	 * saveSettings reuse it.
	 */
	private SQLite	m_db;
	
	private Properties m_legacySettings;

	
	/**
	 * Sets defaults, then tries to read the single settings row. If that fails, it imports any
	 * settings file and creates the database holding the resulting values. Any Exception thrown
	 * inside is logged and not rethrown, so the caller still gets an object holding whatever
	 * fields were set before the failure.
	 */
	private Settings()
	{
		// initialise settings defaults
		m_previousIP = "";
		m_actionPath = "";
		m_actionArgs = "";
		m_updateInterval = 5;
		m_updateIntervalPeriod = 0;
		m_updateRetryAttempts = 2;
		m_updateCheckTimeout = 2000;
		m_autoDetectUpdate = false;
		m_actionType = ActionType.EXECUTABLE;
		m_scriptCmd = "";
		m_emailAlertEnabled = false;
		m_emailAuthRequired = false;
		m_language = "en-gb";
		
		// Only used to temporarily hold settings from the legacy settings file
		m_legacySettings = null;
		
		// Both flags are set only in the SQLException fallback below. The upgrade runs before the
		// database is created, so imported values are the ones that get inserted.
		boolean CreateNewDb = false;
		boolean UpgradeFromFile = false;
		
		try
		{
			m_db = new SQLite(Constants.SETTINGS_DB_PATH);
			
			// Check if have db or need to upgrade from settings file
			try
			{
				// Any SQLException from here on, including the one thrown for an empty result,
				// sends control to the fallback that requests a fresh database.
				m_db.getDatabaseVersion();
				String GetSettingsSql =
						"SELECT action_args, action_path, action_type, alert_setting_failed_ip_detection," + 
						"alert_setting_invalid_ip_detection, alert_setting_ip_addr_change_detection, auto_detect_update, update_interval," + 
						"update_interval_period, email_alerts, email_auth_required, email_auth_type, email_auth_user_name, email_auth_password," + 
						"email_server, email_port, email_from_address, email_to_address, language, last_changed_dtm, last_ip, script_cmd," + 
						"update_check_timeout, update_retry_attempts\n" + 
						"FROM SETTINGS;";
				
				ResultSet settingsDataRS = m_db.runQueryReturnResultSet(GetSettingsSql);
				
				// A table with no row is treated like a missing database. The thrown SQLException
				// lands in the catch below, which sets CreateNewDb.
				if(!settingsDataRS.next())
				{
					settingsDataRS.close();
					throw new SQLException("No existing settings data found.");
				}
				
				m_actionArgs = settingsDataRS.getString("action_args");
				m_actionPath = settingsDataRS.getString("action_path");
				int actionType = settingsDataRS.getInt("action_type");
				// 0 maps to EXECUTABLE and 1 to SCRIPT. Any other stored number keeps the
				// EXECUTABLE default set above.
				switch(actionType)
				{
				case 0:
					m_actionType = ActionType.EXECUTABLE;
					break;
				case 1:
					m_actionType = ActionType.SCRIPT;
					break;
				default:
					break;
				}
				m_alertSettings = new AlertSettings();
				m_alertSettings.setFailedIPDetection(settingsDataRS.getBoolean("alert_setting_failed_ip_detection"));
				m_alertSettings.setInvalidIPDetection(settingsDataRS.getBoolean("alert_setting_invalid_ip_detection"));
				m_alertSettings.setIPAddrChangeDetection(settingsDataRS.getBoolean("alert_setting_ip_addr_change_detection"));
				m_autoDetectUpdate = settingsDataRS.getBoolean("auto_detect_update");
				m_updateInterval = settingsDataRS.getInt("update_interval");
				m_updateIntervalPeriod = settingsDataRS.getInt("update_interval_period");
				m_emailAlertEnabled = settingsDataRS.getBoolean("email_alerts");
				m_emailAuthRequired = settingsDataRS.getBoolean("email_auth_required");
				int authTypeIndex = settingsDataRS.getInt("email_auth_type");
				EmailServer.AuthType authType;
				// Codes 0, 1 and 2 select plain text, SSL and TLS. Both -1 and any unknown code
				// give NONE.
				switch(authTypeIndex)
				{
				case 0:
					authType = EmailServer.AuthType.PLAIN_TEXT_AUTH;
					break;
				case 1:
					authType = EmailServer.AuthType.SSL_AUTH;
					break;
				case 2:
					authType = EmailServer.AuthType.TLS_AUTH;
					break;
				case -1:
					authType = EmailServer.AuthType.NONE;
					break;
				default:
					authType = EmailServer.AuthType.NONE;
					break;
				}
				String emailAuthUName = settingsDataRS.getString("email_auth_user_name");
				String emailAuthPass = settingsDataRS.getString("email_auth_password");
				String emailServer = settingsDataRS.getString("email_server");
				int portNum = settingsDataRS.getInt("email_port");
				String emailFromAddress = settingsDataRS.getString("email_from_address");
				String emailToAddress = settingsDataRS.getString("email_to_address");
				
				// A port of zero or less leaves m_emailDetails null, so no mail server is
				// configured. This includes a SQL NULL, which getInt reads as 0.
				if(portNum > 0)
				{
					// Authentication is kept when either a user name or a password is present. The
					// password column holds Base64 text, which is decoded here.
					if((emailAuthUName.length() > 0) || (emailAuthPass.length() > 0))
					{	
						try {
							m_emailDetails = EmailServer.SetServerDetails(emailServer, portNum, emailFromAddress, 
									emailToAddress, authType, emailAuthUName, 
									new String(Base64.decode(emailAuthPass.getBytes())));
						} catch (Base64DecodingException e) {
							// If the stored password is not valid Base64, the server is still set
							// up, only without authentication.
							e.printStackTrace();
							m_emailDetails = EmailServer.SetServerDetails(emailServer, portNum, emailFromAddress, emailToAddress);
							System.out.println("Failed to decode password for mail server authentication with error: " + e.getLocalizedMessage());
						}
					}	
					else
						m_emailDetails = EmailServer.SetServerDetails(emailServer, portNum, emailFromAddress, emailToAddress);
				}
				
				m_language = settingsDataRS.getString("language");
				
				String lastChangeDtm = settingsDataRS.getString("last_changed_dtm");
				try
				{
					// An empty stored value falls back to the current time, as does a value that
					// DateFormatter cannot parse below.
					m_lastChangeDtm = lastChangeDtm.length() > 0 ? DateFormatter.parseStandardDateTime(lastChangeDtm) : new Date();
				} 
				catch (ParseException pEx)
				{
					m_lastChangeDtm = new Date();
					FileLogger.logToFile("Failed to load last update date/time from settings file. Tried to parse: " + 
							lastChangeDtm + " as date with exception: " + pEx.getMessage());
					pEx.printStackTrace();
				}
				m_previousIP = settingsDataRS.getString("last_ip");
				m_scriptCmd = settingsDataRS.getString("script_cmd");
				m_updateCheckTimeout = settingsDataRS.getInt("update_check_timeout");
				m_updateRetryAttempts = settingsDataRS.getInt("update_retry_attempts");
				settingsDataRS.close();		
			}
			catch(SQLException se)
			{
				// Check for existing settings file, of either older format
				if(Constants.SETTINGS_PATH.toFile().exists() || Constants.SETTINGS_PATH_LEGACY.toFile().exists())
				{
					// Upgrade from settings file
					UpgradeFromFile = true;
				}
				
				// Create the database and default settings
				CreateNewDb = true;
			}
			
			// If we couldn't load from the database, then we need to import the existing settings file
			if(UpgradeFromFile)
			{
				File settingsFile;
				
				// Reached after SETTINGS_PATH or SETTINGS_PATH_LEGACY was seen to exist; the
				// properties file is preferred when both are there.
				if(Constants.SETTINGS_PATH.toFile().exists())
				{
					// Use new settings
					settingsFile = Constants.SETTINGS_PATH.toFile(); 
				}
				else if(Constants.SETTINGS_PATH_LEGACY.toFile().exists())
				{
					settingsFile = Constants.SETTINGS_PATH_LEGACY.toFile();
				}
				else
				{
					// Use default settings
					settingsFile = Constants.SETTINGS_PATH.toFile();
				}
				
				// UpgradeSettingsFile fills this first when the file has the one-value-per-line
				// format. Loading SETTINGS_PATH below then overlays it.
				m_legacySettings = new Properties();
				
				try
				{
					// Open file reader to get file contents
					BufferedReader br = new BufferedReader(new FileReader(settingsFile));
					// The whole file is held in memory so that UpgradeSettingsFile can check the
					// first line and pick old-format values by position.
					Vector<String> settingsFileContents = new Vector<String>();
					String inputBuffer = "";
					
					while((inputBuffer = br.readLine()) != null)
					{
						settingsFileContents.add(inputBuffer);
					}
					
					// Close file
					br.close();
					
					// Rewrites the file at SETTINGS_PATH to the current property names. It must
					// run before the load below, which reads only that path.
					UpgradeSettingsFile(settingsFileContents);
				
				} 
				catch (FileNotFoundException fe) 
				{
					FileLogger.logToFile("No existing settings file found. Using program defaults: " + fe.getLocalizedMessage());
					System.out.println("No existing settings file found to check for updates. Using default settings.");
				}
				catch (IOException e) 
				{
					FileLogger.logToFile("Error loading or upgrading settings file: " + e.getLocalizedMessage());
					e.printStackTrace();
				}
				
				// Try to open settings file... make sure we upgrade first
				try (FileInputStream globalSettingsFile = new FileInputStream(Constants.SETTINGS_PATH.toFile()))
				{						
					// Values loaded here replace any same-named keys that UpgradeSettingsFile put
					// in m_legacySettings. If nothing loads, loadLegacySettings uses its default
					// for each missing key.
					m_legacySettings.load(globalSettingsFile);
				} 
				catch (FileNotFoundException e) 
				{
					FileLogger.logToFile("Could not find existing settings file: " + e.getMessage() + " Using default settings.");
					System.out.println("Could not find existing settings file to load properties for. Using default settings.");
				} 
				catch (IOException e) 
				{
					FileLogger.logToFile("Error loading or upgrading settings file: " + e.getMessage() + " Using default settings.");
					e.printStackTrace();
				}
				
				// A non-numeric interval, period, retry count, timeout or auth type throws
				// NumberFormatException out of this call. It goes into the general catch at the
				// end, skipping every later step.
				loadLegacySettings(m_legacySettings);
				
				
				// Delete existing settings file
				if(!Constants.SETTINGS_PATH.toFile().delete())
				{
					FileLogger.logToFile("Failed to remove legacy settings file: " 
							+ Constants.SETTINGS_PATH.toString() + ". Please remove manually.");
					System.out.println("Failed to remove legacy settings file: " 
							+ Constants.SETTINGS_PATH.toString() + ". Please remove manually.");
				}
				else
				{
					// Delete legacy settings folder
					if(Constants.SETTINGS_FOLDER.toFile().exists())
					{
						File[] files = Constants.SETTINGS_FOLDER.toFile().listFiles();
						// A null listing also reaches the delete branch. File.delete returns false
						// for a folder that still holds entries.
						if(files != null && files.length > 0)
						{
							FileLogger.logToFile("Could not remove old settings folder (" + Constants.SETTINGS_FOLDER.toString() + ") because it was not empty. "
									+ "Please remove manually.");
							System.out.println("Could not remove old settings folder (" + Constants.SETTINGS_FOLDER.toString() + ") because it was not empty. "
									+ "Please remove manually.");
						}
						else
						{
							Constants.SETTINGS_FOLDER.toFile().delete();
							System.out.println("Removed old settings folder.");
						}
					}
				}
			}
			
			// createDatabase must run first so that the settings table exists for the INSERT.
			// saveSettings(true) then writes the current fields, whether imported or defaults, as
			// settings_id 1.
			if(CreateNewDb)
			{
				createDatabase();
				saveSettings(true);
			}
		}
		catch(ClassNotFoundException e)
		{
			FileLogger.logToFile(e.getMessage());
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			FileLogger.logToFile(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			FileLogger.logToFile(e.getMessage());
			e.printStackTrace();
			System.out.println("An error occurred when writing to the settings database: " + e.getLocalizedMessage());
		}
	}
	
	/**
	 * Brings the settings file at SETTINGS_PATH up to version 3 property names. The list holds the
	 * lines of the chosen file. A first line starting with # marks a properties file; anything
	 * else is read as one value per line and converted to a properties file first. An empty list
	 * does nothing, so the defaults stay.
	 */
	private void UpgradeSettingsFile(Vector<String> settings)
	{
		if(settings.size() > 0)
		{
			// Check file is in format we expect
			if(settings.get(0).startsWith("#"))
			{
				// New style file
				// Load it into properties file
				Properties savedFile = new Properties();
				
				// Open file stream to file
				try (FileInputStream savedFileStream = new FileInputStream(Constants.SETTINGS_PATH.toFile()))
				{	
					
					boolean updated = false;
					
					savedFile.load(savedFileStream);
					// A missing or non-numeric settingsVersion throws NumberFormatException, which
					// is caught below and leaves the file unchanged.
					int version = Integer.parseInt(savedFile.getProperty("settingsVersion"));
					
					// Version 3 files are left as they are. Only older ones get the renamed key
					// and numeric period codes.
					if(version < 3)
					{
						// Update file property names to latest
						if(savedFile.getProperty("emailServerIP") != null)
						{
							// Set new property to old value
							String oldSetting = savedFile.getProperty("emailServerIP");
							savedFile.setProperty("emailServer", oldSetting);
							
							// remove old setting
							savedFile.remove("emailServerIP");
							updated = true;
						}
						
						if(savedFile.getProperty("checkIntervalPeriod") != null)
						{
							String oldSetting = savedFile.getProperty("checkIntervalPeriod");
							
							// Display words in English or French become period codes: Minutes 0,
							// Hours or Heures 1, Days or Jours 2. For example "Heures" becomes
							// "1". Any other text, including a code that is already numeric, is
							// left as it is.
							switch(oldSetting)
							{
							case "Minutes":
								savedFile.setProperty("checkIntervalPeriod", "0");
								updated = true;
								break;
							case "Hours":
							case "Heures":
								savedFile.setProperty("checkIntervalPeriod", "1");
								updated = true;
								break;
							case "Days":
							case "Jours":
								savedFile.setProperty("checkIntervalPeriod", "2");
								updated = true;
								break;
							default:
								break;
							}
						}
						
						// The file is rewritten only when a key actually changed. A version 2 file
						// with nothing to convert keeps its old version number on disk.
						if(updated)
						{
							// Update version number
							savedFile.setProperty("settingsVersion", String.valueOf(3));
							try (FileOutputStream out = new FileOutputStream(Constants.SETTINGS_PATH.toFile()))
							{
								savedFile.store(out, null);
							}
						}
					}
				}
				catch(NumberFormatException nfe)
				{
					// Print stack trace for debugging
					nfe.printStackTrace();
				} 
				catch (IOException e) 
				{
					// Print stack trace for debugging
					e.printStackTrace();
				}
				
				// Recorded whether or not the file was rewritten. The constructor's later load of
				// SETTINGS_PATH replaces it if the file has that key.
				m_legacySettings.put("settingsVersion", String.valueOf(3));
			}
			else
			{
				// Old style file
				// Create new properties object. It is marked as version 2, since its period is still a
				// display word, so the version 2 upgrade below maps it to its index.
				m_legacySettings.setProperty("settingsVersion", String.valueOf(2));
				// Values are taken by line position, 0 to 13, in this fixed order. Keys that this
				// format lacks, such as the alert flags and email authentication, get defaults in
				// loadLegacySettings.
				m_legacySettings.setProperty("previousIP", settings.get(0));
				m_legacySettings.setProperty("lastChangeDtm", settings.get(1));
				m_legacySettings.setProperty("actionPath", settings.get(2));
				m_legacySettings.setProperty("actionArgs", settings.get(3));
				m_legacySettings.setProperty("checkInterval", settings.get(4));
				m_legacySettings.setProperty("checkIntervalPeriod", settings.get(5));
				m_legacySettings.setProperty("autoDetectUpdate", settings.get(6));
				m_legacySettings.setProperty("actionType", settings.get(7));
				m_legacySettings.setProperty("scriptCmd", settings.get(8));
				m_legacySettings.setProperty("emailAlerts", settings.get(9));
				m_legacySettings.setProperty("emailFromAddress", settings.get(10));
				m_legacySettings.setProperty("emailToAddress", settings.get(11));
				m_legacySettings.setProperty("emailServer", settings.get(12));
				m_legacySettings.setProperty("emailPortNum", settings.get(13));
				
				// Save upgraded settings to file
				try
				{
					// Written to SETTINGS_PATH, the path the constructor loads next, not to the
					// path of the file that was read.
					try (FileOutputStream out = new FileOutputStream(Constants.SETTINGS_PATH.toFile()))
					{
						m_legacySettings.store(out, null);
					}
					
					File oldSettingsFile = Constants.SETTINGS_PATH_LEGACY.toFile();
					
					// The old file is removed only after the new one is stored. A failed delete is
					// logged and the upgrade carries on.
					if(!oldSettingsFile.delete())
					{
						FileLogger.logToFile("Failed to remove legacy settings file: " + Constants.SETTINGS_PATH_LEGACY.toString() 
						+ ". Please remove manually.");
					}
					
					// The stored file starts with its date comment, so it takes the new style upgrade
					UpgradeSettingsFile(new Vector<String>(Files.readAllLines(Constants.SETTINGS_PATH)));
				}
				catch(IOException e)
				{
					FileLogger.logToFile("Failed to save upgraded settings file with error: " + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		// If this isn't true... then we literally have no file. Just use the default settings
	}
	
	/**
	 * The only way to get an instance. Each call opens the database and reruns the whole load or
	 * upgrade sequence in the constructor.
	 */
	public static Settings initialiseSettings()
	{
		return new Settings();
	}
	
	/**
	 * Builds the schema from the classpath script database/settings/create_db.sql and runs it as
	 * one SQL string. Lines are joined with no separator, so tokens on adjacent lines run together
	 * unless a line ends with a space or punctuation.
	 */
	private void createDatabase() throws Exception
	{
		System.out.println("Creating settings database...");
		
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("database/settings/create_db.sql");
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String lineBuff = "";
		StringBuilder createDbSql = new StringBuilder();
		
		while((lineBuff = br.readLine()) != null)
		{
			createDbSql.append(lineBuff);
		}
		
		br.close();
		is.close();
		
		m_db.runSQL(createDbSql.toString());
		
		System.out.println("Done creating settings database!");
	}
	
	/**
	 * Copies m_legacySettings into the fields, falling back to the constructor defaults for
	 * missing keys. Booleans go through Boolean.parseBoolean, so only the text true, in any case,
	 * gives true; the default "0" gives false.
	 */
	private void loadLegacySettings(Properties legacySettings)
	{
		m_previousIP = m_legacySettings.getProperty("previousIP", "");
		m_actionPath = m_legacySettings.getProperty("actionPath", "");
		m_actionArgs = m_legacySettings.getProperty("actionArgs", "");
		m_updateInterval = Integer.parseInt(m_legacySettings.getProperty("checkInterval", "5"));
		m_updateIntervalPeriod = Integer.parseInt(m_legacySettings.getProperty("checkIntervalPeriod", "0"));
		m_updateRetryAttempts = Integer.parseInt(m_legacySettings.getProperty("updateRetryAttempts", "2"));
		m_updateCheckTimeout = Integer.parseInt(m_legacySettings.getProperty("updateCheckTimeout", "2000"));
		m_autoDetectUpdate = Boolean.parseBoolean(m_legacySettings.getProperty("autoDetectUpdate", "0"));
		
		try
		{
			// A missing key gives the current time. A value that DateFormatter cannot parse also
			// ends up as the current time, after being logged.
			m_lastChangeDtm = m_legacySettings.getProperty("lastChangeDtm") != null ? 
					DateFormatter.parseStandardDateTime(m_legacySettings.getProperty("lastChangeDtm")) : new Date();
		} 
		catch (ParseException pEx)
		{
			m_lastChangeDtm = new Date();
			FileLogger.logToFile("Failed to load last update date/time from settings file. Tried to parse: " + 
					m_legacySettings.getProperty("lastChangeDtm") + " as date with exception: " + pEx.getMessage());
			pEx.printStackTrace();
		}
		
		
		int actionType = 0;
		try
		{
			// A non-numeric value is logged and treated as 0, so the action type becomes
			// EXECUTABLE.
			actionType = Integer.parseInt(m_legacySettings.getProperty("actionType", "0"));
		}
		catch(NumberFormatException fEx)
		{
			FileLogger.logToFile("Failed to load action type from settings file. Tried to parse: " + 
					m_legacySettings.getProperty("actionType") + " as a number with exception: " + fEx.getMessage());
			fEx.printStackTrace();
		}
		
		switch(actionType)
		{
		case 0:
			m_actionType = ActionType.EXECUTABLE;
			break;
		case 1:
			m_actionType = ActionType.SCRIPT;
			break;
		default:
			break;
		}
		
		m_scriptCmd = m_legacySettings.getProperty("scriptCmd", "");
		m_emailAlertEnabled = Boolean.parseBoolean(m_legacySettings.getProperty("emailAlerts", "0"));
		
		String fromAddress = m_legacySettings.getProperty("emailFromAddress", "");
		String toAddress = m_legacySettings.getProperty("emailToAddress", "");
		String ip = m_legacySettings.getProperty("emailServer", "");
		m_emailAuthRequired = Boolean.parseBoolean(m_legacySettings.getProperty("emailAuthRequired", "0"));
		// The default is the numeric code that NONE reports, mapped through the same switch as the
		// stored codes.
		int authTypeIndex = Integer.parseInt(m_legacySettings.getProperty("emailAuthType", String.valueOf(EmailServer.AuthType.NONE.getValue())));
		EmailServer.AuthType authType;
		switch(authTypeIndex)
		{
		case 0:
			authType = EmailServer.AuthType.PLAIN_TEXT_AUTH;
			break;
		case 1:
			authType = EmailServer.AuthType.SSL_AUTH;
			break;
		case 2:
			authType = EmailServer.AuthType.TLS_AUTH;
			break;
		case -1:
			authType = EmailServer.AuthType.NONE;
			break;
		default:
			authType = EmailServer.AuthType.NONE;
			break;
		}
		int portNum = 0;
		try
		{
			// An empty port value is read as 0 instead of failing to parse. A non-numeric one is
			// logged and also leaves 0, so no mail server is set up.
			portNum = Integer.parseInt(m_legacySettings.getProperty("emailPortNum", "0").length() == 0 ? "0" : 
				m_legacySettings.getProperty("emailPortNum", "0"));
		}
		catch(NumberFormatException fEx)
		{
			FileLogger.logToFile("Failed to load email server port number from settings file. Tried to parse: " + 
					m_legacySettings.getProperty("emailPortNum") + " as a number with exception: " + fEx.getMessage());
			fEx.printStackTrace();
		}
		String emailAuthUName = m_legacySettings.getProperty("emailAuthUserName", "");
		String emailAuthPass = m_legacySettings.getProperty("emailAuthPass", "");
		if(portNum > 0)
		{
			if((emailAuthUName.length() > 0) || (emailAuthPass.length() > 0))
			{	
				try {
					m_emailDetails = EmailServer.SetServerDetails(ip, portNum, fromAddress, 
							toAddress, authType, emailAuthUName, new String(Base64.decode(emailAuthPass.getBytes())));
				} catch (Base64DecodingException e) {
					// A password that is not valid Base64 is dropped without logging, giving a
					// server without authentication.
					m_emailDetails = EmailServer.SetServerDetails(ip, portNum, fromAddress, toAddress);
				}
			}
			else
				m_emailDetails = EmailServer.SetServerDetails(ip, portNum, fromAddress, toAddress);
		}
		
		String failedIPDetection = m_legacySettings.getProperty("alertSettingFailedIPDetection", "");
		String ipAddrChangeDetection = m_legacySettings.getProperty("alertSettingIPAddrChangeDetection", "");
		String invalidIPDetection = m_legacySettings.getProperty("alertSettingInvalidIPDetection", "");
		
		m_alertSettings = new AlertSettings();
		// The three flags are applied only when at least one key is present; otherwise the new
		// AlertSettings keeps its own defaults. For example, if only
		// alertSettingFailedIPDetection=true is present, that flag becomes true and the other two
		// false.
		if(!(failedIPDetection.isEmpty() && ipAddrChangeDetection.isEmpty() && invalidIPDetection.isEmpty()))
		{
			m_alertSettings.setFailedIPDetection(Boolean.parseBoolean(failedIPDetection));
			m_alertSettings.setIPAddrChangeDetection(Boolean.parseBoolean(ipAddrChangeDetection));
			m_alertSettings.setInvalidIPDetection(Boolean.parseBoolean(invalidIPDetection));
		}
		m_language = m_legacySettings.getProperty("language", "en-gb");
	}
	
	/**
	 * Reports whether SETTINGS_FOLDER exists. A SecurityException is treated as absent after the
	 * reason is printed.
	 */
	protected boolean settingsFolderExists()
	{
		// Make sure we can read the settings folder
		try
		{
			if(!Files.exists(Constants.SETTINGS_FOLDER))
				return false;
			else
				return true;
		}
		catch(SecurityException e)
		{
			System.out.println("Do not have permission to read folder: " + 
							   Constants.SETTINGS_FOLDER.toString() + ". Failed with exception: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * The same check for a given path: missing permission prints a message and returns false.
	 */
	protected boolean settingsFileExists(Path settingsFilePath)
	{
		// Check file exists
		try
		{
			if(!Files.exists(settingsFilePath))
				return false;
			else
				return true;
		}
		catch(SecurityException e)
		{
			System.out.println("Do not have permission to read file: " + 
							   settingsFilePath.toString() + ". Failed with exception: " + e.getMessage());
			return false;
		}
	}
	
	// Doubles single quotes so a value can sit inside a quoted SQL string literal
	private static String escapeSql(String value)
	{
		// For example, it's becomes it''s, which SQL reads back as it's. Null is returned
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Saves settings to settings database
	 * 
	 * @throws Exception If the save operation fails.
	 */
	public void saveSettings(boolean newSettings) throws Exception
	{
		// Writes every field in one statement. With newSettings true it inserts the row with
		// settings_id 1; with false it updates the table. Booleans become 1 or 0, and text values
		// are escaped and placed inside single quotes.
		String saveSettingsSql = "";
		
		int actionType = 0;
		
		// Maps the enum back to the codes the constructor reads. Any other constant would be
		// stored as 0.
		switch(m_actionType)
		{
		case SCRIPT:
			actionType = 1;
			break;
		case EXECUTABLE:
			actionType = 0;
			break;
		default:
			break;
		}
		
		// Defaults for when no mail server is set: auth type -1 reads back as NONE, and the
		// unquoted text null stores a SQL NULL port.
		int emailAuthType = -1;
		String emailAuthUserName = "";
		String emailAuthPassword = "";
		String emailServer = "";
		String emailPort = "null";
		String emailFromAddress = "";
		String emailToAddress = "";
		
		if(getEmailDetails() != null)
		{
			emailAuthType = getEmailDetails().getAuthenticationType().getValue();
			emailAuthUserName = getEmailDetails().getAuthUserName();
			// The constructor decodes this column with Base64 when it reads it back.
			emailAuthPassword = getEmailDetails().getEncodedAuthPassword();
			emailServer = getEmailDetails().getServer();
			emailPort = String.valueOf(getEmailDetails().getPortNumber());
			emailFromAddress = getEmailDetails().getFromAddress();
			emailToAddress = getEmailDetails().getToAddress();
		}
		
		// AlertSettings must exist so that its three flags can be formatted below.
		if(getAlertSettings() == null)
			m_alertSettings = new AlertSettings();
		
		if(newSettings)
		{
			// Numeric placeholders are unquoted and text ones quoted. The argument order must
			// match the column list exactly: 25 values for 25 columns.
			saveSettingsSql = String.format("INSERT INTO settings (settings_id, action_args, action_path, action_type, alert_setting_failed_ip_detection," + 
					"alert_setting_invalid_ip_detection, alert_setting_ip_addr_change_detection, auto_detect_update, update_interval," + 
					"update_interval_period, email_alerts, email_auth_required, email_auth_type, email_auth_user_name, email_auth_password," + 
					"email_server, email_port, email_from_address, email_to_address, language, last_changed_dtm, last_ip, script_cmd," + 
					"update_check_timeout, update_retry_attempts)\n" + 
					"VALUES (%s,'%s', '%s', %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, '%s', '%s', '%s', %s, '%s', '%s', '%s', '%s', '%s', '%s', %s, %s);",
					1, escapeSql(getActionArgs()), escapeSql(getActionPath()), actionType, getAlertSettings().getFailedIPDetection() ? 1 : 0,
					getAlertSettings().getInvalidIPDetection() ? 1 : 0,
					getAlertSettings().getIPAddrChangeDetection() ? 1 : 0,
					getAutoDetectUpdate() ? 1 : 0, getUpdateInterval(),
					getUpdateIntervalPeriod(), getEmailAlertEnabled() ? 1 : 0, getEmailAuthRequired() ? 1 : 0,
					emailAuthType, escapeSql(emailAuthUserName), escapeSql(emailAuthPassword), 
					escapeSql(emailServer), emailPort, escapeSql(emailFromAddress), escapeSql(emailToAddress),
					escapeSql(getLanguage()), getLastChangeDate() == null ? DateFormatter.standardDateTime() : DateFormatter.standardDateTime(getLastChangeDate()),
					escapeSql(getLastIP()), escapeSql(getScriptCmd()),
					getUpdateCheckTimeout(), getUpdateRetryAttempts());
		}
		else
		{
			// Update existing settings
			saveSettingsSql = String.format("UPDATE settings\n" + 
					"   SET\taction_args = '%s',\n" + 
					"\t\t \taction_path = '%s',\n" + 
					"\t\t\taction_type = %s,\n" + 
					"\t\t\talert_setting_failed_ip_detection = %s,\n" + 
					"\t\t\talert_setting_invalid_ip_detection = %s,\n" + 
					"\t\t\talert_setting_ip_addr_change_detection = %s,\n" + 
					"\t\t\tauto_detect_update = %s,\n" + 
					"\t\t\tupdate_interval = %s,\n" + 
					"\t\t\tupdate_interval_period = %s,\n" + 
					"\t\t\temail_alerts = %s,\n" + 
					"\t\t\temail_auth_required = %s,\n" + 
					"\t\t\temail_auth_type = %s,\n" + 
					"\t\t\temail_auth_user_name = '%s',\n" + 
					"\t\t\temail_auth_password = '%s',\n" + 
					"\t\t\temail_server = '%s',\n" + 
					"\t\t\temail_port = %s,\n" + 
					"\t\t\temail_from_address = '%s',\n" + 
					"\t\t\temail_to_address = '%s',\n" + 
					"\t\t\tlanguage = '%s',\n" + 
					"\t\t\tlast_changed_dtm = '%s',\n" + 
					"\t\t\tlast_ip = '%s',\n" + 
					"\t\t\tscript_cmd = '%s',\n" + 
					"\t\t\tupdate_check_timeout = %s,\n" + 
					"\t\t\tupdate_retry_attempts = %s;",
					getActionArgs() == null ? "null" : escapeSql(getActionArgs()),
					getActionPath() == null ? "null" : escapeSql(getActionPath()), actionType, getAlertSettings().getFailedIPDetection() ? 1 : 0,
					getAlertSettings().getInvalidIPDetection() ? 1 : 0,
					getAlertSettings().getIPAddrChangeDetection() ? 1 : 0,
					getAutoDetectUpdate() ? 1 : 0, getUpdateInterval(),
					getUpdateIntervalPeriod(), getEmailAlertEnabled() ? 1 : 0, getEmailAuthRequired() ? 1 : 0,
					emailAuthType, escapeSql(emailAuthUserName), escapeSql(emailAuthPassword), 
					escapeSql(emailServer), emailPort, escapeSql(emailFromAddress), escapeSql(emailToAddress),
					escapeSql(getLanguage()), getLastChangeDate() == null ? DateFormatter.standardDateTime() : DateFormatter.standardDateTime(getLastChangeDate()),
					escapeSql(getLastIP()), escapeSql(getScriptCmd()),
					getUpdateCheckTimeout(), getUpdateRetryAttempts());
		}
		
		try
		{
			// An SQLException is rethrown as a plain Exception whose message includes the full
			// statement text.
			m_db.runSQL(saveSettingsSql);
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new Exception("Error running: " + saveSettingsSql + "\n with error: " + e.getLocalizedMessage());
		}
	}
	
	public String getLastIP()
	{
		return m_previousIP;
	}
	
	public void setLastIP(String IP)
	{
		m_previousIP = IP;
	}
	
	public Date getLastChangeDate()
	{
		return m_lastChangeDtm;
	}
	
	/**
	 * Sets the value that getLastChangeDate returns and saveSettings writes as last_changed_dtm.
	 */
	public void setLastUpdateDate(Date syncDate)
	{
		m_lastChangeDtm = syncDate;
	}
	
	public String getActionPath()
	{
		return m_actionPath;
	}
	
	public void setActionPath(String path)
	{
		m_actionPath = path;
	}
	
	public String getActionArgs()
	{
		return m_actionArgs;
	}
	
	public void setActionArgs(String args)
	{
		m_actionArgs = args;
	}

	public int getUpdateInterval()
	{
		return m_updateInterval;
	}
	
	public void setUpdateInterval(int interval)
	{
		m_updateInterval = interval;
	}
	
	public int getUpdateIntervalPeriod()
	{
		return m_updateIntervalPeriod;
	}
	
	public void setUpdateIntervalPeriod(int interval)
	{
		m_updateIntervalPeriod = interval;
	}
	
	/**
	 * Multiplies by long constants so that large values do not overflow int: 30 days is 30 ×
	 * 86,400,000 = 2,592,000,000, which is above the int maximum. For example, interval 5 with
	 * period 1 gives 18,000,000. An unknown period gives -1, and auto-detect mode ignores both
	 * fields and returns one minute.
	 */
	public long getUpdateIntervalAsMilliseconds()
	{
		int settingsInterval = m_updateInterval;
		long intervalResult = 0;
		
		if(!m_autoDetectUpdate)
		{
			// Period: 0 = minutes, 1 = hours, 2 = days
			switch(m_updateIntervalPeriod)
			{
			case 0:
				intervalResult = 60000L * settingsInterval;
				break;
				
			case 1:
				intervalResult = 3600000L * settingsInterval;
				break;
				
			case 2:
				intervalResult = 86400000L * settingsInterval;
				break;
				
			default:
				intervalResult = -1L;
				break;
			}
		}
		else
		{
			// We don't know when to check for the next update in autoDetect mode
			// Use some sensible numbers and go
			intervalResult = 60000L;
		}
		return intervalResult;
	}
	
	public int getUpdateRetryAttempts()
	{
		return m_updateRetryAttempts;
	}
	
	public void setUpdateRetryAttempts(int numRetryAttempts)
	{
		m_updateRetryAttempts = numRetryAttempts;
	}
	
	public int getUpdateCheckTimeout()
	{
		return m_updateCheckTimeout;
	}
	
	public void setUpdateCheckTimeout(int timeout)
	{
		m_updateCheckTimeout = timeout;
	}
	
	public boolean getAutoDetectUpdate()
	{
		return m_autoDetectUpdate;
	}
	
	public void setAutoDetectUpdate(boolean autoDetect)
	{
		m_autoDetectUpdate = autoDetect;
	}
	
	public ActionType getActionType()
	{
		return m_actionType;
	}
	
	public void setActionType(ActionType type)
	{
		m_actionType = type;
	}
	
	public String getScriptCmd()
	{
		return m_scriptCmd;
	}
	
	public void setScriptCmd(String cmd)
	{
		m_scriptCmd = cmd;
	}
	
	public boolean getEmailAlertEnabled()
	{
		return m_emailAlertEnabled;
	}
	
	public void setEmailAlertEnabled(boolean alertEnabled)
	{
		m_emailAlertEnabled = alertEnabled;
	}
	
	public boolean getEmailAuthRequired()
	{
		return m_emailAuthRequired;
	}
	
	public void setEmailAuthRequired(boolean required)
	{
		m_emailAuthRequired = required;
	}
	
	public EmailServer getEmailDetails()
	{
		return m_emailDetails;
	}
	
	public void setEmailDetails(EmailServer details)
	{
		m_emailDetails = details;
	}
	
	public AlertSettings getAlertSettings()
	{
		return m_alertSettings;
	}
	
	public void setAlertSettings(AlertSettings alertSettings)
	{
		m_alertSettings = alertSettings;
	}
	

	public String getLanguage()
	{
		return m_language;
	}
	
	/**
	 * Accepts only a code that Lang.langExists reports. Otherwise the current language stays and
	 * an Exception naming the code is thrown.
	 */
	public void setLanguage(String langCode) throws Exception
	{
		if(Lang.langExists(langCode))
			m_language = langCode;
		else
			throw new Exception("Language " + langCode + " not found");
	}
}
