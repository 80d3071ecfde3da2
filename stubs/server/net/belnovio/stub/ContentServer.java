/*
 * Stand-in of the app's content server, which can't be had here. A small HTTP server on this
 * machine's loopback answers the app's "fungsi" endpoints from one data file (stubs/content) and
 * serves the image files beside it; the host that ContentConfig and AdsConfig name is routed to it
 * inside this JVM, so the app's URLs stay as written and no request leaves the machine.
 * Settings (system properties): belnovio.server.data (the data file, read at each request),
 * belnovio.server.port (0: any free port), belnovio.route.host (the host routed here).
 */
package net.belnovio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentServer {

    private static final String STARTED = "belnovio.server.started";

    /**
     * Starts the server and routes the host to it, once per JVM (the state lives in system
     * properties, as Robolectric may load this class more than once); returns the port.
     */
    public static synchronized int start() throws IOException {
        if (System.getProperty(STARTED) == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    Integer.getInteger("belnovio.server.port", 0)), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
            System.setProperty(STARTED, String.valueOf(server.getAddress().getPort()));
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Route() : null);
        }
        return Integer.getInteger(STARTED);
    }

    /** https to the routed host goes to the server over plain http; any other host is refused. */
    private static class Route extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!url.getHost().equals(System.getProperty("belnovio.route.host", "wallpaper-service.example"))) {
                throw new UnknownHostException(url.getHost() + ": only the content server stand-in is reachable here");
            }
            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), Integer.getInteger(STARTED),
                    url.getFile()).openConnection();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            File dataFile = new File(System.getProperty("belnovio.server.data", "stubs/content/content.json"));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/")) {
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement answer = answer(data, fungsi(exchange.getRequestURI().getRawQuery()));
                status = answer == null ? 404 : 200;
                body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(dataFile.getParentFile(), path);
                status = file.isFile() ? 200 : 404;
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String fungsi(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("fungsi=")) {
                return pair.substring("fungsi=".length());
            }
        }
        return "";
    }

    /** The answer to one fungsi, in the JSON shape the app's classes parse; null when unknown. */
    private static JsonElement answer(JsonObject data, String fungsi) {
        JsonObject answer = new JsonObject();
        switch (fungsi) {
            case "latest":
                answer.add("wallpapers", data.get("wallpapers"));
                return answer;
            case "category":
                // One entry per category found among the wallpapers; its first wallpaper is the cover.
                Map<String, String> covers = new LinkedHashMap<>();
                for (JsonElement wallpaper : data.getAsJsonArray("wallpapers")) {
                    covers.putIfAbsent(wallpaper.getAsJsonObject().get("category_name").getAsString(),
                            wallpaper.getAsJsonObject().get("url_file").getAsString());
                }
                JsonArray categories = new JsonArray();
                for (Map.Entry<String, String> cover : covers.entrySet()) {
                    JsonObject category = new JsonObject();
                    category.addProperty("category_name", cover.getKey());
                    category.addProperty("url_file", cover.getValue());
                    categories.add(category);
                }
                answer.add("category", categories);
                return answer;
            case "other":
                answer.add("otherapp", data.get("otherapp"));
                return answer;
            case "setting":
                answer.add("adsonlineconfig", data.get("adsonlineconfig"));
                return answer;
            case "notif":
                return data.get("notif");
            default:
                return null;
        }
    }
}
