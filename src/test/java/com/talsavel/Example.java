package com.talsavel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Run by hand (see README): logs -Dmessage, then fetches -Durl and prints its body and headers.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		// Both properties must be set; getProperty returns null when one is missing.
		String url = System.getProperty("url");
		String message = System.getProperty("message");
		AppLogger.logInfo(message);
		AppLogger.logInfoAndForward(message);
		AppLogger.logErrorAndForward(message);
		AppLogger.logWarningAndForward(message);
		// Printed after the three forwarding calls, so it lists their three lines.
		System.out.println("LogSink: " + LogSink.lines);
		System.out.println(new String(HttpFetcher.downloadBytes(url), "UTF-8"));
		System.out.println(HttpFetcher.fetchHeaders(url));
	}

}
