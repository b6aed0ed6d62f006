/*
 * Formats the current time, or a stored timestamp string, with a SimpleDateFormat pattern in the
 * default locale and time zone.
 */
package com.solvilor.greenw.parent.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/**
	 * 获取当前时间,用于显示
	 * 
	 * @param style 要转换的格式
	 */
	public static String getNowTime(String style) {
		SimpleDateFormat format = new SimpleDateFormat(style,
				Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		return format.format(date);
	}

	/**
	 * 获取毫秒时间转化的时间
	 * 
	 * @param style 要转换的格式
	 */
	public static String timeFormat(String check_update, String style) {
		SimpleDateFormat format = new SimpleDateFormat(style, Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		// The input is milliseconds since the epoch as decimal text. A null or non-numeric string
		// throws NumberFormatException.
		calendar.setTimeInMillis(Long.parseLong(check_update));
		Date date = calendar.getTime();
		return format.format(date);
	}
	
	/**
	 * 获取php时间戳转化的时间
	 * 
	 * @param style 要转换的格式
	 */
	public static String getTimeFromPHP(String check_update, String style) {
		SimpleDateFormat format = new SimpleDateFormat(style, Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		// Seconds are scaled to milliseconds: "1500000000" becomes 1500000000000. Values above
		// about 9.2e15 seconds overflow the long.
		calendar.setTimeInMillis(Long.parseLong(check_update)*1000);
		Date date = calendar.getTime();
		return format.format(date);
	}

}
