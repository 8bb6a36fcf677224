/*
 * Runs a small local HTTP server that gives the same fixed response to every connection, then
 * checks HttpFetcher's byte download, its status handling and its header fetch against that
 * server.
 */
package com.talsavel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {

	private ServerSocket server;

	@After
	public void stop() throws IOException {
		server.close();
	}

	/**
	 * Answers every request on 127.0.0.1 with the given status, extra header lines and body,
	 * and returns a URL on it.
	 */
	private String serve(int status, String headers, String body) throws IOException {
		// Content-Length is body.length(), which equals the byte count only because ISO-8859-1
		// encodes each of these ASCII characters as one byte. "Connection: close" tells the client
		// the body ends when the socket closes.
		final byte[] response = ("HTTP/1.1 " + status + " Status\r\n" + headers + "Content-Length: " + body.length()
			+ "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.ISO_8859_1);
		// Port 0 lets the system pick a free port, and binding to loopback keeps the server local.
		server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(() -> {
			try {
				// Accepts one connection after another until closing the server makes accept
				// throw, which ends the thread through the empty catch.
				while (true) {
					try (Socket socket = server.accept()) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
						String line;
						// Reads and discards the request headers up to the blank line, so the
						// response is sent only after the whole request head has arrived.
						while ((line = reader.readLine()) != null && !line.isEmpty()) {
						}
						socket.getOutputStream().write(response);
					}
				}
			}
			catch (IOException closed) {
			}
		});
		// As a daemon thread, it cannot keep the JVM running after the tests finish.
		thread.setDaemon(true);
		thread.start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/file";
	}

	@Test
	public void downloadBytesReturnsWholeBody() throws IOException {
		char[] body = new char[3000];
		Arrays.fill(body, 'x');
		// The final 'y' makes the byte comparison catch a dropped or truncated last byte in the
		// 3000-byte body.
		body[2999] = 'y';
		String url = serve(200, "", new String(body));
		assertArrayEquals(new String(body).getBytes(StandardCharsets.ISO_8859_1), HttpFetcher.downloadBytes(url));
		server.close();

		// An empty 200 body gives a zero-length array, not an exception.
		assertEquals(0, HttpFetcher.downloadBytes(serve(200, "", "")).length);
	}

	@Test
	public void downloadBytesRejectsOtherStatuses() throws IOException {
		String noContent = serve(204, "", "");
		IOException rejected = assertThrows(IOException.class, () -> HttpFetcher.downloadBytes(noContent));
		// The 204 status is rejected even though it is a success code, and the exception message
		// ends with the status number.
		assertTrue(rejected.getMessage().endsWith("204"));
		server.close();

		String missing = serve(404, "", "gone");
		// A 404 surfaces as FileNotFoundException, which is a kind of IOException.
		assertThrows(FileNotFoundException.class, () -> HttpFetcher.downloadBytes(missing));
	}

	@Test
	public void fetchHeadersReturnsServersHeaders() throws IOException {
		Map headers = HttpFetcher.fetchHeaders(serve(200, "X-Sent: yes\r\n", "body"));
		// Each header name maps to a list of values.
		assertEquals(Arrays.asList("yes"), headers.get("X-Sent"));
	}

}
