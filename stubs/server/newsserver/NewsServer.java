/*
 * Stand-in for the news site's WordPress REST API (.../wp-json/wp/v2/) and for the JSON file that
 * names the live video, neither of which can be reached here. It serves a posts data file over
 * HTTPS on loopback, with the key pair of the JSSE settings javax.net.ssl.keyStore and
 * keyStorePassword; the app's JVM trusts it through javax.net.ssl.trustStore. See the README.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class NewsServer {

    private static final String POSTS = "/wp-json/wp/v2/posts";

    private final HttpsServer server;
    private final List<JsonObject> posts = new ArrayList<>();
    private final String video;
    private final Path dataDir;

    /**
     * Binds to loopback; port 0 takes a free one.
     */
    public NewsServer(Path dataFile, int port) throws IOException, NoSuchAlgorithmException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement post : data.getAsJsonArray("posts"))
            posts.add(post.getAsJsonObject());
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("date_gmt").getAsString()).reversed());
        video = data.get("video").getAsString();
        dataDir = dataFile.toAbsolutePath().getParent();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(javax.net.ssl.SSLContext.getDefault()));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext(POSTS, this::posts);
        server.createContext("/vids.json", exchange -> {
            JsonObject body = new JsonObject();
            body.addProperty("TVCNigeria", video);
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pictures/", this::picture);
    }

    public NewsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The REST API base that PostRepository's setting takes.
     */
    public String apiUrl() {
        return url() + "/wp-json/wp/v2/";
    }

    public String videoUrl() {
        return url() + "/vids.json";
    }

    private void posts(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring(POSTS.length());
        if (!rest.isEmpty()) {
            String id = rest.substring(1);
            for (JsonObject post : posts)
                if (post.get("id").getAsString().equals(id)) {
                    sendJson(exchange, 200, withPictureUrl(post));
                    return;
                }
            sendJson(exchange, 404, error("rest_post_invalid_id", "Invalid post ID.", 404));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : posts)
            if (matches(post, query))
                found.add(post);
        // Any per_page is served here, while WordPress rejects values above 100 with a 400 error.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pages = (found.size() + perPage - 1) / perPage;
        // As WordPress does: a page past the last one is an error, unless nothing matched at all.
        if (page > pages && !found.isEmpty()) {
            sendJson(exchange, 400, error("rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.", 400));
            return;
        }
        JsonArray body = new JsonArray();
        for (JsonObject post : found.subList(Math.min((page - 1) * perPage, found.size()), Math.min(page * perPage, found.size())))
            body.add(withPictureUrl(post));
        exchange.getResponseHeaders().add("X-WP-Total", String.valueOf(found.size()));
        exchange.getResponseHeaders().add("X-WP-TotalPages", String.valueOf(pages));
        sendJson(exchange, 200, body);
    }

    private static boolean matches(JsonObject post, Map<String, String> query) {
        if (query.containsKey("slug") && !post.get("slug").getAsString().equals(query.get("slug")))
            return false;
        if (query.containsKey("categories") && !anyOf(post.getAsJsonArray("categories"), query.get("categories")))
            return false;
        if (query.containsKey("tags") && !anyOf(post.getAsJsonArray("tags"), query.get("tags")))
            return false;
        if (query.containsKey("search")) {
            // Only title and content are searched here, while WordPress also searches the excerpt.
            // Each word of the query must appear in the text.
            String text = (rendered(post, "title") + " " + rendered(post, "content")).toLowerCase(Locale.ROOT);
            for (String word : query.get("search").toLowerCase(Locale.ROOT).trim().split("\\s+"))
                if (!text.contains(word))
                    return false;
        }
        return true;
    }

    private static boolean anyOf(JsonArray ids, String wanted) {
        List<String> wantedIds = Arrays.asList(wanted.split(","));
        for (JsonElement id : ids)
            if (wantedIds.contains(id.getAsString()))
                return true;
        return false;
    }

    private static String rendered(JsonObject post, String field) {
        return post.getAsJsonObject(field).get("rendered").getAsString();
    }

    /**
     * A picture named relative to the data file is served here, so its URL gets this server's
     * address.
     */
    private JsonObject withPictureUrl(JsonObject post) {
        JsonObject copy = post.deepCopy();
        JsonObject image = copy.getAsJsonObject("better_featured_image");
        String source = image.get("source_url").getAsString();
        if (!source.startsWith("https://"))
            image.addProperty("source_url", url() + "/" + source);
        return copy;
    }

    private void picture(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(dataDir) && Files.isRegularFile(file))
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        else
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String code, String message, int status) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("data", data);
        return error;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the replacement on its own: args are the data file and the port.
     */
    public static void main(String[] args) throws Exception {
        NewsServer server = new NewsServer(Path.of(args.length > 0 ? args[0] : "stubs/server/data/posts.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8443).start();
        System.out.println("news.api.url=" + server.apiUrl());
        System.out.println("news.video.url=" + server.videoUrl());
    }
}
