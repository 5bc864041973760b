package bu.bu.baydaauniv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.StubServer;

/** Starts the stubs/ server once, points the JVM's HTTP proxy at it, and waits on the app. */
class Stubs {
	static final long UNREACHABLE_MILLIS = 1000;
	static StubServer server;
	private static ServerSocket unreachableSocket;

	/** The server up, the proxy set, and a connectivity check finished with that result. */
	static StubServer up() throws IOException {
		if (server == null) {
			server = new StubServer(0, new File("stubs/data/news.json"),
					new File("stubs/data/students.json"));
			unreachableSocket = new ServerSocket(0);
			Thread answer = new Thread(() -> {
				while (true) {
					try {
						final Socket client = unreachableSocket.accept();
						new Thread(() -> {
							pause(UNREACHABLE_MILLIS);
							try {
								client.getOutputStream().write(
										"HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
								client.close();
							} catch (IOException e) {
							}
						}).start();
					} catch (IOException e) {
					}
				}
			});
			answer.setDaemon(true);
			answer.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
		}
		server.setNews(new File("stubs/data/news.json"));
		server.setStudents(new File("stubs/data/students.json"));
		online(true);
		return server;
	}

	/** The server up, then MainActivity launched through its own onCreate. */
	static MainActivity launch() throws IOException {
		up();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Waits until the news list shows that many rows. */
	static ListView loaded(MainActivity activity, int rows) {
		final ListView list = (ListView) activity.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/** The text of one view of a news row. */
	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText()
				.toString();
	}

	/**
	 * Points the proxy at the server, or at a socket that answers every request a second after it
	 * came with 503, as a proxy that can't reach the host does (a closed port would make the JVM
	 * try the hosts directly), and waits for the check to agree.
	 */
	static void online(final boolean on) {
		boolean wasUnreachable = unreachable(!on);
		if (wasUnreachable) {
			// lets the checks that went to the unreachable socket end first
			pause(UNREACHABLE_MILLIS + 300);
		}
		waitFor(() -> {
			if (MainActivity.PlaceholderFragment.internetison == on) {
				return true;
			}
			MainActivity.PlaceholderFragment.isInternetOn();
			return false;
		});
		// lets the checks still under way end with the same answer
		pause(300);
	}

	/** Points the proxy at the unreachable socket, or at the server, without a check; the old state. */
	static boolean unreachable(boolean cut) {
		boolean was = unreachableSocket.getLocalPort() == Integer.getInteger("http.proxyPort", 0);
		System.setProperty("http.proxyPort",
				String.valueOf(cut ? unreachableSocket.getLocalPort() : server.getPort()));
		return was;
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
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
			pause(50);
		}
	}
}
