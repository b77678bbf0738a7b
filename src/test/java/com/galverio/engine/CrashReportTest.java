/*
 * Starts a local HttpServer that records the body posted to /report, registers a SystemInfo with
 * one entry through Dependency, and sends an exception with CrashReport.send. The URL-decoded body
 * must start with the exception field and contain the info entry as a further &-joined field.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

public class CrashReportTest {

	@Test
	void postsExceptionAndSystemInfo() throws Exception {
		StringBuilder received = new StringBuilder();
		// Port 0 lets the system pick a free port; the URL below reads it back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/report", exchange -> {
			received.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();

		SystemInfo info = new SystemInfo();
		info.add("version", "1.2.3");
		Dependency.add(SystemInfo.class, info);
		try {
			CrashReport.send(new IllegalStateException("boom"), "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
		} finally {
			// The server is stopped in finally so it shuts down even if send throws; received is
			// checked only afterwards.
			server.stop(0);
		}

		String body = URLDecoder.decode(received.toString(), StandardCharsets.UTF_8);
		assertTrue(body.startsWith("exception=java.lang.IllegalStateException: boom"));
		assertTrue(body.contains("&version=1.2.3"));
	}
}
