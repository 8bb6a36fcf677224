package com.talsavel;

/**
 * The SDK's start-up state; both flags are false until start-up sets them.
 */
class SdkState {

	/**
	 * Plain static fields that the tests set and reset directly.
	 */
	static boolean enabled = false;
	static boolean ready = false;

	static boolean isEnabled() {
		return enabled;
	}

	static boolean isReady() {
		return ready;
	}

}
