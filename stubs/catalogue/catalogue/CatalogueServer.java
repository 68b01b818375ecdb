/*
 * Stand-in for the maker's "more apps" catalogue server, which can't be had here. It serves the
 * apps of a data file (one app a line: name, package and category, tab-separated) and answers
 * GET /category?name=CATEGORY with {"data":[{"name":…,"package":…,"category":…},…]} holding that
 * category's apps only.
 *
 * Run: java stubs/catalogue/catalogue/CatalogueServer.java stubs/catalogue/apps.tsv 8642
 */
package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class CatalogueServer {
    /** Starts serving the data file on this machine's loopback at port (0 picks a free one). */
    public static HttpServer start(Path data, int port) throws IOException {
        List<String> apps = Files.readAllLines(data, StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/category", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String category = query != null && query.startsWith("name=")
                    ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String line : apps) {
                String[] app = line.split("\t");
                if (app.length == 3 && app[2].equals(category)) {
                    if (json.charAt(json.length() - 1) != '[') json.append(',');
                    json.append("{\"name\":").append(quote(app[0])).append(",\"package\":").append(quote(app[1]))
                            .append(",\"category\":").append(quote(app[2])).append('}');
                }
            }
            byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("catalogue at http://localhost:" + server.getAddress().getPort() + "/category?name=");
    }
}
