// Stand-in for the app-list server behind SettingActivity's url_all_apps, which is not here.
// GET /www/hrs/get_winter_app.php lists the apps of a data file, one a line as
// name|icon file|store link, with each icon served from the icons folder beside that file.
// Start it from the project's root: java stubs/appserver/AppListServer.java PORT
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppListServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get("stubs", "appserver", "apps.txt"));
	}

	/** Serves the apps of dataFile on port (0 takes a free one) of this machine's loopback. */
	public static HttpServer start(int port, Path dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String icons = "http://localhost:" + server.getAddress().getPort() + "/icons/";
		Path iconDir = dataFile.toAbsolutePath().resolveSibling("icons");
		server.createContext("/www/hrs/get_winter_app.php", exchange -> {
			StringBuilder list = new StringBuilder();
			for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
				String[] app = line.split("\\|");
				if (app.length < 3) {
					continue;
				}
				list.append(list.length() == 0 ? "" : ",")
						.append("{\"app_name\":").append(quote(app[0]))
						.append(",\"icon_url\":").append(quote(icons + app[1]))
						.append(",\"app_link\":").append(quote(app[2])).append('}');
			}
			String body = list.length() == 0 ? "{\"success\":0}"
					: "{\"success\":1,\"app_list\":[" + list + "]}";
			send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/icons/", exchange -> {
			Path icon = iconDir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
			if (Files.isRegularFile(icon)) {
				send(exchange, 200, "image/png", Files.readAllBytes(icon));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
