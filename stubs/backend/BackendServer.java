/*
 * Stand-in for the app's backend server (not rebuilt): a small in-memory HTTP server on 127.0.0.1 at the
 * port of the app's base_url setting. Each API path gets its JSON request body and answers from what it was
 * sent and what the server holds. Replies are JSON objects with "errno" (0 = success) and "msg" beside the
 * response fields. It serves one client: the "current user" is the one that registered or logged in last.
 * Every pay or membership question answers unpaid / not a member.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

	public static final int DEFAULT_PORT = 18431;

	/** one API path: request body in, reply out (errno/msg are added when missing) */
	public interface Route {
		JsonObject handle(JsonObject body);
	}

	private final Map<String, Route> routes = new HashMap<String, Route>();

	/** every profile the server holds, as the app's User JSON (with "account" and "password") */
	public final List<JsonObject> users = new ArrayList<JsonObject>();

	/** the user that registered or logged in last */
	public JsonObject currentUser;

	/** files uploaded to the server, by URL path (/upload/...); served to GET requests */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** what /space/myInfo sends beside the user: its ad slots and reading row */
	public final JsonObject spaceInfo = new JsonObject();

	/** the ads /space/userInfo sends beside a member's profile */
	public final JsonArray memberAdverts = new JsonArray();

	/** what /setting/getConfigInfo answers: the app's config (other, pay page, pay popup, greeting configs) */
	public final JsonObject config = new JsonObject();

	private HttpServer http;

	public BackendServer() {
		MemberRoutes.install(this);
		CardRoutes.install(this);
		HomeRoutes.install(this);
		LoginRoutes.install(this);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public static JsonObject ok() {
		JsonObject reply = new JsonObject();
		reply.addProperty("errno", 0);
		return reply;
	}

	public static JsonObject error(int errno, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("errno", errno);
		reply.addProperty("msg", msg);
		return reply;
	}

	public JsonObject findUser(String id) {
		for (JsonObject user : users) {
			if (id != null && id.equals(str(user, "id"))) {
				return user;
			}
		}
		return null;
	}

	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	public static int integer(JsonObject o, String key, int def) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? def : e.getAsInt();
	}

	public synchronized void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.createContext("/upload/", this::serveFile);
		http.start();
		MemberRoutes.config(config, url("/web/"));
	}

	public void stop() {
		HttpServer running;
		// stopped outside the lock: a request being served waits for that lock, and stop waits for it
		synchronized (this) {
			running = http;
			http = null;
		}
		if (running != null) {
			running.stop(0);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		JsonObject reply;
		try {
			String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			Route route = routes.get(exchange.getRequestURI().getPath());
			synchronized (this) {
				reply = route == null ? error(-404, "unknown api " + exchange.getRequestURI().getPath()) : route.handle(body);
			}
			if (!reply.has("errno")) {
				reply.addProperty("errno", 0);
			}
		} catch (RuntimeException e) {
			reply = error(-500, String.valueOf(e));
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/** full URL of a path on this server */
	public String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		byte[] data;
		synchronized (this) {
			data = files.get(exchange.getRequestURI().getPath());
		}
		if (data == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, data.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new BackendServer().start(port);
		System.out.println("backend stand-in listening on 127.0.0.1:" + port);
	}
}
