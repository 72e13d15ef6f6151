package settingTypes;

import java.util.Base64;

/**
 * The mail server alerts are sent through, with its addresses and login details.
 */
public class EmailServer
{
	/**
	 * The values are stored in the settings database and match the settings form's combo indexes.
	 */
	public enum AuthType
	{
		NONE(-1),
		PLAIN_TEXT_AUTH(0),
		SSL_AUTH(1),
		TLS_AUTH(2);
		
		private final int m_value;
		
		private AuthType(int value)
		{
			m_value = value;
		}
		
		public int getValue()
		{
			return m_value;
		}
	}
	
	private String m_server;
	private int m_portNumber;
	private String m_fromAddress;
	private String m_toAddress;
	private AuthType m_authType;
	private String m_authUserName;
	private String m_authPassword;
	
	private EmailServer() {}
	
	/**
	 * A server that needs no authentication.
	 */
	public static EmailServer SetServerDetails(String server, int port, String from, String to)
	{
		return SetServerDetails(server, port, from, to, AuthType.NONE, "", "");
	}
	
	public static EmailServer SetServerDetails(String server, int port, String from, String to,
			AuthType authType, String userName, String password)
	{
		EmailServer details = new EmailServer();
		details.m_server = server;
		details.m_portNumber = port;
		details.m_fromAddress = from;
		details.m_toAddress = to;
		details.m_authType = authType;
		details.m_authUserName = userName;
		details.m_authPassword = password;
		return details;
	}
	
	public String getServer()
	{
		return m_server;
	}
	
	public int getPortNumber()
	{
		return m_portNumber;
	}
	
	public String getFromAddress()
	{
		return m_fromAddress;
	}
	
	public String getToAddress()
	{
		return m_toAddress;
	}
	
	public AuthType getAuthenticationType()
	{
		return m_authType;
	}
	
	public String getAuthUserName()
	{
		return m_authUserName;
	}
	
	public String getAuthPassword()
	{
		return m_authPassword;
	}
	
	/**
	 * The password as it is stored in the settings database: Base64 of its bytes, which Settings
	 * decodes on load.
	 */
	public String getEncodedAuthPassword()
	{
		return Base64.getEncoder().encodeToString(m_authPassword.getBytes());
	}
}
