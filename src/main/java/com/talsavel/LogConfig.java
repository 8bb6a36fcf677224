package com.talsavel;

/**
 * Whether the SDK writes to logcat; on until a caller turns it off.
 */
class LogConfig {

	/**
	 * Static and shared, so the tests put it back to true after each run.
	 */
	static boolean loggingEnabled = true;

	static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

}
