/*
 * Checks WASTrace against the stubbed RAS service by capturing System.out and comparing the exact
 * lines each call writes. Each test swaps System.out for an in-memory stream before it runs and
 * restores it afterwards, so the text compared is only what that test wrote. The expected lines
 * show WASTrace adding the com.ibm.websphere.commerce. prefix to each logger name. They also show
 * type 8192 for debug, 4 for entry and exit, and 2048 for events and exceptions.
 */
package com.ibm.commerce.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CyclicBarrier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.ras.RASTraceLogger;

/**
 * Each test uses its own logger name, as WASTrace caches loggers for the whole run.
 */
public class WASTraceTest {

	/**
	 * lines() appends this after each expected line, so the expected text matches what println
	 * writes on any platform.
	 */
	private static final String EOL = System.getProperty("line.separator");

	private PrintStream stdout;
	private ByteArrayOutputStream written;

	@Before
	public void captureOut() {
		stdout = System.out;
		written = new ByteArrayOutputStream();
		System.setOut(new PrintStream(written, true));
	}

	@After
	public void restoreOut() {
		// Restoring the stream stops the capture from swallowing output from later tests or from
		// the runner.
		System.setOut(stdout);
	}

	/** The server's part: turns the named logger on. */
	private static void turnOn(String name) {
		WASTrace.getTraceLogger(name).isLogging = true;
	}

	/**
	 * Joins the expected lines, each followed by EOL. For example, {"a","b"} gives "a" EOL "b"
	 * EOL, which is what two println calls write.
	 */
	private String lines(String[] expected) {
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < expected.length; i++) {
			text.append(expected[i]).append(EOL);
		}
		return text.toString();
	}

	@Test
	public void getTraceLoggerCachesOneLoggerPerName() {
		assertSame(WASTrace.getTraceLogger("cache"), WASTrace.getTraceLogger("cache"));
		assertNotSame(WASTrace.getTraceLogger("cache"), WASTrace.getTraceLogger("cache2"));
	}

	@Test
	public void threadsAskingForOneNewNameShareOneLogger() throws Exception {
		// The race is repeated over 200 fresh names, because a name is new only in its own round
		// and so uncached for all eight threads at once.
		for(int round = 0; round < 200; round++) {
			final String name = "shared" + round;
			// The barrier releases all eight threads together, so their getTraceLogger calls
			// overlap.
			final CyclicBarrier start = new CyclicBarrier(8);
			final RASTraceLogger[] got = new RASTraceLogger[8];
			Thread[] threads = new Thread[8];
			for(int i = 0; i < threads.length; i++) {
				final int slot = i;
				threads[i] = new Thread() {
					public void run() {
						try {
							start.await();
						} catch(Exception e) {
							// A thread that cannot pass the barrier leaves its slot null, and the
							// assertSame below then reports it.
							return;
						}
						got[slot] = WASTrace.getTraceLogger(name);
					}
				};
				threads[i].start();
			}
			for(int i = 0; i < threads.length; i++) {
				// Each thread is joined before its slot is read, so its write is visible, and
				// got[0] is always joined before any comparison uses it.
				threads[i].join();
				assertSame(name, got[0], got[i]);
			}
		}
	}

	@Test
	public void nullAndEmptyNamesAreRefused() {
		String[] names = { null, "" };
		for(int i = 0; i < names.length; i++) {
			try {
				WASTrace.getTraceLogger(names[i]);
				// fail() throws an AssertionError, which the catch below does not take, so the
				// test passes only when the call throws IllegalArgumentException.
				fail("accepted " + names[i]);
			} catch(IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void nothingIsWrittenWhileTheLoggerIsOff() {
		// Before turnOn the logger is off, so neither call may print anything.
		assertFalse(WASTrace.isTracing("off"));
		WASTrace.debug("off", "C", "m", "hidden");
		WASTrace.entry("off", "C", "m");
		assertEquals("", written.toString());

		// The logger is turned on only after the checks, to show that isTracing follows isLogging.
		turnOn("off");
		assertTrue(WASTrace.isTracing("off"));
	}

	@Test
	public void debugWritesType8192WithItsParms() {
		turnOn("dbg");
		WASTrace.debug("dbg", "a.B", "run", "plain");
		WASTrace.debug("dbg", "a.B", "run", "one", "p1");
		// A single Object[] argument is written element by element, so p1 and 2 appear as two
		// separate words.
		WASTrace.debug("dbg", "a.B", "run", "many", new Object[] { "p1", new Integer(2) });
		assertEquals(lines(new String[] {
			"com.ibm.websphere.commerce.dbg 8192 a.B run plain",
			"com.ibm.websphere.commerce.dbg 8192 a.B run one p1",
			"com.ibm.websphere.commerce.dbg 8192 a.B run many p1 2" }), written.toString());
	}

	@Test
	public void entryAndExitWriteType4() {
		turnOn("flow");
		WASTrace.entry("flow", "a.B", "run");
		WASTrace.entry("flow", "a.B", "run", "p1");
		WASTrace.entry("flow", "a.B", "run", new Object[] { "p1", "p2" });
		WASTrace.exit("flow", "a.B", "run");
		WASTrace.exit("flow", "a.B", "run", "result");
		assertEquals(lines(new String[] {
			"com.ibm.websphere.commerce.flow 4 a.B run Entry",
			"com.ibm.websphere.commerce.flow 4 a.B run Entry p1",
			"com.ibm.websphere.commerce.flow 4 a.B run Entry p1 p2",
			"com.ibm.websphere.commerce.flow 4 a.B run Exit",
			"com.ibm.websphere.commerce.flow 4 a.B run Exit result" }), written.toString());
	}

	@Test
	public void eventWritesType2048() {
		turnOn("evt");
		WASTrace.event("evt", "a.B", "run", "started");
		WASTrace.event("evt", "a.B", "run", "done", new Object[] { "p1" });
		assertEquals(lines(new String[] {
			"com.ibm.websphere.commerce.evt 2048 a.B run started",
			"com.ibm.websphere.commerce.evt 2048 a.B run done p1" }), written.toString());
	}

	@Test
	public void exceptionWritesTheWholeStackTraceAsType2048() {
		turnOn("exc");
		Throwable t = new IllegalStateException("boom");
		WASTrace.exception("exc", "a.B", "run", t);
		String text = written.toString();
		// Only the first line is compared exactly, since the frames below it depend on the test
		// runner. This test's own frame must appear after that first line.
		assertTrue(text, text.startsWith("com.ibm.websphere.commerce.exc 2048 a.B run "
			+ "java.lang.IllegalStateException: boom" + EOL));
		assertTrue(text, text.indexOf("at com.ibm.commerce.ras.WASTraceTest."
			+ "exceptionWritesTheWholeStackTraceAsType2048") > 0);
	}
}
