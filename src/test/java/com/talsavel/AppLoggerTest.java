/*
 * Tests how AppLogger routes messages. The direct methods write only to logcat at their own level.
 * The "AndForward" methods write to logcat first and then add a level-marked line to LogSink.
 * Turning LogConfig off silences logcat but not forwarding. When SdkState is enabled but not
 * ready, each logcat entry is followed by a warning and nothing is forwarded. All of this state is
 * static, so every test relies on the @After reset.
 */
package com.talsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

	@After
	public void reset() {
		// Puts every static flag back to its default and empties the sink, so no test inherits
		// state from the one before it.
		LogConfig.loggingEnabled = true;
		SdkState.enabled = false;
		SdkState.ready = false;
		LogSink.lines.clear();
	}

	private static List<LogItem> logcat() throws Exception {
		// Reads AppLogger's private tag by reflection, so ShadowLog is filtered by the logger's
		// real tag rather than a copied value.
		Field tag = AppLogger.class.getDeclaredField("logTag");
		tag.setAccessible(true);
		return ShadowLog.getLogsForTag((String)tag.get(null));
	}

	private static void logPaired(Throwable cause) {
		// The calls run in a fixed order (info, error with cause, error, warning with cause,
		// warning), and the expected level arrays below are indexed by that order.
		AppLogger.logInfoAndForward("t");
		AppLogger.logErrorWithCauseAndForward("tc", cause);
		AppLogger.logErrorAndForward("d");
		AppLogger.logWarningWithCauseAndForward("dc", cause);
		AppLogger.logWarningAndForward("v");
	}

	@Test
	public void directWritesGoToLogcatAtTheirLevels() throws Exception {
		Throwable cause = new RuntimeException();
		AppLogger.logInfo("i");
		AppLogger.logError("e");
		AppLogger.logWarning("w");
		AppLogger.logErrorWithCause("ec", cause);
		AppLogger.logWarningWithCause("wc", cause);

		List<LogItem> logs = logcat();
		assertEquals(5, logs.size());
		int[] levels = { Log.INFO, Log.ERROR, Log.WARN, Log.ERROR, Log.WARN };
		String[] messages = { "i", "e", "w", "ec", "wc" };
		for (int index = 0; index < 5; index++) {
			assertEquals(levels[index], logs.get(index).type);
			assertEquals(messages[index], logs.get(index).msg);
		}
		// The methods that take a cause pass the very same Throwable object through to logcat.
		assertSame(cause, logs.get(3).throwable);
		assertSame(cause, logs.get(4).throwable);
		// Direct methods never forward to the sink.
		assertTrue(LogSink.lines.isEmpty());
	}

	@Test
	public void pairedMethodsWriteLogcatThenForwardToSink() throws Exception {
		Throwable cause = new RuntimeException();
		logPaired(cause);

		List<LogItem> logs = logcat();
		assertEquals(5, logs.size());
		int[] levels = { Log.INFO, Log.ERROR, Log.ERROR, Log.WARN, Log.WARN };
		for (int index = 0; index < 5; index++) {
			assertEquals(levels[index], logs.get(index).type);
		}
		assertSame(cause, logs.get(1).throwable);
		assertSame(cause, logs.get(3).throwable);

		assertEquals(5, LogSink.lines.size());
		assertEquals("I t", LogSink.lines.get(0));
		// Only the level marker is checked for the lines that carry a cause, not their exact
		// forwarded text.
		assertTrue(LogSink.lines.get(1).startsWith("E "));
		assertEquals("E d", LogSink.lines.get(2));
		assertTrue(LogSink.lines.get(3).startsWith("W "));
		assertEquals("W v", LogSink.lines.get(4));
	}

	@Test
	public void disabledLoggingDropsLogcatButStillForwards() throws Exception {
		LogConfig.loggingEnabled = false;
		AppLogger.logInfo("i");
		AppLogger.logErrorWithCause("ec", new RuntimeException());
		AppLogger.logInfoAndForward("t");

		// Both direct calls are dropped, while the forwarding call still reaches LogSink.
		assertTrue(logcat().isEmpty());
		assertEquals(Arrays.asList("I t"), LogSink.lines);
	}

	@Test
	public void enabledNotReadyWarnsInsteadOfForwarding() throws Exception {
		SdkState.enabled = true;
		logPaired(new RuntimeException());

		assertTrue(LogSink.lines.isEmpty());
		List<LogItem> logs = logcat();
		String[] messages = { "t", "tc", "d", "dc", "v" };
		// Ten entries means each message at an even index is followed by its own WARN entry at the
		// next odd index, and that entry's text differs from the message.
		assertEquals(10, logs.size());
		for (int index = 0; index < 5; index++) {
			assertEquals(messages[index], logs.get(2 * index).msg);
			LogItem warning = logs.get(2 * index + 1);
			assertEquals(Log.WARN, warning.type);
			assertNotEquals(messages[index], warning.msg);
		}

		// Once the SDK is ready, forwarding works again; the sink holds only this one line because
		// the earlier calls were never forwarded.
		SdkState.ready = true;
		AppLogger.logInfoAndForward("t");
		assertEquals(Arrays.asList("I t"), LogSink.lines);
	}

}
