/*
 * Static logger that sends each message to Android's Log and, when fileLogEnabled is set, appends
 * it to a daily file. Every overload ends in log, using the static tag when none is given. init
 * must run before any file write, since writeToFile builds new File(logDir), which throws
 * NullPointerException while logDir is null.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日志打印
 */
public class Logger {
	public static Boolean logEnabled = true;// 日志开关
	public static Boolean fileLogEnabled = false;// 日志文件开关：true、将日志输出到文件进行保存；false、不进行文件保存

	public static String tag = "TAG";
	/**
	 * log matches only 'v', 'd', 'i', 'w' and 'e'; any other value sends every call to Log.v.
	 */
	public static char logLevel = 'v';//默认记录verbose（详细的）日志
	public static String logFilePrefix;
	public static String logDir;
	public static int maxLogDays = 7;//日志保存天数

	public static void init(Context ctx) {
		logDir = FileUtil.getLogDir(ctx);
		logFilePrefix = "Log";
	}

	public static void v(String tag, final Object msg) {
		v(tag, msg, null);
	}

	public static void v(Object msg) {
		v(tag, msg);
	}

	public static void v(String tag, final Object msg, Throwable tr) {
		// msg.toString() is called directly in every overload, so a null msg throws
		// NullPointerException.
		log(tag, msg.toString(), tr, 'v');
	}


	public static void d(String tag, final Object msg) {
		d(tag, msg, null);
	}

	public static void d(Object msg) {
		d(tag, msg);
	}

	public static void d(String tag, final Object msg, Throwable tr) {
		log(tag, msg.toString(), tr, 'd');
	}

	public static void i(String tag, final Object msg) {
		i(tag, msg, null);
	}

	public static void i(Object msg) {
		i(tag, msg);
	}

	public static void i(String tag, final Object msg, Throwable tr) {
		log(tag, msg.toString() , tr, 'i');
	}

	public static void w(String tag, final Object msg) {
		w(tag, msg, null);
	}

	public static void w(Object msg) {
		w(tag, msg);
	}

	public static void w(String tag, final Object msg, Throwable tr) {
		log(tag, msg.toString(), tr, 'w');
	}

	public static void e(String tag, final Object msg) {
		e(tag, msg, null);
	}

	public static void e(Object msg) {
		e(tag, msg);
	}

	public static void e(String tag, final Object msg, Throwable tr) {
		log(tag, msg.toString(), tr, 'e');
	}

	/**
	 * A call keeps its priority only when logLevel equals its level or is 'v'; otherwise it falls
	 * to Log.v, e.g. logLevel 'e' turns w calls verbose. Nothing is dropped, and the file copy
	 * ignores level.
	 */
	public static void log(String tag, String msg, Throwable tr, char level) {
		if (logEnabled) {
			if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
				Log.e(tag, msg, tr);
			} else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
				Log.w(tag, msg, tr);
			} else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
				Log.d(tag, msg, tr);
			} else if ('i' == level && ('i' == logLevel || 'v' == logLevel)) {
				Log.i(tag, msg, tr);
			} else {
				Log.v(tag, msg, tr);
			}

			//将日志写入日志文件
			if (fileLogEnabled) {
				writeToFile(String.valueOf(level), tag,
						msg + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
			}
		}
	}

	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dayFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * 将log日志写入文件中
	 *
	 * @param logLevel
	 *            日志严重级别
	 * @param tag
	 *            Log标签
	 * @param msg
	 *            log消息内容
	 */
	public synchronized static void writeToFile(String logLevel, String tag,
												 String msg) {
		// Appends "time:level:tag:msg" to logDir/logFilePrefix plus the day; synchronized, so the
		// shared formatters are never used concurrently here. I/O errors are printed, not thrown.
		Date now = new Date();

		// 日志输出到文件中的格式
		String dayString = dayFormat.format(now);
		String log = timeFormat.format(now) + ":" + logLevel + ":" + tag + ":"
				+ msg;

		// 创建文件夹
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// 写到日志文件中
		File logFile = new File(logDir, logFilePrefix + dayString);
		try {
			Writer writer = new FileWriter(logFile, true);
			BufferedWriter bufWriter = new BufferedWriter(writer);
			try {
				bufWriter.write(log);
				bufWriter.newLine();
			} finally {
				bufWriter.close();
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得maxLogDays天之前的日期
	 */
	public static Date getDateBeforeDays() {
		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);
		// A lenient Calendar rolls a negative day back a month: on 3 March with 7 days it gives 24
		// February.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - maxLogDays);
		now = calendar.getTime();
		return now;
	}

	/**
	 * Deletes only the file dated exactly maxLogDays ago, so older files go only if this runs
	 * daily.
	 */
	public static void deleteOldLogs() {
		Date date = getDateBeforeDays();
		String dayString = dayFormat.format(date);
		File file = new File(logDir, logFilePrefix + dayString);
		if (file.exists()) {
			file.delete();
		}
	}
}
