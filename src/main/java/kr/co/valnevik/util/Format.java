/*
 * Converts between date text, Calendar objects and epoch milliseconds with SimpleDateFormat
 * patterns, and formats numbers as grouped prices or digit-only phone numbers. Failures are
 * swallowed rather than thrown: a failed parse gives null, a failed format gives an empty string,
 * and the string-to-string date conversion falls back to returning its input unchanged.
 */
package kr.co.valnevik.util;

import android.annotation.SuppressLint;
import android.telephony.PhoneNumberUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Format {

	@SuppressLint("SimpleDateFormat")
	public static class Date {
		public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

		/**
		 * Returns null when the text does not match the pattern, so callers must check before use.
		 * A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
		 */
		public static Calendar formatCalendar(final String date, final String format) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			Calendar calendar = new GregorianCalendar();
			try {
				calendar.setTime(df.parse(date));
			} catch (Exception e) {
				return null;
			}
			return calendar;
		}

		/**
		 * A null calendar gives an empty string. The pattern must be valid, because the
		 * SimpleDateFormat constructor runs before the try block.
		 */
		public static String formatString(final Calendar calendar, final String format) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			String result = "";
			if (calendar == null) {
				return result;
			}
			try {
				result = df.format(calendar.getTime());
			} catch (Exception e) {}
			return result;
		}

		/**
		 * The date is epoch milliseconds, formatted in the default time zone.
		 */
		public static String formatString(final long date, final String format) {
			final java.util.Date d = new java.util.Date(date);
			final SimpleDateFormat df = new SimpleDateFormat(format);
			String result = "";
			try {
				result = df.format(d);
			} catch (Exception e) {}
			return result;
		}

		/**
		 * The input must be in FORMAT_DEFAULT for the conversion to succeed.
		 */
		public static String formatString(final String date, final String to) {
			return formatString(date, FORMAT_DEFAULT, to);
		}

		public static String formatString(final String date, final String from, final String to) {
			Calendar c = formatCalendar(date, from);
			// On a parse failure the original text is returned unchanged, not an empty string.
			return c != null ? formatString(c, to) : date;
		}
	}

	public static class Number {
		/**
		 * Groups digits in threes and keeps no decimals, so DecimalFormat's default half-even
		 * rounding applies: 1234567.5 becomes "1,234,568".
		 */
		private static final String PATTERN_PRICE = "###,###,###,###,###,##0";

		public static String price(final String price) {
			if (Valid.empty(price))
				return "";
			String result = price;
			try {
				// Non-numeric text such as "abc" is returned as given, while "1234.4" becomes
				// "1,234".
				result = price(Double.parseDouble(price));
			} catch (Exception e) {}
			return result;
		}

		public static String price(final double price) {
			return new DecimalFormat(PATTERN_PRICE).format(price);
		}

		public static String phone(final String phone) {
			if (Valid.empty(phone))
				return "";
			// Every non-digit is removed before formatting, so spaces, dashes and brackets in the
			// input do not reach PhoneNumberUtils.
			return PhoneNumberUtils.formatNumber(phone.replaceAll("\\D", ""));
		}
	}
}
