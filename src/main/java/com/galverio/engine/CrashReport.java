/*
 * Builds a URL-encoded form from the exception's stack trace and the SystemInfo entries, then
 * POSTs it to the given URL in one fixed-length request. I/O failures, including a malformed URL,
 * are logged and not thrown.
 */
package com.galverio.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends an exception report to a URL: an HTTP POST of form fields, "exception" with the stack
 * trace followed by every SystemInfo entry (which includes the product id and version).
 */
public class CrashReport {

	public static void send(Throwable exception, String url) {
		try {
			StringWriter stackTrace = new StringWriter();
			exception.printStackTrace(new PrintWriter(stackTrace));

			StringBuilder form = new StringBuilder();
			appendField(form, "exception", stackTrace.toString());

			// SystemInfo must already be registered with Dependency, since get returns null for a
			// class never added.
			SystemInfo info = Dependency.get(SystemInfo.class);
			for (String key : info) {
				appendField(form, key, info.get(key));
			}

			// Encoding to bytes first gives the exact length that fixed-length streaming mode
			// needs.
			byte[] body = form.toString().getBytes("UTF-8");

			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);

			OutputStream output = connection.getOutputStream();
			output.write(body);
			output.close();

			// Reading the response code completes the request; the status is only logged, so a
			// server error is still reported as sent.
			int responseCode = connection.getResponseCode();
			connection.disconnect();

			Log.info("Crash report sent to " + url + ", response " + responseCode);
		} catch (IOException e) {
			Log.error("Cannot send crash report to " + url, e);
		}
	}

	private static void appendField(StringBuilder form, String key, String value) throws IOException {
		// The separator goes only between fields, so the body never starts with '&'; e.g. key "os
		// name", value "a&b" gives "os+name=a%26b", and a null value becomes "null".
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
	}
}
