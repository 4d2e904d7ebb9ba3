/*
 * Runs the access client against a real HttpServer bound to a free loopback port, with that
 * loopback address in the client's host list. For each path, the handler records the method and
 * the Host and x-tx-host headers in seen. It then answers according to the path: it echoes the
 * body, sends a fixed text or a redirect, returns a 404 once, or sends N zero bytes. Each test
 * compares the response fields with what the server saw.
 */
package com.tencent.beacon.scheduler.ext.http.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.beacon.scheduler.ext.http.HttpAccessRequest;
import com.tencent.beacon.scheduler.ext.http.exception.AccessRequestCreateException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpAccessClientImplTest
{
	/**
	 * A concurrent map, because the handler runs on the server's threads while the tests read it.
	 */
	private final Map<String, String> seen = new ConcurrentHashMap<String, String>();
	private HttpServer server;
	private String host;
	private int port;
	private HttpAccessClientImpl client;

	@Before
	public void setUp() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		host = loopback.getHostAddress();
		// Port 0 lets the system pick a free port, which is read back after start.
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/", this::handle);
		server.start();
		port = server.getAddress().getPort();
		client = new HttpAccessClientImpl();
		assertNotNull(client.initAccessScheduler(RuntimeEnvironment.getApplication(), "appkey", "test-ua", "1.0",
				Collections.singletonList(host)));
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		seen.put(path, ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " "
				+ ex.getRequestHeaders().getFirst("x-tx-host"));
		byte[] body = ex.getRequestBody().readAllBytes();
		int status = 200;
		// putIfAbsent leaves a marker on the first /once request, so that request gets a 404 and
		// every later one gets 200 with a body.
		if (path.equals("/once") && seen.putIfAbsent("/once#1", "") == null) {
			status = 404;
		} else if (path.equals("/res") || path.equals("/target") || path.equals("/once")) {
			body = ("body of " + path).getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/jump")) {
			ex.getResponseHeaders().set("Location", "http://localhost:" + port + "/target");
			status = 302;
		} else if (path.equals("/size")) {
			// The query is the body length, so /size?10 gives ten zero bytes.
			body = new byte[Integer.parseInt(ex.getRequestURI().getQuery())];
		}
		// For this server, -1 means no body and 0 would mean chunked, so an empty body must be
		// sent as -1.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private HttpAccessResponseImpl get(int p, String res) throws Exception {
		// Resources with or without a leading slash reach the same path, as the echo and jump
		// tests show.
		return (HttpAccessResponseImpl) client.doRequest(client.createHttpGetRequest(host, new int[] { p }, res));
	}

	@Test
	public void getReturnsBodyAndSendsDomainHeaders() throws Exception {
		HttpAccessResponseImpl r = get(port, "/res");
		assertEquals(0, r.code);
		assertEquals("body of /res", new String(r.data, StandardCharsets.UTF_8));
		// Host and x-tx-host both carry the bare domain, with no port.
		assertEquals("GET " + host + " " + host, seen.get("/res"));
	}

	@Test
	public void postSendsItsBytes() throws Exception {
		byte[] data = "a=1&b=2".getBytes(StandardCharsets.UTF_8);
		HttpAccessRequest req = client.createHttpPostRequest(host, new int[] { port }, "echo", data);
		HttpAccessResponseImpl r = (HttpAccessResponseImpl) client.doRequest(req);
		assertEquals(0, r.code);
		// The handler's default branch returns the request body, so the reply equals the posted
		// bytes.
		assertArrayEquals(data, r.data);
		assertEquals("POST " + host + " " + host, seen.get("/echo"));
	}

	@Test
	public void redirectIsFollowedToTarget() throws Exception {
		HttpAccessResponseImpl r = get(port, "jump");
		assertEquals(0, r.code);
		assertEquals(0, r.retryCount);
		assertEquals("body of /target", new String(r.data, StandardCharsets.UTF_8));
		// The redirect target uses localhost, so Host follows the Location while x-tx-host keeps
		// the original domain.
		assertEquals("GET localhost:" + port + " " + host, seen.get("/target"));
	}

	@Test
	public void eachAttemptIsReportedWithItsOwnOutcome() throws Exception {
		assertEquals(0, get(port, "/once").code);
		List<String> reports = new ArrayList<String>();
		// Reports arrive on another thread, so this polls every 50 ms, for up to about 5 s, until
		// two /once lines exist.
		for (int wait = 0; reports.size() < 2 && wait < 100; wait++) {
			Thread.sleep(50);
			reports = ShadowLog.getLogsForTag("StatReporterStub").stream().filter(line -> line.msg.contains("/once,"))
					.map(line -> line.msg.replaceAll(".*(retCode:\\S+retryCount:\\d+).*", "$1")).sorted().toList();
		}
		// Sorting makes the order of arrival irrelevant: the first attempt reports 404 with count
		// 1, and the retry reports 0 with count 2.
		assertEquals(List.of("retCode:0,retryCount:2", "retCode:404,retryCount:1"), reports);
	}

	@Test
	public void bodySizeLimits() throws Exception {
		int max = client.createHttpGetRequest(host, null, null).getMaxResponseDataSize();
		assertEquals(-2, get(port, "/size?0").code);
		// One byte under the limit is accepted, while a body of exactly the limit is refused and
		// no data is kept.
		assertEquals(max - 1, get(port, "/size?" + (max - 1)).data.length);
		HttpAccessResponseImpl atMax = get(port, "/size?" + max);
		assertEquals(-1, atMax.code);
		assertNull(atMax.data);
		assertEquals(-1, get(port, "/size?" + (max + 1)).code);
	}

	@Test
	public void emptyDomainIsRefused() {
		assertThrows(AccessRequestCreateException.class, () -> client.createHttpGetRequest("", new int[] { port }, "/res"));
		assertThrows(AccessRequestCreateException.class, () -> client.createHttpPostRequest(null, new int[] { port }, "/", new byte[1]));
	}

	@Test
	public void portWithNothingListeningFailsAfterRetries() throws Exception {
		int dead;
		// Binding and then closing frees a port on which nothing listens, so connections to it are
		// refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			dead = s.getLocalPort();
		}
		HttpAccessResponseImpl r = get(dead, "/res");
		assertEquals(-3, r.code);
		// The failure keeps its exception, and the count reaches 3 while the request's retry limit
		// is 2.
		assertEquals(3, r.retryCount);
		assertNotNull(r.exception);
	}
}
