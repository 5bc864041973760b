package bu.bu.baydaauniv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the stubs/ server once, points the JVM's HTTP proxy at it, and waits on the app. */
class Stubs {
	static StubServer server;
	private static ServerSocket dropping;

	/** The server up, the proxy set, and a connectivity check finished with that result. */
	static StubServer up() throws IOException {
		if (server == null) {
			server = new StubServer(0, new File("stubs/data/news.json"),
					new File("stubs/data/students.json"));
			dropping = new ServerSocket(0);
			Thread drop = new Thread(() -> {
				while (true) {
					try {
						dropping.accept().close();
					} catch (IOException e) {
					}
				}
			});
			drop.setDaemon(true);
			drop.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
		}
		server.setNews(new File("stubs/data/news.json"));
		online(true);
		return server;
	}

	/**
	 * Points the proxy at the server, or at a socket that drops every connection (a closed port
	 * would make the JVM try the hosts directly), and waits for the check to agree.
	 */
	static void online(final boolean on) {
		dropRequests(!on);
		waitFor(() -> {
			if (MainActivity.PlaceholderFragment.internetison == on) {
				return true;
			}
			MainActivity.PlaceholderFragment.isInternetOn();
			return false;
		});
		try {
			// lets the checks still under way end with the same answer
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Points the proxy at the dropping socket, or back at the server, without a check. */
	static void dropRequests(boolean drop) {
		System.setProperty("http.proxyPort",
				String.valueOf(drop ? dropping.getLocalPort() : server.getPort()));
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
