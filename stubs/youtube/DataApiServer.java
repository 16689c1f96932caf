// Stand-in for the YouTube Data API, on loopback: GET /youtube/v3/search?part=snippet&q=...&key=... answers
// search.list with the video id that videos.json (beside this file) gives the query "title artist", or no items;
// GET /art/<file> serves an image from this folder (artwork for the result screen).
package youtube;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class DataApiServer {
    private static final Path DIR = Path.of("stubs/youtube");

    // port 0 picks a free one; the root URL for the client is http://127.0.0.1:<port>/
    public static HttpServer start(int port) throws IOException {
        Map<String, String> videos = new Gson().fromJson(Files.readString(DIR.resolve("videos.json")),
                new TypeToken<Map<String, String>>() {}.getType());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            if (params.getOrDefault("key", "").isEmpty()) {
                send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"API key missing\"}}".getBytes());
                return;
            }
            String id = videos.get(params.get("q"));
            String item = id == null ? "" : "{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",\"videoId\":\"" + id + "\"}}";
            send(exchange, 200, ("{\"kind\":\"youtube#searchListResponse\",\"items\":[" + item + "]}").getBytes());
        });
        server.createContext("/art/", exchange -> {
            Path file = DIR.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
            else send(exchange, 404, new byte[0]);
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
