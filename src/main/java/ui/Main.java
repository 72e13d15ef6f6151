package ui;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;

import settings.Settings;

import translation.Translator;

public class Main
{

	/**
	 * Creates the data folders, reads switches, then builds settings and the main window. Folder
	 * creation comes first because the settings and translation files are expected under these
	 * folders.
	 */
	public static void main(String[] args)
	{
		try
		{
			// Check and see if application data folder exists. If it does not, create it.
			if (!Files.exists(Constants.COMPANY_FOLDER))
			{
				// Company folder does not exist, so create it and everything below it
				Files.createDirectory(Constants.COMPANY_FOLDER);

				Files.createDirectory(Constants.APP_FOLDER);

				Files.createDirectory(Constants.TR_DB_FOLDER);
			}
			else if (!Files.exists(Constants.APP_FOLDER))
			{
				// Company folder exists, so app folder is missing
				Files.createDirectory(Constants.APP_FOLDER);

				Files.createDirectory(Constants.TR_DB_FOLDER);
			}
			else if (!Files.exists(Constants.TR_DB_FOLDER))
			{
				Files.createDirectory(Constants.TR_DB_FOLDER);
			}
			
			// Check command-line for special TFOX mode switch
			for (int x = 0; x < args.length; x++)
			{
			    // The switch is matched case-insensitively and may appear anywhere in the
			    // arguments.
			    if ((args[x]).toLowerCase().equals("--tfox-mode"))
			    {
			        // Must be set before FrmMain is built and before Settings is initialised,
			        // which can read these defaults.
			        Constants.m_tfox_mode = true;
					System.out.println("TFOX Mode enabled...");
					
			        // Setup TFOX-specific IP check defaults
                    Constants.m_ip_check_host_default = new String[]{"icanhazip.com"};
                    Constants.m_ip_check_url_default = new String[]{"http://icanhazip.com/"};
                    Constants.m_ip_check_port_default = new int[]{80};
			    }
			    // Puts the one IP check service given in place of the defaults
			    else if ((args[x]).toLowerCase().equals("--ip-check-url") && x + 1 < args.length)
			    {
			        URL checkUrl = new URL(args[++x]);
			        Constants.m_ip_check_host_default = new String[]{checkUrl.getHost()};
			        Constants.m_ip_check_url_default = new String[]{checkUrl.toString()};
			        Constants.m_ip_check_port_default = new int[]{checkUrl.getPort() != -1 ? checkUrl.getPort() : checkUrl.getDefaultPort()};
			    }
			}
			
			final Translator tr = new Translator();
			final Settings settings = Settings.initialiseSettings();
			
			FrmMain formMain = new FrmMain(settings, tr);
			formMain.setVisible(true);
		}
		catch (MalformedURLException e)
		{
			System.out.println("Invalid IP check URL: " + e.getMessage());
			System.exit(1);
		}
		catch (IOException e)
		{
			e.printStackTrace();

			ErrorMsgBox errMsg = new ErrorMsgBox();
			errMsg.showError("An error occurred when creating the necessary application folders.\nPlease make sure you have write access to create folder:\n\n" + Constants.APP_FOLDER, "Error");
			System.exit(1);
		}
	}
}
