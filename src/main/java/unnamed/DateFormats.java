/*
 * Day and month abbreviations plus one shared calendar fixed to GMT.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class DateFormats
{
	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	/**
	 * A single row: months are at [0][0..11], January first.
	 */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};
	static boolean[] loaded;
	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

	DateFormats()
	{
	}
}
