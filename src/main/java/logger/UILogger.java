/*
 * Declares one method that takes a message string to log.
 */
package logger;

public interface UILogger {
	public void logMessage(final String message);
}
