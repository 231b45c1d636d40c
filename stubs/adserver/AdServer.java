// Stand-in for the ad server behind api.adserver.example and stats.adserver.example, which can't
// be reached here: a small HTTP server on 127.0.0.1. It points the JVM's http.proxyHost and
// http.proxyPort at itself, so the ad library's fixed URLs reach it unchanged.
// /rview answers one ad (its image is ad.png beside this file) while it has one and the form holds
// an appid and data; /rsize answers ret 0; hits on the stats host are recorded.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	public static final String IMG = "http://api.adserver.example/ad.png";
	public static final String CLICK_URL = "http://api.adserver.example/click";
	public static final String THIRD_VIEW = "http://stats.adserver.example/third?v=v1";

	private final HttpServer server;
	/** Set to false by a test to have /rview answer that it has no ad. */
	public volatile boolean hasAd = true;
	/** The forms posted to /rsize, and the URLs hit on the stats host. */
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<String> statsHits = Collections.synchronizedList(new ArrayList<String>());

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if ("stats.adserver.example".equals(exchange.getRequestURI().getHost())) {
			statsHits.add(exchange.getRequestURI().toString());
			body = new byte[0];
		} else if (path.equals("/rview")) {
			Map<String, String> form = readForm(exchange.getRequestBody());
			boolean answered = hasAd && form.get("appid") != null && form.get("data") != null;
			body = (answered ? "{\"ret\":0,\"list\":[{\"img\":\"" + IMG + "\",\"clickurl\":\"" + CLICK_URL
					+ "\",\"viewid\":\"v1\",\"thirdview\":[\"" + THIRD_VIEW + "\"]}]}"
					: "{\"ret\":1,\"list\":[]}").getBytes("UTF-8");
		} else if (path.equals("/rsize")) {
			reports.add(readForm(exchange.getRequestBody()));
			body = "{\"ret\":0}".getBytes("UTF-8");
		} else if (path.equals("/ad.png")) {
			body = AdServer.class.getResourceAsStream("ad.png").readAllBytes();
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String field : new String(in.readAllBytes(), "UTF-8").split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0 && eq < field.length() - 1) {
				form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
