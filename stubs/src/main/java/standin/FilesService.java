/*
 * Stand-in for the plug-in files service that Updater asks, run as: FilesService PORT FOLDER. It
 * answers /servermods/files?projectIds=N with a JSON list of the files in FOLDER/N, oldest first,
 * each named after its file less the extension, and serves each file's bytes at its downloadUrl.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FilesService {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Port 0 takes a free one.
	 */
	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servermods/files", exchange -> {
			String project = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst(".*projectIds=", "");
			File[] files = new File(folder, project).listFiles();
			List<Map<String, String>> list = new ArrayList<>();
			if (files != null) {
				Arrays.sort(files, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
				for (File file : files) {
					Map<String, String> entry = new LinkedHashMap<>();
					entry.put("name", file.getName().replaceFirst("\\.[^.]*$", ""));
					entry.put("downloadUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + project + "/" + file.getName().replace(" ", "%20"));
					list.add(entry);
				}
			}
			send(exchange, 200, new Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/files/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
