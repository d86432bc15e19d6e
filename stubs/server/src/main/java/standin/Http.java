/* Part of the stand-in servers: a small router over the JDK's HttpServer that reads query strings,
 * url-encoded and multipart bodies, and answers JSON. */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Http {
	static final Gson GSON = new Gson();

	/** One request: path groups, query and body fields, uploaded files. */
	static class Req {
		String[] groups;
		final Map<String, String> params = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		String p(String name) {
			return params.get(name);
		}
	}

	interface Route {
		/** Returns an object answered as JSON, a String answered as is, a File or byte[] sent as bytes, or null for 404. */
		Object handle(Req r) throws Exception;
	}

	private final List<Object[]> routes = new ArrayList<>();
	private final HttpServer server;

	Http(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http-" + port);
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", this::serve);
		server.start();
	}

	void on(String method, String regex, Route route) {
		routes.add(new Object[] {method, Pattern.compile(regex), route});
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			for (Object[] rt : routes) {
				Matcher m = ((Pattern) rt[1]).matcher(path);
				if ((rt[0].equals("*") || rt[0].equals(ex.getRequestMethod())) && m.matches()) {
					Req r = new Req();
					r.groups = new String[m.groupCount()];
					for (int i = 0; i < r.groups.length; i++) {
						r.groups[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
					}
					parseForm(ex.getRequestURI().getRawQuery(), r.params);
					readBody(ex, r);
					send(ex, ((Route) rt[2]).handle(r));
					return;
				}
			}
			send(ex, null);
		} catch (Exception e) {
			e.printStackTrace();
			byte[] b = ("error: " + e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, b.length);
			ex.getResponseBody().write(b);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, Object result) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (result == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		} else if (result instanceof File) {
			body = Files.readAllBytes(((File) result).toPath());
			type = "application/octet-stream";
		} else if (result instanceof byte[]) {
			body = (byte[]) result;
			type = "application/octet-stream";
		} else if (result instanceof String) {
			body = ((String) result).getBytes(StandardCharsets.UTF_8);
		} else {
			body = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
	}

	static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
			into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(ex.getRequestBody());
		if (type == null || body.length == 0) return;
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
		} else if (type.startsWith("multipart/")) {
			Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (bm.find()) parseMultipart(body, ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
		}
	}

	/** Each part with a filename is an uploaded file (kept under its filename), the others are fields. */
	private static void parseMultipart(byte[] body, byte[] boundary, Req r) {
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length + 2;
			int next = indexOf(body, boundary, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				r.files.put(file.group(1), content);
			} else if (name.find()) {
				r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}
}
