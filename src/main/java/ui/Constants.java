package ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Application wide paths, version and IP check defaults. The folders nest under the user's home in
 * the order Main creates them: company folder, app folder, then the folders inside the app folder.
 */
public class Constants
{
	private Constants() {}
	
	public static final String VERSION = "1.0.0";
	
	public static final Path COMPANY_FOLDER = Paths.get(System.getProperty("user.home"), "ExampleSoftware");
	public static final Path APP_FOLDER = COMPANY_FOLDER.resolve("IPMonitor");
	public static final Path TR_DB_FOLDER = APP_FOLDER.resolve("translations");
	public static final Path LOG_FOLDER = APP_FOLDER.resolve("logs");
	public static final Path LOG_FILE = LOG_FOLDER.resolve("ipmonitor.log");
	public static final Path SETTINGS_DB_PATH = APP_FOLDER.resolve("settings.db");
	
	// Older versions kept their settings in files in this folder; they are imported into the
	// settings database and removed on the first start without a database.
	public static final Path SETTINGS_FOLDER = APP_FOLDER.resolve("settings");
	public static final Path SETTINGS_PATH = SETTINGS_FOLDER.resolve("settings.properties");
	public static final Path SETTINGS_PATH_LEGACY = SETTINGS_FOLDER.resolve("settings.txt");
	
	// The site FrmAbout links to
	public static final URL CHECK_UPDATE_URL = siteUrl();
	
	// Set by Main from the command line before the settings and main window are built
	public static boolean m_tfox_mode = false;
	
	// Public IP check services, one entry per service in each of the three arrays
	public static String[] m_ip_check_host_default = new String[]{"checkip.amazonaws.com", "api.ipify.org", "ipecho.net"};
	public static String[] m_ip_check_url_default = new String[]{"http://checkip.amazonaws.com/", "http://api.ipify.org/", "http://ipecho.net/plain"};
	public static int[] m_ip_check_port_default = new int[]{80, 80, 80};
	
	private static URL siteUrl()
	{
		try
		{
			return new URL("http://www.ipmonitor-site.example/");
		}
		catch (MalformedURLException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
