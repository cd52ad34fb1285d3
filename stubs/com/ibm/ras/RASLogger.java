/*
 * Stand-in for the application server's RAS trace service, which can't be had here:
 * only the member that WASTrace uses.
 */
package com.ibm.ras;

/**
 * A logger of the trace service.
 */
public class RASLogger {

	/** True while this logger writes; a new logger is off until the server's trace setting turns it on. */
	public boolean isLogging;
}
