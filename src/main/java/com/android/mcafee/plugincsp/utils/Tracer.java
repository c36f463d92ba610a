/*
 * Static logging front that forwards to one swappable Logger; until setLogger supplies one, every
 * call is a no-op and isLoggable returns false. The two-argument variants append the calling
 * thread's id to the message, while the throwable variants pass the message unchanged.
 */
package com.android.mcafee.plugincsp.utils;

public class Tracer {
	/**
	 * Priority levels use the same numbers as android.util.Log, from VERBOSE 2 up to ERROR 6.
	 */
	public static final int ERROR = 6;
	public static final int WARN = 5;
	public static final int INFO = 4;
	public static final int DEBUG = 3;
	public static final int VERBOSE = 2;
	private static volatile Logger logger = null;


	public static void d(String tag, String message) {
		// Read once into a local so a concurrent setLogger(null) between the check and the call
		// cannot cause a NullPointerException; the same pattern repeats in each method.
		Logger tracer = getLogger();
		if(tracer!=null) {
			// For example, message "start" on thread 12 is sent as "start-Thread_Id is-12".
			tracer.d(tag, message+"-Thread_Id is-"+Thread.currentThread().getId());
		}
	}

	public static void d(String tag, String message, Throwable exception) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.d(tag, message, exception);
		}
	}

	public static void e(String tag, String message) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.e(tag, message+"-Thread_Id is-"+Thread.currentThread().getId());
		}
	}

	public static void e(String tag, String message, Throwable exception) {
		Logger tracer =getLogger();
		if(tracer!=null) {
			tracer.e(tag, message, exception);
		}
	}

	public static void i(String tag, String message) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.i(tag, message+"-Thread_Id is-"+Thread.currentThread().getId());
		}
	}

	public static void i(String tag, String message, Throwable exception) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.i(tag, message, exception);
		}
	}

	public static void v(String tag, String message) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.v(tag, message+"-Thread_Id is-"+Thread.currentThread().getId());
		}
	}

	public static void v(String tag, String message, Throwable exception) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.v(tag, message, exception);
		}
	}

	public static void w(String tag, String message) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.w(tag, message+"-Thread_Id is-"+Thread.currentThread().getId());
		}
	}

	public static void w(String tag, String message, Throwable exception) {
		Logger tracer = getLogger();
		if(tracer!=null) {
			tracer.w(tag, message, exception);
		}
	}

	public static boolean isLoggable(String tag, int level) {
		Logger tracer = getLogger();
		if (tracer != null ) {
			return tracer.isLoggable(tag,level);
		}

		return false;
	}

	public static synchronized Logger getLogger() {
		return logger;
	}

	/**
	 * Passing null turns logging off again.
	 */
	public static synchronized void setLogger(Logger logger){
		Tracer.logger = logger;
	}
}
