/*
 * Stand-in for the servers the app calls and that can't be had here: the university's web
 * server (www.university.example: news, news images, news pages), the results server
 * (results.campusportal.example: androidresults.php and its search page), the university's site
 * (www.campusportal.example) and the connectivity check (www.google.com). One HTTP server on
 * 127.0.0.1; the app reaches it through the JVM's http.proxyHost/http.proxyPort settings, so its
 * request lines carry the full URL. Answers come from the data files in stubs/data and go out as
 * Windows-1256 bytes, as the app's readers expect.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements Runnable {
	private final ServerSocket socket;
	private volatile File students;
	private volatile File news;

	/** Listens on 127.0.0.1 at port (0: any free port) and serves from a thread of its own. */
	public StubServer(int port, File news, File students) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.news = news;
		this.students = students;
		Thread thread = new Thread(this, "stub-server");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** Names the news file that later requests read. */
	public void setNews(File news) {
		this.news = news;
	}

	/** Names the students file that later requests read. */
	public void setStudents(File students) {
		this.students = students;
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				answer(client);
			} catch (Exception e) {
				// one bad request ends that connection only
			}
		}
	}

	private void answer(Socket client) throws Exception {
		InputStream in = client.getInputStream();
		String[] requestLine = readLine(in).split(" ");
		Map<String, String> headers = new HashMap<String, String>();
		for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
			int colon = line.indexOf(':');
			headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
		}
		byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
		for (int n = 0; n < body.length;) {
			n += in.read(body, n, body.length - n);
		}
		URI uri = new URI(requestLine[1]);
		String host = uri.getHost() != null ? uri.getHost() : headers.get("host").split(":")[0];
		String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();

		int status = 200;
		String type = "text/html";
		String text;
		if (host.equals("www.university.example") && path.equals("/androidnews.php")) {
			type = "application/json";
			text = newsReply().toString();
		} else if (host.equals("results.campusportal.example") && path.equals("/androidresults.php")
				&& requestLine[0].equals("POST")) {
			type = "application/json";
			text = resultsReply(form(new String(body, "UTF-8"))).toString();
		} else if (host.equals("www.google.com") || host.equals("www.campusportal.example")
				|| host.equals("results.campusportal.example")
				|| host.equals("www.university.example")) {
			text = "<html><body>" + host + path + "</body></html>";
		} else {
			status = 404;
			text = "not found";
		}
		byte[] reply = text.getBytes("windows-1256");
		OutputStream out = client.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
				+ "Content-Type: " + type + "; charset=windows-1256\r\n"
				+ "Content-Length: " + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(reply);
		out.flush();
	}

	private JSONObject newsReply() throws IOException, JSONException {
		JSONObject reply = new JSONObject();
		reply.put("success", 1);
		reply.put("news", new JSONObject(read(news)).getJSONArray("news"));
		return reply;
	}

	/** Looks the student up under the college and number, and totals the courses' degrees. */
	private JSONObject resultsReply(Map<String, String> form) throws IOException, JSONException {
		JSONObject data = new JSONObject(read(students));
		JSONObject reply = new JSONObject();
		JSONArray all = data.getJSONArray("students");
		for (int i = 0; i < all.length(); i++) {
			JSONObject student = all.getJSONObject(i);
			if (!student.getString("college").equals(form.get("college"))
					|| !student.getString("studentnumber").equals(form.get("studentnumber"))) {
				continue;
			}
			JSONArray courses = student.getJSONArray("courses");
			JSONArray results = new JSONArray();
			int sum = 0;
			for (int j = 0; j < courses.length(); j++) {
				JSONObject course = courses.getJSONObject(j);
				String degree = course.getString("degree");
				boolean number = degree.matches("\\d+");
				sum += number ? Integer.parseInt(degree) : 0;
				results.put(new JSONObject().put("coursename", course.getString("coursename"))
						.put("degree", degree)
						.put("estimation", number ? estimation(Integer.parseInt(degree)) : "غائب"));
			}
			double average = courses.length() == 0 ? 0 : (double) sum / courses.length();
			reply.put("success", 1);
			reply.put("college", data.getJSONObject("colleges").getString(form.get("college")));
			for (String key : new String[] { "dept", "level", "year", "semester", "student" }) {
				reply.put(key, student.getString(key));
			}
			reply.put("average", String.format(Locale.ROOT, "%.2f", average));
			reply.put("sumofdegrees", String.valueOf(sum));
			reply.put("estimation", estimation((int) average));
			reply.put("note", data.getString("note"));
			reply.put("results", results);
			return reply;
		}
		reply.put("success", 0);
		reply.put("message", data.getString("notfound"));
		return reply;
	}

	private static String estimation(int degree) {
		return degree >= 90 ? "ممتاز" : degree >= 80 ? "جيد جداً" : degree >= 65 ? "جيد"
				: degree >= 50 ? "مقبول" : "ضعيف";
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("ISO-8859-1");
	}

	public void close() throws IOException {
		socket.close();
	}
}
