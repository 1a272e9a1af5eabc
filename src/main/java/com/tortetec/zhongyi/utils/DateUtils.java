package com.tortetec.zhongyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and day arithmetic on epoch milliseconds, in the device's time zone.
 */
public final class DateUtils {

	private DateUtils() {
	}

	public static String formatDate(Date date, String pattern) {
		// A new SimpleDateFormat on every call, as its instances are not thread-safe; it uses the
		// default locale.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(long millis, String pattern) {
		return formatDate(new Date(millis), pattern);
	}

	/**
	 * For times sent as text; text that is not a number of milliseconds is returned as it is.
	 */
	public static String formatDate(String millisText, String pattern) {
		try {
			return formatDate(Long.parseLong(millisText.trim()), pattern);
		} catch (RuntimeException e) {
			return millisText;
		}
	}

	public static Calendar getCalendar(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	/**
	 * Midnight at the start of the day that holds millis.
	 */
	public static long toStartOfDay(long millis) {
		Calendar calendar = getCalendar(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * The last millisecond of the day that holds millis.
	 */
	public static long toEndOfDay(long millis) {
		Calendar calendar = getCalendar(toStartOfDay(millis));
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Adding a day instead of 24 hours keeps days of 23 or 25 hours right.
		return calendar.getTimeInMillis() - 1;
	}

	/**
	 * A day number that changes at local midnight, so two times of the same day give the same
	 * value.
	 */
	public static int getDay(long millis) {
		Calendar calendar = getCalendar(millis);
		// E.g. day 32 of year Y gives Y*1000 + 32; DAY_OF_YEAR is at most 366, so days never
		// collide.
		return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Midnight of this week's Monday.
	 */
	public static long getWeekStartTime() {
		Calendar calendar = getCalendar(toStartOfDay(System.currentTimeMillis()));
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; +5 mod 7 maps Monday to 0 and Sunday to 6.
		int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
		return calendar.getTimeInMillis();
	}

	public static Calendar parseDate(String text, String pattern) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat(pattern).parse(text));
		return calendar;
	}
}
