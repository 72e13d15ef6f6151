package ui;

import settings.Settings;

/*
 * Callback notified when the application settings have changed.
 */
public interface SettingsChangeHook
{
	/**
	 * Receives the settings object after a change.
	 */
	public void SettingsChanged(Settings settings);
}
