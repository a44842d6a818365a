/*
 * Formats the current time with a given pattern. It also turns a yyyy-MM-dd HH:mm:ss timestamp
 * into a relative Chinese label, or into MM-dd once it is three or more days old.
 */
package com.yy.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** 当前时间按 pattern 格式化 */
	public static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/** mode 0：yyyy-MM-dd HH:mm:ss 转为 刚刚、N分钟前、N小时前、N天前，三天以前为 MM-dd；其他 mode 或无法解析时原样返回 */
	public static String formatTime(String time, int mode) {
		if (mode != 0) {
			return time;
		}
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
		} catch (Exception e) {
			return time;
		}
		// Whole minutes elapsed, truncated, so a future time gives a negative count and lands in
		// 刚刚. For example, 150 minutes gives 150/60 = 2 小时前, and 2000 minutes gives 2000/1440 = 1
		// 天前.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 3 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
	}
}
