/*
 * Writes log messages to Android logcat under one shared tag, and each logcat write happens only
 * while LogConfig.isLoggingEnabled() is true. The forwarding variants first make that logcat
 * write, then check SdkState. When SdkState is enabled but not ready, they call Runable.pull and
 * emit a fixed warning through logWarning instead of forwarding. In every other state, the message
 * goes to LogSink at the matching level. Variants that take a Throwable join the message and
 * throwable into one Locale.US formatted string before handing it to LogSink.
 */
package com.talsavel;

import android.util.Log;

import com.talsavel.tapcore.apps24.Runable;

import java.util.Locale;

/**
 * Static logging facade.
 */
class AppLogger {

	static Object placeholder = null;
	/**
	 * Built once during class initialisation and reused by every Log call below, so changing it
	 * affects all levels at once.
	 */
	private static final String logTag = StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 86, 82, 71, 69, 70, 81, 81, 48, 57,
		83, 82, 83, 53, 84, 82, 69, 115, 61 }) }));

	/**
	 * Drops the message silently when logging is disabled; nothing is buffered for later.
	 */
	public static void logInfo(String message) {
		if (LogConfig.isLoggingEnabled()) {
			Log.i(logTag, message);
		}
	}

	public static void logErrorWithCause(String message, Throwable throwable) {
		if (LogConfig.isLoggingEnabled()) {
			Log.e(logTag, message, throwable);
		}
	}

	public static void logInfoAndForward(String message) {
		logInfo(message);
		// Example states: enabled and not ready skips LogSink; not enabled, or enabled and ready,
		// forwards. So before readiness the message reaches only logcat, and only if logging is
		// on.
		if (SdkState.isEnabled() && !SdkState.isReady()) {
			placeholder = null;
			Runable.pull("b");
			// The fixed warning goes through logWarning, so it is subject to the same LogConfig
			// gate and never reaches LogSink.
			logWarning(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120,
				48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89, 110, 86, 48, 73, 72, 78, 48, 97, 87, 120,
				115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97, 87, 70, 48, 90, 87,
				81, 61 }) })));
		}
		else {
			LogSink.info(message);
		}
	}

	public static void logErrorWithCauseAndForward(String message, Throwable throwable) {
		logErrorWithCause(message, throwable);
		if (SdkState.isEnabled() && !SdkState.isReady()) {
			placeholder = null;
			Runable.pull("b");
			logWarning(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87,
				120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89, 110, 86, 48, 73, 72, 78, 48, 97, 87,
				120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97, 87, 70, 48,
				90, 87, 81, 61 }) })));
		}
		else {
			// LogSink.error receives one String made from a fixed pattern, the message and the
			// throwable, so the throwable is passed only in its formatted form.
			LogSink.error(String.format(Locale.US, StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 74, 55, 78, 88, 77, 54, 80,
				71, 74, 121, 80, 105, 86, 122 }) })), message, throwable));
		}
	}

	public static void logError(String message) {
		if (LogConfig.isLoggingEnabled()) {
			Log.e(logTag, message);
		}
	}

	public static void logWarningWithCause(String message, Throwable throwable) {
		if (LogConfig.isLoggingEnabled()) {
			Log.w(logTag, message, throwable);
		}
	}

	/**
	 * This has the same gating as logInfoAndForward, but the logcat copy is written at error level.
	 */
	public static void logErrorAndForward(String message) {
		logError(message);
		if (SdkState.isEnabled() && !SdkState.isReady()) {
			placeholder = null;
			Runable.pull("d");
			logWarning(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120,
				48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89, 110, 86, 48, 73, 72, 78, 48,
				97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97, 87, 70, 48, 90, 87, 81,
				61 }) })));
		}
		else {
			LogSink.error(message);
		}
	}

	public static void logWarningWithCauseAndForward(String message, Throwable throwable) {
		logWarningWithCause(message, throwable);
		if (SdkState.isEnabled() && !SdkState.isReady()) {
			// Here Runable.pull and the placeholder reset run in the else branch, on the path that
			// forwards to LogSink, not on the not-ready path as in the other forwarding methods.
			logWarning(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120,
				48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89, 110, 86, 48, 73, 72, 78, 48, 97, 87, 120,
				115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97, 87, 70, 48, 90, 87, 81, 61 }) })));
		}
		else {
			placeholder = null;
			Runable.pull("d");
			LogSink.warning(String.format(Locale.US, StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 74, 55, 78, 88, 77, 54, 80,
				71, 74, 121, 80, 105, 86, 122 }) })), message, throwable));
		}
	}

	public static void logWarning(String message) {
		if (LogConfig.isLoggingEnabled()) {
			Log.w(logTag, message);
		}
	}

	/**
	 * Calls Runable.pull before resetting placeholder, the reverse of the order in the other
	 * forwarding methods.
	 */
	public static void logWarningAndForward(String message) {
		logWarning(message);
		if (SdkState.isEnabled() && !SdkState.isReady()) {
			Runable.pull("f");
			placeholder = null;
			logWarning(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 97, 71, 71, 70, 122, 73, 71, 74,
				49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89, 110, 86, 48, 73, 72, 78,
				48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97, 87, 70, 48, 90, 87, 81,
				61 }) })));
		}
		else {
			LogSink.warning(message);
		}
	}

}
