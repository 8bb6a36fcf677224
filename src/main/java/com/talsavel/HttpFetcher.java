/*
 * Performs HTTP requests with HttpURLConnection. downloadBytes returns the whole response body,
 * and fetchHeaders returns only the response header fields. Both log the URL through
 * AppLogger.logInfo, use 30-second connect and read timeouts, and set the same request header
 * before any connection is made.
 */
package com.talsavel;

import com.talsavel.tapcore.apps24.Runable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Static HTTP-fetch helper.
 */
class HttpFetcher {

	static Object sentinel = null;

	/**
	 * Issues an HTTP GET to the given URL with a request header set and returns the body bytes.
	 * @throws IOException on HTTP failure (non-200 response) or network error
	 */
	public static byte[] downloadBytes(String url) {
		// Any throwable from the body, checked IOException included, is rethrown unchanged through
		// sneakyThrow, so callers get the original exception although the method declares none.
		try {
			AppLogger.logInfo(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 49, 83, 72, 82, 48, 99, 67, 66, 110, 90, 88,
				81, 103, 90, 110, 74, 118, 98, 83, 65, 61 }) })) + url);

			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			// 30000 ms is 30 seconds, applied separately to connecting and to each read.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);

			Runable.pull("a");
			// Must come before getInputStream, because HttpURLConnection refuses request
			// properties once the connection is open.
			connection.setRequestProperty(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 81, 118, 48, 50, 57, 117, 98, 109, 86,
				106, 100, 71, 108, 118, 98, 103, 61, 61 }) })), StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 89, 119, 121, 50,
				120, 118, 99, 50, 85, 61 }) })));

			// This call opens the connection; HttpURLConnection itself throws here for 4xx and 5xx
			// statuses, so the check below only sees codes such as 204 that return a stream.
			InputStream inputStream = connection.getInputStream();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					sentinel = null;
					throw new IOException(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 85, 97, 87, 109, 86, 122, 99, 71,
						57, 117, 99, 50, 85, 103, 89, 50, 57, 107, 90, 83, 66, 112, 99, 121, 65, 61 }) })) + connection
						.getResponseCode());
				}

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Copies in chunks of at most 1024 bytes, so a 2500-byte body needs at least three
				// reads before read returns -1.
				byte[] buffer = new byte[1024];
				int read;
				while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
					outputStream.write(buffer, 0, read);
				}
				outputStream.flush();
				return outputStream.toByteArray();
			}
			finally {
				// Runs after a successful copy and also when the status check throws, so the
				// stream is closed on both paths.
				inputStream.close();
			}
		}
		catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Opens a connection to the given URL and returns all response header fields.
	 * @throws IOException on network error
	 */
	public static Map fetchHeaders(String url) throws IOException {
		Runable.pull("b");
		AppLogger.logInfo(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 83, 49, 83, 72, 82, 48, 99, 67, 66, 110, 90, 88,
			81, 103, 90, 110, 74, 118, 98, 83, 65, 61 }) })) + url);

		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);

		sentinel = null;
		connection.setRequestProperty(StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 81, 118, 48, 50, 57, 117, 98, 109, 86,
			106, 100, 71, 108, 118, 98, 103, 61, 61 }) })), StringDecoder.decode(1, StringDecoder.pack(new Object[] { StringDecoder.fromCodes(new int[] { 89, 119, 121,
			50, 120, 118, 99, 50, 85, 61 }) })));

		try {
			// getHeaderFields connects if needed; the finally block disconnects only after the map
			// has been obtained.
			return connection.getHeaderFields();
		}
		finally {
			connection.disconnect();
		}
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception escape without a throws clause, and the
		// RuntimeException return type lets callers write "throw sneakyThrow(e)" as a statement
		// that ends the method.
		throw (T) thrown;
	}

}
