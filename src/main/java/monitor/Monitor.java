package monitor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import logger.FileLogger;
import logger.UILogger;

import org.jsoup.Jsoup;

import settingTypes.ActionTypes.ActionType;
import settingTypes.EmailServer;

import settings.Settings;

import translation.Translator;

import ui.Constants;
import ui.MainUIThreadHook;

/**
 * Checks the public IP address at the set interval until terminated. On a change it stores the new
 * address, runs the set action and sends an e-mail alert when alerts are on.
 */
public class Monitor extends Thread
{
	private static final String IP_PATTERN = "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
	
	private Settings			m_settings;
	private Translator			m_tr;
	private UILogger			m_uiLogger;
	private MainUIThreadHook	m_threadHook;
	private volatile boolean	m_running;
	// Guards the wait between checks, so terminate can end it at once
	private final Object		m_waitLock = new Object();
	
	public Monitor(Settings settings, Translator tr, UILogger uiLogger, MainUIThreadHook threadHook)
	{
		m_settings = settings;
		m_tr = tr;
		m_uiLogger = uiLogger;
		m_threadHook = threadHook;
		// Running from creation, so a terminate before the thread gets going still stops it.
		m_running = true;
	}
	
	@Override
	public void run()
	{
		m_threadHook.threadRunStateChanged(true);
		
		while (m_running)
		{
			checkIP();
			
			synchronized (m_waitLock)
			{
				try
				{
					if (m_running)
						m_waitLock.wait(m_settings.getUpdateIntervalAsMilliseconds());
				}
				catch (InterruptedException e)
				{
					m_running = false;
				}
			}
		}
		
		m_threadHook.threadRunStateChanged(false);
	}
	
	public boolean isRunning()
	{
		return m_running;
	}
	
	/**
	 * Stops the monitor after the check in progress, if any.
	 */
	public void terminate()
	{
		synchronized (m_waitLock)
		{
			m_running = false;
			m_waitLock.notifyAll();
		}
	}
	
	private void checkIP()
	{
		String lang = m_settings.getLanguage();
		String ip = detectIP();
		
		if (ip == null)
		{
			log("Failed to detect IP address");
			if (alertsOn() && m_settings.getAlertSettings().getFailedIPDetection())
				sendAlert(m_tr.tr("IP Monitor alert: failed to detect IP address", lang),
						m_tr.tr("The IP address could not be detected by any of the IP check services.", lang));
			return;
		}
		
		if (!ip.matches(IP_PATTERN))
		{
			log("Invalid IP address received: %1$s", ip);
			if (alertsOn() && m_settings.getAlertSettings().getInvalidIPDetection())
				sendAlert(m_tr.tr("IP Monitor alert: invalid IP address received", lang),
						String.format(m_tr.tr("An invalid IP address was received: %1$s", lang), ip));
			return;
		}
		
		if (ip.equals(m_settings.getLastIP()))
			return;
		
		m_settings.setLastIP(ip);
		m_settings.setLastUpdateDate(new Date());
		try
		{
			m_settings.saveSettings(false);
		}
		catch (Exception e)
		{
			log("Failed to save the new IP address: %1$s", e.getMessage());
		}
		
		m_threadHook.ipAddressChanged(ip);
		log("IP address changed to: %1$s", ip);
		
		runAction();
		
		if (alertsOn() && m_settings.getAlertSettings().getIPAddrChangeDetection())
			sendAlert(m_tr.tr("IP Monitor alert: IP address changed", lang),
					String.format(m_tr.tr("The IP address changed to: %1$s", lang), ip));
	}
	
	/**
	 * Asks each IP check service in turn, each up to the set number of attempts, and returns the
	 * first answer, or null when none answers.
	 */
	private String detectIP()
	{
		int timeout = m_settings.getUpdateCheckTimeout();
		
		for (int x = 0; x < Constants.m_ip_check_url_default.length; x++)
		{
			for (int attempt = 0; attempt < m_settings.getUpdateRetryAttempts(); attempt++)
			{
				try
				{
					// Make sure the service can be reached before fetching its page
					Socket socket = new Socket();
					socket.connect(new InetSocketAddress(Constants.m_ip_check_host_default[x], Constants.m_ip_check_port_default[x]), timeout);
					socket.close();
					
					return Jsoup.connect(Constants.m_ip_check_url_default[x]).timeout(timeout).ignoreContentType(true).get().text().trim();
				}
				catch (IOException e)
				{
					FileLogger.logToFile("Failed to get the IP address from " + Constants.m_ip_check_url_default[x] + ": " + e.getMessage());
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Runs the action path, through the script command for a script, with the action arguments.
	 */
	private void runAction()
	{
		String path = m_settings.getActionPath();
		if (path == null || path.length() == 0)
			return;
		
		ArrayList<String> command = new ArrayList<String>();
		if (m_settings.getActionType() == ActionType.SCRIPT)
			command.addAll(Arrays.asList(m_settings.getScriptCmd().trim().split("\\s+")));
		command.add(path);
		if (m_settings.getActionArgs() != null && m_settings.getActionArgs().trim().length() > 0)
			command.addAll(Arrays.asList(m_settings.getActionArgs().trim().split("\\s+")));
		
		try
		{
			new ProcessBuilder(command).inheritIO().start();
			log("Ran action: %1$s", path);
		}
		catch (IOException e)
		{
			log("Failed to run action: %1$s", e.getMessage());
		}
	}
	
	private boolean alertsOn()
	{
		return m_settings.getEmailAlertEnabled() && m_settings.getEmailDetails() != null;
	}
	
	private void sendAlert(final String subject, final String text)
	{
		EmailServer server = m_settings.getEmailDetails();
		
		Properties props = new Properties();
		props.put("mail.smtp.host", server.getServer());
		props.put("mail.smtp.port", String.valueOf(server.getPortNumber()));
		if (m_settings.getEmailAuthRequired())
		{
			props.put("mail.smtp.auth", "true");
			switch (server.getAuthenticationType())
			{
			case SSL_AUTH:
				props.put("mail.smtp.ssl.enable", "true");
				break;
			case TLS_AUTH:
				props.put("mail.smtp.starttls.enable", "true");
				props.put("mail.smtp.starttls.required", "true");
				break;
			default:
				break;
			}
		}
		
		try
		{
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(server.getFromAddress()));
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(server.getToAddress()));
			message.setSubject(subject, "UTF-8");
			message.setText(text, "UTF-8");
			
			if (m_settings.getEmailAuthRequired())
				Transport.send(message, server.getAuthUserName(), server.getAuthPassword());
			else
				Transport.send(message);
		}
		catch (MessagingException e)
		{
			log("Failed to send alert e-mail: %1$s", e.getMessage());
		}
	}
	
	/**
	 * A fixed text goes to the window as it is, where FrmMain translates it.
	 */
	private void log(final String msg)
	{
		m_uiLogger.logMessage(msg);
		FileLogger.logToFile(msg);
	}
	
	/**
	 * The fixed part is translated before the value is filled in; the log file keeps the English.
	 */
	private void log(final String msg, final String value)
	{
		m_uiLogger.logMessage(String.format(m_tr.tr(msg, m_settings.getLanguage()), value));
		FileLogger.logToFile(String.format(msg, value));
	}
}
