/*
 * Formats and parses date-times in the fixed pattern "yyyy/MM/dd HH:mm:ss" and converts a Date to
 * a Calendar. Each method builds a new formatter, so calls share no state.
 */
package formatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormatter {
	private DateFormatter () {}
	
	public static String standardDateTime() {
	    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    Date date = new Date();
	    return dateFormat.format(date);
	}
	
	public static String standardDateTime(Date dateToFormat) {
	    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    return dateFormat.format(dateToFormat);
	}
	
	/**
	 * Parses a "yyyy/MM/dd HH:mm:ss" string into a Date, e.g. "2020/01/05 13:04:09"; text that does
	 * not match raises ParseException.
	 */
	public static Date parseStandardDateTime(final String date) throws ParseException {
	    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    return format.parse(date);
	}
	
	public static Calendar parseDateToCalendar(final Date theDate) {
		// The UK locale sets calendar rules such as the first day of the week. The time zone is
		// the default one.
		Calendar cal = new GregorianCalendar(Locale.UK);
		cal.setTime(theDate);
		return cal;
	}
}
