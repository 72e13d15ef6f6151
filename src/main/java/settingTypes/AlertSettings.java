/*
 * Holds one on/off flag for each of three alert events; Monitor's checkIP reads the matching flag
 * only when e-mail alerts are on.
 */
package settingTypes;

/**
 * Which events are e-mailed as alerts. Every alert is on until set otherwise.
 */
public class AlertSettings
{
	/**
	 * Read when detectIP finds no address.
	 */
	private boolean m_failedIPDetection = true;
	/**
	 * Read when an answer fails IP_PATTERN.
	 */
	private boolean m_invalidIPDetection = true;
	private boolean m_ipAddrChangeDetection = true;
	
	public boolean getFailedIPDetection()
	{
		return m_failedIPDetection;
	}
	
	public void setFailedIPDetection(boolean alert)
	{
		m_failedIPDetection = alert;
	}
	
	public boolean getInvalidIPDetection()
	{
		return m_invalidIPDetection;
	}
	
	public void setInvalidIPDetection(boolean alert)
	{
		m_invalidIPDetection = alert;
	}
	
	public boolean getIPAddrChangeDetection()
	{
		return m_ipAddrChangeDetection;
	}
	
	public void setIPAddrChangeDetection(boolean alert)
	{
		m_ipAddrChangeDetection = alert;
	}
}
