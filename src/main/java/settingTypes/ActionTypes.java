package settingTypes;

/**
 * Holds the kinds of action run when the IP address changes.
 */
public class ActionTypes
{
	private ActionTypes() {}
	
	/**
	 * EXECUTABLE runs the action path itself; SCRIPT runs it through the script command.
	 */
	public enum ActionType
	{
		EXECUTABLE,
		SCRIPT
	}
}
