/*
 * Appends timestamped lines to one log file and creates the folder and file first if they are
 * missing. logToFile checks the folder, then the file, then opens the file in append mode and
 * writes "timestamp-message" plus a newline. logDebug only forwards to it. Both methods are static
 * synchronized, so calls within one JVM write one line at a time.
 */
package logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ui.Constants;

public class FileLogger {
	private FileLogger() {}
	
	private static boolean logFolderExists() {
		try {
			if (Files.exists(Constants.LOG_FOLDER) == false) {
				return false;
			}
		} catch (SecurityException e) {
			System.out.println("Do not have permission to read folder: " + Constants.LOG_FOLDER.toString() + ". Failed with exception: " + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	private static boolean logFileExists() {
		try {
			if (Files.exists(Constants.LOG_FILE) == false) {
				return false;
			}
		} catch (SecurityException e) {
			System.out.println("Do not have permission to read folder: " + Constants.LOG_FOLDER.toString() + ". Failed with exception: " + e.getMessage());
			return false;
		}
		
		return true;
	}
	
	synchronized public static void logToFile(final String msg) {
		try {
			if (logFolderExists() == false) {
				// createDirectory makes only one level, so the parent of LOG_FOLDER must already
				// exist.
				Files.createDirectory(Constants.LOG_FOLDER);
			}
			
			final File logFile = Constants.LOG_FILE.toFile();
			if (logFileExists() == false) {
				logFile.createNewFile();
			}

			FileWriter fw = new FileWriter(logFile.getAbsoluteFile(), true);
			BufferedWriter bw = new BufferedWriter(fw);
			
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = new Date();
			
			bw.append(dateFormat.format(date) + "-" + msg);
			bw.newLine();
			bw.close();
		} catch (IOException e) {
			System.out.println("Could not write error to log. Do you have write permissions on the log file?");
			e.printStackTrace();
		}
	}
	
	synchronized public static void logDebug(final String msg) {
		logToFile(msg);
	}
}
