package com.tortetec.zhongyi.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stream helpers and a blocking HTTP GET; call httpGet off the main thread.
 */
public final class IoUtils {

	private IoUtils() {
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	/**
	 * Reads to the end of the stream; the caller closes it.
	 */
	public static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Read in 4096-byte chunks; the output grows as needed.
		byte[] buffer = new byte[4096];
		int count;
		while ((count = is.read(buffer)) != -1) {
			bos.write(buffer, 0, count);
		}
		return bos.toByteArray();
	}

	/**
	 * The body of a 200 answer to a GET of url, or null on any other answer or failure. The
	 * timeout applies to connecting and to reading each.
	 */
	public static byte[] httpGet(String url, int timeoutMs) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			// Any status other than 200, e.g. 204 or 404, gives null without reading a body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			return readBytes(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(is);
			if (conn != null) {
				// Runs after the stream is closed and releases the connection.
				conn.disconnect();
			}
		}
	}
}
