/*
 * Runs a traced method by hand: it turns the orders logger on, then writes an entry, a debug
 * value, an event, a caught exception and an exit, all under the same class and method names.
 */
import com.ibm.commerce.ras.WASTrace;

/**
 * Writes one line of each kind through WASTrace, as server code does.
 * Run after the build: java -cp target/classes example/TraceExample.java
 */
public class TraceExample {

	private static final String LOGGER = "orders";
	private static final String CLASS = "com.example.OrderProcessor";

	public static void main(String[] args) {

		// The server's part: its trace setting turns the logger on.
		WASTrace.getTraceLogger(LOGGER).isLogging = true;

		// Without the line above, a new logger is off, isTracing gives false and none of these
		// calls would write.
		if(WASTrace.isTracing(LOGGER)) {
			WASTrace.entry(LOGGER, CLASS, "process", "order-17");
			WASTrace.debug(LOGGER, CLASS, "process", "customer", "c-42");
			WASTrace.event(LOGGER, CLASS, "process", "order accepted");
			try {
				// Thrown only so that exception() has a real stack trace to write.
				throw new IllegalStateException("warehouse closed");
			} catch(IllegalStateException e) {
				WASTrace.exception(LOGGER, CLASS, "process", e);
			}
			WASTrace.exit(LOGGER, CLASS, "process", Boolean.TRUE);
		}
	}
}
