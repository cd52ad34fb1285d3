/*
 * Stand-in for the application server's RAS trace service, which can't be had here:
 * only the members that WASTrace calls. Each line goes to System.out, standing for the
 * server's trace log.
 */
package com.ibm.ras;

/**
 * A logger that writes trace, method entry and method exit lines.
 */
public class RASTraceLogger extends RASLogger {

	/** The name this logger writes its lines under */
	private String name;

	public RASTraceLogger(String name) {
		this.name = name;
	}

	public void trace(long type, String className, String methodName, String text) {
		write(type, className, methodName, text, new Object[0]);
	}

	public void trace(long type, String className, String methodName, String text, Object parm) {
		write(type, className, methodName, text, new Object[] { parm });
	}

	public void trace(long type, String className, String methodName, String text, Object[] parms) {
		write(type, className, methodName, text, parms);
	}

	public void entry(long type, String className, String methodName) {
		write(type, className, methodName, "Entry", new Object[0]);
	}

	public void entry(long type, String className, String methodName, Object parm) {
		write(type, className, methodName, "Entry", new Object[] { parm });
	}

	public void entry(long type, String className, String methodName, Object[] parms) {
		write(type, className, methodName, "Entry", parms);
	}

	public void exit(long type, String className, String methodName) {
		write(type, className, methodName, "Exit", new Object[0]);
	}

	public void exit(long type, String className, String methodName, Object retValue) {
		write(type, className, methodName, "Exit", new Object[] { retValue });
	}

	/**
	 * Writes one line: name, type, class, method, text, then each parm; nothing while the
	 * logger is off.
	 */
	private void write(long type, String className, String methodName, String text, Object[] parms) {

		if(!isLogging) {
			return;
		}
		StringBuffer line = new StringBuffer(name);
		line.append(' ').append(type).append(' ').append(className).append(' ').append(methodName);
		line.append(' ').append(text);
		for(int i = 0; i < parms.length; i++) {
			line.append(' ').append(parms[i]);
		}
		System.out.println(line);
	}
}
