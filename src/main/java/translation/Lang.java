package translation;

/**
 * The languages the program can be shown in, each a language code with its description. The
 * descriptions are kept in a fixed order, which the settings form's language list follows.
 */
public class Lang
{
	private static final String[] LANG_CODES = {"en-gb", "fr-fr"};
	private static final String[] LANG_DESCRIPTIONS = {"English (United Kingdom)", "French (France)"};
	
	private Lang() {}
	
	public static boolean langExists(String langCode)
	{
		return indexOf(LANG_CODES, langCode) >= 0;
	}
	
	/**
	 * The untranslated descriptions of all languages.
	 */
	public static String[] getLanguageDescriptions()
	{
		return LANG_DESCRIPTIONS.clone();
	}
	
	public static String getLangDescription(String langCode) throws Exception
	{
		int index = indexOf(LANG_CODES, langCode);
		if (index < 0)
			throw new Exception("Language " + langCode + " not found");
		return LANG_DESCRIPTIONS[index];
	}
	
	public static String getLangCodeForDescription(String description) throws Exception
	{
		int index = indexOf(LANG_DESCRIPTIONS, description);
		if (index < 0)
			throw new Exception("Language " + description + " not found");
		return LANG_CODES[index];
	}
	
	private static int indexOf(String[] values, String value)
	{
		for (int x = 0; x < values.length; x++)
		{
			if (values[x].equals(value))
				return x;
		}
		return -1;
	}
}
