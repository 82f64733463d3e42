/*
 * Tags each log line with the calling file, method and line number taken from a fresh stack trace.
 * Every public log method asks isEnabled first, then captureCallerInfo stores the caller in the
 * static fields and buildMessage reads them, so capture must run before building. Since isEnabled
 * returns false, each log method returns before doing anything.
 */
package app.util;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class Logger {
    // 文件名
    public static String fileName;
    // 方法名
    public static String methodName;
    // 所在行号
    public static int lineNumber;


    /**
     * Produces text such as ==onCreate(MainActivity.java:42)==:message from the most recently
     * captured caller.
     */
    public static String buildMessage(String message) {
        StringBuffer sb = new StringBuffer();
        sb.append("==").append(methodName).append("(").append(fileName).append(":")
                .append(lineNumber).append(")==:").append(message);
        return sb.toString();
    }

    public static void debug(String message) {
        if (!isEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.d(fileName, buildMessage(message));
    }


    public static void error(String message) {
        if (!isEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.e(fileName, buildMessage(message));
    }

    /**
     * fetch file name, line number and method name.
     * stackTraceElements[0] -> the logging method;
     * stackTraceElements[1] -> caller info;
     *
     * @param stackTraceElements stack trace elements object array
     */
    public static void captureCallerInfo(StackTraceElement[] stackTraceElements) {
        // Index 1 is the code that called the log method only because the Throwable was created
        // inside that log method; calling this from anywhere else records a different frame.
        fileName = stackTraceElements[1].getFileName();
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }


    public static void info(String message) {
        if (!isEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.i(fileName, buildMessage(message));
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void verbose(String message) {
        if (!isEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.v(fileName, buildMessage(message));
    }

    public static void warn(String message) {
        if (!isEnabled()) {
            return;
        }
        captureCallerInfo(new Throwable().getStackTrace());
        Log.w(fileName, buildMessage(message));
    }
}
