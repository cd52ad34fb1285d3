/*
 * Stand-in for the application server's RAS trace service, which can't be had here:
 * only the members that WASTrace calls.
 */
package com.ibm.websphere.ras;

import com.ibm.ras.RASLogger;
import com.ibm.ras.RASTraceLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the trace loggers and keeps them in named groups.
 */
public class Manager {

	/** The single Manager instance */
	private static final Manager MANAGER = new Manager();

	/** The loggers of each group, keyed by group name */
	private Map groups = new HashMap();

	private Manager() {
	}

	public static Manager getManager() {
		return MANAGER;
	}

	public RASTraceLogger createRASTraceLogger(String organization, String product, String component, String name) {
		return new RASTraceLogger(name);
	}

	public void addLoggerToGroup(RASLogger logger, String group) {

		List members = (List)groups.get(group);
		if(members == null) {
			members = new ArrayList();
			groups.put(group, members);
		}
		members.add(logger);
	}
}
