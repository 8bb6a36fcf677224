package com.talsavel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's own log channel: keeps each message, marked with its level, in the order it arrives.
 */
class LogSink {

	/**
	 * Synchronized so concurrent adds keep every line; iterating still needs a lock on the list.
	 */
	static final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	static void info(String message) {
		// The one-letter prefix carries the level; the tests match on "I ", "W " and "E ".
		lines.add("I " + message);
	}

	static void warning(String message) {
		lines.add("W " + message);
	}

	static void error(String message) {
		lines.add("E " + message);
	}

}
