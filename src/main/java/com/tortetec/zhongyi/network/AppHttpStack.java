package com.tortetec.zhongyi.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * 发送 MultipartRequest 的 HTTP 栈
 * <p>POSTs the request's multipart entity to its URL (plus its suffix, when it has one) and hands
 * the answer back in the form Volley reads.</p>
 */
public class AppHttpStack implements HttpStack {

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// Only MultipartRequest may pass through this stack; any other request fails here with
		// ClassCastException.
		MultipartRequest<?> multipart = (MultipartRequest<?>) request;
		String url = request.getUrl();
		String suffix = multipart.getUrlSuffix();
		if (suffix != null) {
			url += suffix;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The timeout is read after getUrl, which raises it for requests with files.
		int timeoutMs = request.getTimeoutMs();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		conn.setUseCaches(false);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Copied into a new map so the additional headers override the request's own without
		// changing them.
		Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			conn.setRequestProperty(header.getKey(), header.getValue());
		}

		HttpEntity entity = multipart.buildEntity();
		// Set after the header loop, so the entity's multipart Content-Type replaces any earlier
		// one.
		conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		long length = entity.getContentLength();
		// A known length is sent with a fixed Content-Length; a negative (unknown) one is chunked,
		// where 0 picks the default chunk size.
		if (length >= 0) {
			conn.setFixedLengthStreamingMode(length);
		} else {
			conn.setChunkedStreamingMode(0);
		}
		OutputStream out = conn.getOutputStream();
		try {
			entity.writeTo(out);
		} finally {
			// The body is fully written and closed before the response code is read.
			out.close();
		}

		int code = conn.getResponseCode();
		// HttpURLConnection gives -1 when the answer is not valid HTTP.
		if (code == -1) {
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		BasicHttpResponse response = new BasicHttpResponse(
				new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), code, conn.getResponseMessage()));
		BasicHttpEntity body = new BasicHttpEntity();
		InputStream in;
		try {
			in = conn.getInputStream();
		} catch (IOException e) {
			// 4xx and 5xx answers carry their body on the error stream.
			in = conn.getErrorStream();
		}
		body.setContent(in);
		body.setContentLength(conn.getContentLength());
		body.setContentEncoding(conn.getContentEncoding());
		body.setContentType(conn.getContentType());
		response.setEntity(body);
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			// The status line comes back under a null name.
			if (header.getKey() != null) {
				// Only the first value of a repeated header is kept.
				response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
			}
		}
		return response;
	}

}
