/*
 * Runs the cache classes against an in-process HTTP server on a free local port. The server logs
 * each method and path, keeps POST bodies, and answers from the files map with 200 or 404; it
 * sends only headers for HEAD, and on a path in cut it sends the body and then aborts the
 * exchange. setUp also nulls the CacheStore singleton before asking for it again, so state from
 * earlier tests stays out. The tests cover CacheLoader, reading back through CachingDataSource
 * with the server stopped, retries and counting in DownloadTask, CacheCheckTask's choice of URL,
 * and ReportSender.
 */
package com.a.a.a.f;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.a.a.a.f.a.CacheStore;
import com.a.a.a.f.a.DownloadTask;
import com.a.a.a.h.h;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache against a local server: loading, cached reads, cache checks and reports. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

	private static final Uri CACHED = Uri.parse("http://cache/v"), ORIGINAL = Uri.parse("http://origin/v");
	private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // "path?" answers any query
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
	private final Set<String> cut = ConcurrentHashMap.newKeySet(); // paths whose next answer stops short
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			URI uri = ex.getRequestURI();
			requests.add(ex.getRequestMethod() + " " + uri.getPath());
			if (ex.getRequestMethod().equals("POST")) {
				posts.add(new String(ex.getRequestBody().readAllBytes(), UTF_8));
			}
			// "/probed?" therefore answers "/probed?x=1" but not a bare "/probed", which gets 404.
			byte[] body = files.get(uri.getPath() + (uri.getQuery() == null ? "" : "?"));
			boolean head = ex.getRequestMethod().equals("HEAD"), stop = cut.remove(uri.getPath());
			// In HttpServer a length of -1 means no body and 0 means chunked, so a cut path
			// streams its body without a declared length; cut.remove also clears the mark, so only
			// one answer is cut.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null || head ? -1 : stop ? 0 : body.length);
			if (body != null && !head) {
				ex.getResponseBody().write(body);
			}
			if (stop) { // the connection drops before the chunked body's end
				ex.getResponseBody().flush();
				throw new java.io.IOException("cut");
			}
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		CacheStore.instance = null;
		CacheStore.instance(app);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Serves a manifest of `streams` streams of two segments each; returns its url. */
	private String manifest(String name, int streams) {
		List<String> s = new ArrayList<>();
		for (int i = 0; i < streams; i++) {
			List<String> g = new ArrayList<>();
			for (int j = 0; j < 2; j++) {
				files.put("/" + name + i + j, ("segment " + name + i + j).getBytes(UTF_8));
				// Each segment lists one source on this server, with the body "segment" and its
				// name, for example /two10 holding "segment two10".
				g.add("{\"sources\":[\"" + base + "/" + name + i + j + "\"]}");
			}
			s.add("{\"segments\":[" + String.join(",", g) + "]}");
		}
		// The manifest nests streams, then segments, then sources, and is served at /<name>.json.
		files.put("/" + name + ".json", ("{\"streams\":[" + String.join(",", s) + "]}").getBytes(UTF_8));
		return base + "/" + name + ".json";
	}

	/** Waits until the loader's pool has run `tasks` tasks and its threads have ended; checks it was given no more. */
	private static void awaitTasks(CacheLoader loader, int tasks) throws Exception {
		// The private executor field is read through reflection; the cast fails unless it is a
		// ThreadPoolExecutor.
		Field field = CacheLoader.class.getDeclaredField("executor");
		field.setAccessible(true);
		ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(loader);
		// The loop polls at most 200 times at 50 ms, about ten seconds, before the asserts decide.
		for (int i = 0; i < 200 && (executor.getCompletedTaskCount() < tasks || executor.getPoolSize() > 0); i++) {
			Thread.sleep(50);
		}
		assertEquals(tasks, executor.getCompletedTaskCount());
		// A task count equal to the completed count shows that nothing else was queued or still
		// running.
		assertEquals(tasks, executor.getTaskCount());
		assertEquals(0, executor.getPoolSize());
	}

	private static String key(String url) {
		return CacheKeys.hashUrl(url).toLowerCase();
	}

	@Test
	public void twoStreamLoadCachesEverySegmentAndReadsFromCache() throws Exception {
		CountDownLatch loaded = new CountDownLatch(1);
		CacheLoader loader = new CacheLoader(Uri.parse(manifest("two", 2)), true, loaded::countDown);
		assertTrue(loaded.await(10, SECONDS));
		// Two streams of two segments give five tasks; each of the four segments must end marked
		// RDY and be fetched exactly once.
		awaitTasks(loader, 5);
		for (String seg : new String[] {"two00", "two01", "two10", "two11"}) {
			assertEquals("RDY", CacheStore.cache.get(key(base + "/" + seg)).getString(1));
			assertEquals(1, Collections.frequency(requests, "GET /" + seg));
		}
		server.stop(0); // a network read would now fail
		CachingDataSource source = new CachingDataSource(app, "test", null);
		source.a(new h(Uri.parse(base + "/two10"), 0, -1, null, 0));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4];
		// The 4-byte buffer makes the 13-byte body take four reads (4, 4, 4, 1) before -1.
		for (int n; (n = source.a(buf, 0, buf.length)) != -1; ) {
			out.write(buf, 0, n);
		}
		source.a();
		assertEquals("segment two10", out.toString("UTF-8"));
	}

	@Test
	public void oneStreamLoadDownloadsNothing() throws Exception {
		CacheLoader loader = new CacheLoader(Uri.parse(manifest("one", 1)), true, null);
		awaitTasks(loader, 1);
		assertEquals(key(base + "/one00"), CacheStore.instance.cacheNames.get(base.substring(7) + "/one00"));
		assertNull(CacheStore.cache.get(key(base + "/one00")));
		assertFalse(requests.contains("GET /one00"));
	}

	/** Files of the cache entry `key` that this process holds open. */
	private static long openFiles(String key) throws Exception {
		long open = 0;
		// This counts descriptors in /proc/self/fd whose target file name starts with the key and
		// a dot, so it works only where /proc exists, such as Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				open += Files.readSymbolicLink(fd.toPath()).getFileName().toString().startsWith(key + ".") ? 1 : 0;
			} catch (Exception closedMeanwhile) {
			}
		}
		return open;
	}

	@Test
	public void downloadTaskRetriesACutSegmentAndCountsEachNewOneOnceWithItsFilesClosed() throws Exception {
		files.put("/solo", "solo".getBytes(UTF_8));
		cut.add("/solo");
		// The first run meets the cut body and leaves no entry; the second completes the entry;
		// the third repeats the same key and must not be counted again, so the counter stays at 1.
		new DownloadTask(base + "/solo", false, "solo").run();
		assertNull(CacheStore.cache.get("solo"));
		new DownloadTask(base + "/solo", false, "solo").run();
		new DownloadTask(base + "/solo", false, "solo").run();
		// None of the entry's files may stay open after the three runs.
		assertEquals(0, openFiles("solo"));
		assertEquals("RDY", CacheStore.cache.get("solo").getString(1));
		assertEquals(1, app.getSharedPreferences("", 0).getInt("SuperCache", 0));

		ExecutorService pool = Executors.newFixedThreadPool(8);
		for (int i = 0; i < 256; i++) {
			files.put("/many" + i, new byte[1]);
			pool.execute(new DownloadTask(base + "/many" + i, false, "many" + i));
		}
		pool.shutdown();
		assertTrue(pool.awaitTermination(30, SECONDS));
		// Eight threads downloading 256 new keys must bring the counter to 1 + 256 = 257, which
		// fails if concurrent increments overwrite each other.
		assertEquals(257, app.getSharedPreferences("", 0).getInt("SuperCache", 0));
	}

	private String check(String path) throws Exception {
		String[] got = new String[1];
		CacheCheckTask task = new CacheCheckTask(new LoadCallback() {
			@Override
			public void onResult(Uri selectedUrl, boolean isCached) {
				got[0] = selectedUrl + " " + isCached;
			}
		}, CACHED, ORIGINAL);
		// Calling both halves directly on this thread skips any executor, so the callback has run
		// when check returns.
		task.onPostExecute(task.doInBackground(new URL(base + path)));
		return got[0];
	}

	@Test
	public void cacheCheckTakesEqualManifestOrGoodProbe() throws Exception {
		assertEquals(CACHED + " true", check(manifest("eq", 2).substring(base.length())));
		// The probe is answered only if the task's request carries a query, since the stored key
		// ends in "?".
		files.put("/probed?", new byte[0]);
		assertEquals(CACHED + " true", check("/probed"));
	}

	@Test
	public void cacheCheckReportsFailedProbe() throws Exception {
		// A one-slot local socket is the proxy for the report host only, while every other host
		// goes direct, so the report connection can be seen without reaching the network.
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		ProxySelector old = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of("jobs.video-cache.example".equals(uri.getHost())
						? new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()) : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) {
			}
		});
		try {
			// /gone is not served, so the callback gets ORIGINAL with false, and a report follows
			// over HTTPS, seen as a CONNECT to port 443.
			assertEquals(ORIGINAL + " false", check("/gone"));
			proxy.setSoTimeout(10000);
			try (Socket report = proxy.accept()) {
				assertEquals("CONNECT jobs.video-cache.example:443 HTTP/1.1",
						new BufferedReader(new InputStreamReader(report.getInputStream(), UTF_8)).readLine());
			}
		} finally {
			// The default selector is process-wide, so it is restored even when an assert fails.
			ProxySelector.setDefault(old);
			proxy.close();
		}
	}

	@Test
	public void reportSenderPostsPayload() throws Exception {
		ReportSender.send(base + "/job", "{\"ops\":\"dash\"}");
		// poll waits up to ten seconds for the server thread to queue the body, which must arrive
		// unchanged.
		assertEquals("{\"ops\":\"dash\"}", posts.poll(10, SECONDS));
	}
}
