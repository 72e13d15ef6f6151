package translation;

import database.SQLite;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.SQLException;

import logger.FileLogger;

import ui.Constants;

/**
 * Translates the program's English texts. The translations are kept in an SQLite database in the
 * translation folder, created from the script shipped with the program when it is missing or older
 * than that script.
 */
public class Translator
{
	// Raise this with the db_version in database/translation/create_db.sql when the texts change
	private static final int TR_DB_VERSION = 1;
	private static final Path TR_DB_PATH = Constants.TR_DB_FOLDER.resolve("translations.db");
	
	private SQLite m_db;
	
	/**
	 * Without a translation database every text is shown as it is.
	 */
	public Translator()
	{
		try
		{
			m_db = new SQLite(TR_DB_PATH);
			
			int dbVersion = -1;
			try
			{
				dbVersion = m_db.getDatabaseVersion();
			}
			catch (SQLException e)
			{
				// No database yet
			}
			
			if (dbVersion < TR_DB_VERSION)
				createDatabase();
		}
		catch (Exception e)
		{
			m_db = null;
			FileLogger.logToFile("Failed to open the translation database: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void createDatabase() throws Exception
	{
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("database/translation/create_db.sql");
		String createDbSql = new String(is.readAllBytes(), StandardCharsets.UTF_8);
		is.close();
		
		m_db.runSQL(createDbSql);
	}
	
	/**
	 * Returns the text in the given language, or the text itself where there is no translation.
	 */
	public synchronized String tr(String text, String langCode)
	{
		if (m_db == null)
			return text;
		
		try
		{
			return m_db.runQueryReturnString("SELECT translated_text FROM translation WHERE lang_code = ? AND source_text = ?;", langCode, text);
		}
		catch (SQLException e)
		{
			// No translation found
			return text;
		}
	}
}
