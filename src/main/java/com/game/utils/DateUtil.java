/*
 * Shifts a yyyy-MM-dd date by a day count, rolling over months and years; for example,
 * "2001-01-31" plus 1 gives "2001-02-01". Unparseable input throws IllegalArgumentException.
 */
package com.game.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
	public static String addDay(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(format.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
		cal.add(Calendar.DAY_OF_MONTH, days);
		return format.format(cal.getTime());
	}
}
