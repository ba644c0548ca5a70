/*
 * Checks three helpers of the cache code: the URL hashing and address building in CacheKeys,
 * ReportPayload's toString as valid JSON, and the task order of PriorityExecutor. The executor
 * test fills the pool with three gated tasks, queues four more with mixed priorities, then opens
 * one gate so a single freed thread drains the queue and records the order.
 */
package com.a.a.a.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.a.a.a.f.a.PriorityExecutor;
import com.a.a.a.f.a.PriorityTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Keys, the report payload and the priority executor. */
@RunWith(RobolectricTestRunner.class)
public class CacheHelpersTest {

	private static final String SHA1_ABC = "A9993E364706816ABA3E25717850C26C9CD0D89D";

	@Test
	public void keysHashTheUrlWithoutQuery() {
		// The query is dropped before hashing, so "abc?x=1" must match the constant named for
		// "abc"; an empty URL gives null.
		assertEquals(SHA1_ABC, CacheKeys.hashUrl("abc?x=1"));
		assertNull(CacheKeys.hashUrl(""));
		assertEquals("https://sdk.video-cache.example/project/cdn/0.0.1/" + SHA1_ABC.toLowerCase()
				+ "/dash/manifest.mpd", CacheKeys.manifestUrl(Uri.parse("abc")));
		// The resource-map key hashes the URL with its query removed and https turned into http.
		assertEquals("http://sdk.video-cache.example/resource-maps/"
				+ CacheKeys.hashUrl("http://h/v").toLowerCase() + "/info.json",
				CacheKeys.resourceMapUrl("https://h/v?t=2"));
	}

	@Test
	public void payloadEscapesQuotesAndBackslashes() {
		ReportPayload payload = new ReportPayload();
		// A quote and a backslash must survive the round trip through a JSON parser, which fails
		// if toString leaves them unescaped.
		payload.videoUrl = "a\"b\\c";
		payload.ops = "dash";
		JsonObject json = JsonParser.parseString(payload.toString()).getAsJsonObject();
		assertEquals("a\"b\\c", json.get("videoUrl").getAsString());
		assertEquals("dash", json.get("ops").getAsString());
	}

	@Test
	public void executorRunsHigherPriorityFirstThenInSubmitOrder() throws Exception {
		PriorityExecutor executor = new PriorityExecutor();
		// started shows that all three blockers hold a thread; first frees one worker, and rest
		// frees the other two at the end so shutdown can finish.
		CountDownLatch started = new CountDownLatch(3), first = new CountDownLatch(1), rest = new CountDownLatch(1);
		for (int i = 0; i < 3; i++) {
			CountDownLatch gate = i == 0 ? first : rest;
			executor.submit(new PriorityTask(0, () -> {
				started.countDown();
				try {
					gate.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}));
		}
		assertTrue(started.await(10, TimeUnit.SECONDS));
		// the queued tasks all run on the one thread released below, so their order is the queue's
		List<String> order = new CopyOnWriteArrayList<>();
		CountDownLatch done = new CountDownLatch(4);
		String[] names = {"a1", "b5", "c1", "d5"};
		for (String name : names) {
			// The priority is the digit in the name: 5 for b5 and d5, 1 for a1 and c1.
			executor.submit(new PriorityTask(name.charAt(1) - '0', () -> {
				order.add(name);
				done.countDown();
			}));
		}
		first.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
		rest.countDown();
		executor.shutdown();
		// Higher priority runs first, and equal priorities keep submission order, so b5 precedes
		// d5 and a1 precedes c1.
		assertEquals(List.of("b5", "d5", "a1", "c1"), order);
	}
}
