/*
 * Callbacks through which the Monitor reports its run state and IP changes.
 */
package ui;

public interface MainUIThreadHook
{
    public void threadRunStateChanged(boolean status); 
    public void ipAddressChanged(String newIP);
}
