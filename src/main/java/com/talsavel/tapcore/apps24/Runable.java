package com.talsavel.tapcore.apps24;

/**
 * Stand-in for the host SDK's hook, called for effect only: it does nothing here.
 */
public class Runable {

	/**
	 * Takes any key, null included, and returns nothing.
	 */
	public static void pull(String key) {
	}

}
