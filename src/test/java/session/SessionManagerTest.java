/*
 * Tests SessionManager against a local HTTP server on a free port. The server counts hits, can be
 * held back by a latch, and answers with a status and body the test can set. Listeners record each
 * session they receive. The tests check that callers waiting during one fetch share its result,
 * that a valid caller or stored session skips the network, and that failed or invalid answers
 * leave no session, so a later call fetches again.
 */
package session;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();
	/**
	 * Volatile because the server's handler thread reads these while the test thread changes them.
	 */
	private volatile int status = 200;
	private volatile String body = "{\"session_id\":\"s1\"}";
	/**
	 * A count of zero lets the handler answer at once, unless a test swaps in a latch of 1.
	 */
	private volatile CountDownLatch release = new CountDownLatch(0);
	private SessionManager manager;
	private final TBLPublisherInfo publisher = new TBLPublisherInfo("pub");
	private final List<TBLSessionInfo> got = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Port 0 picks a free port, which is read back to build the manager's URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/session", ex -> {
			hits.incrementAndGet();
			try {
				// Holds the answer until release opens, for 5 s at most.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException ignored) {
			}
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		manager = new SessionManager(new TBLNetworkManager("http://127.0.0.1:" + server.getAddress().getPort() + "/session"));
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private SessionListener recorder(CountDownLatch latch) {
		return s -> {
			got.add(s);
			latch.countDown();
		};
	}

	/**
	 * Reads downloading while holding the manager's monitor, for up to about 5 s (500 × 10 ms).
	 */
	private void awaitFetchEnd() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			synchronized (manager) {
				if (!manager.downloading) return;
			}
			Thread.sleep(10);
		}
		fail("fetch did not end");
	}

	@Test
	public void fetchesOnceForCallersWaitingDuringTheFetch() throws Exception {
		release = new CountDownLatch(1);
		CountDownLatch answered = new CountDownLatch(2);
		// A response that arrives while a caller is inside getSession waits for it.
		synchronized (manager) {
			manager.getSession(publisher, null, recorder(answered));
			release.countDown();
			Thread.sleep(300);
			assertTrue(got.isEmpty() && manager.downloading);
			manager.getSession(publisher, null, recorder(answered));
		}
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		// One hit served both callers, and both received the stored object.
		assertEquals(1, hits.get());
		assertTrue(got.get(0).isValid());
		assertSame(got.get(0), got.get(1));
		assertSame(got.get(0), manager.session);
		awaitFetchEnd();
		assertTrue(manager.pendingListeners.isEmpty());
	}

	@Test
	public void callersValidSessionThenStoredOneWithoutFetching() {
		TBLSessionInfo mine = new TBLSessionInfo("{\"session_id\":\"mine\"}");
		TBLSessionInfo stored = new TBLSessionInfo("{\"session_id\":\"stored\"}");
		// Setting a stored session directly, so no call reaches the server.
		manager.session = stored;
		CountDownLatch unused = new CountDownLatch(3);
		manager.getSession(publisher, mine, recorder(unused));
		manager.getSession(publisher, null, recorder(unused));
		manager.getSession(publisher, new TBLSessionInfo("{}"), recorder(unused));
		// The caller's valid session comes back as given, while null and an id-less "{}" both get
		// the stored one.
		assertEquals(List.of(mine, stored, stored), got);
		assertSame(stored, manager.session);
		assertEquals(0, hits.get());
	}

	@Test
	public void errorOrInvalidSessionLetsLaterCallsFetchAndKeepsTheQueue() throws Exception {
		// Four answers are expected, yet only the last fetch succeeds; the three earlier listeners
		// stay queued until then.
		CountDownLatch answered = new CountDownLatch(4);
		status = 500;
		manager.getSession(publisher, null, recorder(answered));
		awaitFetchEnd();
		status = 200;
		// An empty id and a null id both fail isValid.
		body = "{\"session_id\":\"\"}";
		manager.getSession(publisher, null, recorder(answered));
		awaitFetchEnd();
		body = "{\"session_id\":null}";
		manager.getSession(publisher, null, recorder(answered));
		awaitFetchEnd();
		assertEquals(3, hits.get());
		assertTrue(got.isEmpty());
		assertNull(manager.session);
		body = "{\"session_id\":\"s2\"}";
		manager.getSession(publisher, null, recorder(answered));
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		assertEquals(4, hits.get());
		// The fetch for s2 answers all four listeners, the three queued ones included.
		assertEquals(4, got.size());
		assertTrue(got.get(3).isValid());
	}
}
