package com.ibm.commerce.ras;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.websphere.ras.Manager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class provides methods for tracing debug/trace method messages in a traditional
 * CommerceServer method trace style, e.g. method entry/exit.
 */
public class WASTrace {

	/** Copyright Declaration */
	public static final String COPYRIGHT = "(c) Copyright International Business Machines Corporation "
		+ "2000,2001,2003";

	/** A prefix assigned to the name of all RASTraceLoggers created by this class */
	private static final String LOGGER_PREFIX = "com.ibm.websphere.commerce.";

	/** The Organization name for the application that will use this logger. */
	private static final String ORGANIZATION_NAME = "IBM";

	/** The Product name for the application that will use this logger. */
	private static final String PRODUCT_NAME = "WebSphere Commerce";

	/** The name of the group every created logger is added to. */
	private static final String GROUP_NAME = "WebSphere Commerce";

	/** A reference to the single Manager instance */
	private static final Manager MANAGER = Manager.getManager();

	/** The initial size of the loggers Map */
	private static final int INITIAL_LOGGER_SIZE = 80;

	/**
	 * A Map caching the RASTraceLoggers created by this class, keyed by logger name.
	 * This Map is initialized to the size given by the INITIAL_LOGGER_SIZE field.
	 */
	private static Map loggers = new HashMap(INITIAL_LOGGER_SIZE);

	/**
	 * <code>isTracing()</code> is used to determine if a
	 * trace-level message will be logged by the logger identified
	 * by the <code>name</code> parameter at the current moment.
	 *
	 * @param name parameter used to identify the logger to which tracing should
	 * occur if enabled.
	 * @return true if tracing is enabled for the logger, false if it is not
	 */
	public static final boolean isTracing(String name) {

		// Asking whether tracing is on creates and registers the logger if it does not exist yet,
		// so this check has the same side effects as a first write.
		RASLogger log = getTraceLogger(name);
		// The answer reflects the logger's state at this moment only; callers that guard a costly
		// message with it should check right before building the message.
		return log.isLogging;

	}

	//-------------------------------------------------------------------------
	// Methods for writing log information
	//-------------------------------------------------------------------------

	/**
	 * <code>debug()</code> is used for outputing debug information to
	 * the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param message message for the log file.
	 */
	public static void debug(String loggerName, String className, String methodName, String message) {

		RASTraceLogger log = getTraceLogger(loggerName);
		// All debug overloads use the mask 8192, so debug messages can be turned on or off
		// together; a new overload should use the same value.
		log.trace(8192L, className, methodName, message);
	}

	/**
	 * <code>debug()</code> is used for outputing debug information to
	 * the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param message message for the log file.
	 * @param parm1 a single parm to be included in the message.
	 */
	public static void debug(String loggerName, String className, String methodName, String message, Object parm1) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.trace(8192L, className, methodName, message, parm1);

	}

	/**
	 * <code>debug()</code> is used for outputing debug information to
	 * the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param message message for the log file.
	 * @param parms an array of parms to be included in the message.
	 */
	public static void debug(String loggerName, String className, String methodName, String message, Object[] parms) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.trace(8192L, className, methodName, message, parms);
	}

	/**
	 * <code>entry()</code> is used to mark an entry into a method in
	 * the WebSphere trace log, using the RASTraceLogger for the
	 * requested logger name.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 */
	public static void entry(String loggerName, String className, String methodName) {

		RASTraceLogger log = getTraceLogger(loggerName);
		// Entry and exit share the mask 4, so method entry and exit lines appear or vanish as a
		// pair.
		log.entry(4L, className, methodName);
	}

	/**
	 * <code>entry()</code> is used to mark an entry into a method in
	 * the WebSphere trace log, using the RASTraceLogger for the
	 * requested logger name.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param parm1 a single parm to be included in the message.
	 */
	public static void entry(String loggerName, String className, String methodName, Object parm1) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.entry(4L, className, methodName, parm1);

	}

	/**
	 * <code>entry()</code> is used to mark an entry into a method in
	 * the WebSphere trace log, using the RASTraceLogger for the
	 * requested logger name.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param parms an array of parms to be included in the message.
	 */
	public static void entry(String loggerName, String className, String methodName, Object[] parms) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.entry(4L, className, methodName, parms);

	}

	/**
	 * <code>exit()</code> is used to mark an exit from a method in
	 * the WebSphere trace log, using the RASTraceLogger for the
	 * requested logger name.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 */
	public static void exit(String loggerName, String className, String methodName) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.exit(4L, className, methodName);
	}

	/**
	 * <code>exit()</code> is used to mark an exit from a method in
	 * the WebSphere trace log, using the RASTraceLogger for the
	 * requested logger name.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param retValue the value returned by the method.
	 */
	public static void exit(String loggerName, String className, String methodName, Object retValue) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.exit(4L, className, methodName, retValue);
	}

	/**
	 * <code>event()</code> is used for outputing informational
	 * events to the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param message message for the log file.
	 */
	public static void event(String loggerName, String className, String methodName, String message) {

		RASTraceLogger log = getTraceLogger(loggerName);
		// Events and exceptions share the mask 2048, so enabling events also shows exception stack
		// traces.
		log.trace(2048L, className, methodName, message);
	}

	/**
	 * <code>event()</code> is used for outputing informational
	 * events to the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param message message for the log file.
	 * @param parms an array of parms to be included in the message.
	 */
	public static void event(String loggerName, String className, String methodName, String message, Object[] parms) {

		RASTraceLogger log = getTraceLogger(loggerName);
		log.trace(2048L, className, methodName, message, parms);

	}

	/**
	 * <code>exception()</code> is used for outputing exceptions
	 * to the WebSphere trace log.
	 *
	 * @param loggerName the name of the logger for which the message should be output
	 * @param className the complete name of the class that is receiving the message
	 * @param methodName the name of the method that is receiving the message
	 * @param t the Throwable whose stack trace is written to the log.
	 */
	public static void exception(String loggerName, String className, String methodName, Throwable t) {

		RASTraceLogger log = getTraceLogger(loggerName);
		// The stack trace is rendered into a string so it goes to the trace log as a single
		// message instead of to the standard error stream.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// A null Throwable fails here with a NullPointerException, after the logger has already
		// been looked up or created.
		t.printStackTrace(pw);

		// Only the stack trace text is written; the exception is not passed as a parameter, so the
		// whole trace appears in the message body.
		log.trace(2048L, className, methodName, sw.toString());
	}

	/**
	 * Gets the RASTraceLogger corresponding to the passed in name. The
	 * Logger is created and added to the group if it was not previously created.
	 * This method will throw an IllegalArgumentException if the name parameter
	 * is null or an empty string.
	 *
	 * @param name the suffix for the RASTraceLogger name
	 * @return RASTraceLogger a logger for the passed in name, the constructed name would follow the
	 * construction: LOGGER_PREFIX + name
	 */
	public static final synchronized RASTraceLogger getTraceLogger(String name) {

		// A null or empty name is rejected before any lookup, so every public method of this class
		// throws IllegalArgumentException for such a name.
		if(name == null || name.equals("")) {
			throw new IllegalArgumentException();
		}

		// The cache is keyed by the bare name, not the prefixed one, and only this method puts
		// into it, so every value is a RASTraceLogger and the cast cannot fail.
		RASTraceLogger log = (RASTraceLogger)loggers.get(name);

		if(log == null) {
			// A new logger is registered under LOGGER_PREFIX + name, so "orders" becomes
			// "com.ibm.websphere.commerce.orders", while the organization and product stay fixed
			// for every logger.
			log = MANAGER.createRASTraceLogger(ORGANIZATION_NAME, PRODUCT_NAME,
											   name, LOGGER_PREFIX + name);
			// Group membership is added only when the logger is first created; later calls return
			// the cached instance without touching the group again.
			MANAGER.addLoggerToGroup(log, GROUP_NAME);
			// Caching the logger means the Manager is asked to create each name once, and every
			// later call with the same name shares one logger.
			loggers.put(name, log);
		}
		return log;
	}
}
