/*
 * Stand-in for the Google Places web service, which can't be reached here: a small HTTP server on
 * loopback that answers nearbysearch/json, details/json and photo from the places of places.json
 * beside it. Start it with `mvn -B -q test-compile exec:java -Dexec.args=PORT` (default 8765) and
 * point the app at it with -Dplaces.url=http://127.0.0.1:PORT/.
 */
package places;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class PlacesStandIn {

    private final JsonArray places;
    private final HttpServer server;

    /** Serves on the loopback port, or on a free one for port 0. */
    public PlacesStandIn(int port) throws IOException {
        try (FileReader data = new FileReader("stubs/places/places.json", StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(data).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL that the app's "places.url" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        try {
            if (path.equals("/photo")) {
                body = photo(query);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                JsonObject json = path.equals("/nearbysearch/json") ? nearby(query)
                        : path.equals("/details/json") ? details(query) : status("INVALID_REQUEST");
                body = json.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            }
        } catch (RuntimeException e) {
            code = 400;
            body = status("INVALID_REQUEST").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject status(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return json;
    }

    /** Places within radius metres of location, of any of the types, matching the keyword. */
    private JsonObject nearby(Map<String, String> query) {
        // Only the presence of key is checked here, so any value passes. Google's service answers
        // REQUEST_DENIED for a key it does not accept.
        if (!query.containsKey("key")) {
            return status("REQUEST_DENIED");
        }
        if (!query.containsKey("location") || !query.containsKey("radius")) {
            return status("INVALID_REQUEST");
        }
        String[] location = query.get("location").split(",");
        double lat = Double.parseDouble(location[0]), lng = Double.parseDouble(location[1]);
        double radius = Double.parseDouble(query.get("radius"));
        String types = "|" + query.getOrDefault("types", "") + "|";
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        JsonArray results = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            JsonObject at = place.getAsJsonObject("geometry").getAsJsonObject("location");
            boolean typed = types.equals("||"), matched = keyword.isEmpty()
                    || (place.get("name").getAsString() + " " + place.get("vicinity").getAsString()).toLowerCase().contains(keyword);
            for (JsonElement type : place.getAsJsonArray("types")) {
                typed |= types.contains("|" + type.getAsString() + "|");
                matched |= type.getAsString().toLowerCase().contains(keyword);
            }
            if (typed && matched && metres(lat, lng, at.get("lat").getAsDouble(), at.get("lng").getAsDouble()) <= radius) {
                results.add(place);
            }
        }
        // Every matching place is returned in data-file order in one response. Google's nearby
        // search returns at most 20 per page, with a next_page_token for more.
        JsonObject json = status(results.size() == 0 ? "ZERO_RESULTS" : "OK");
        json.add("results", results);
        return json;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The place with the reference, photos included. */
    private JsonObject details(Map<String, String> query) {
        if (!query.containsKey("key")) {
            return status("REQUEST_DENIED");
        }
        if (!query.containsKey("reference")) {
            return status("INVALID_REQUEST");
        }
        for (JsonElement element : places) {
            if (element.getAsJsonObject().get("reference").getAsString().equals(query.get("reference"))) {
                JsonObject json = status("OK");
                json.add("result", element);
                return json;
            }
        }
        return status("NOT_FOUND");
    }

    /** A PNG of the photo, scaled down to fit maxwidth x maxheight, in a colour of its reference. */
    private byte[] photo(Map<String, String> query) throws IOException {
        String reference = query.get("photoreference");
        for (JsonElement element : places) {
            JsonArray photos = element.getAsJsonObject().getAsJsonArray("photos");
            for (JsonElement photo : photos == null ? new JsonArray() : photos) {
                JsonObject p = photo.getAsJsonObject();
                if (query.containsKey("key") && p.get("photo_reference").getAsString().equals(reference)) {
                    int width = p.get("width").getAsInt(), height = p.get("height").getAsInt();
                    double scale = Math.min(1, Math.min(Double.parseDouble(query.get("maxwidth")) / width,
                            Double.parseDouble(query.get("maxheight")) / height));
                    BufferedImage image = new BufferedImage(Math.max(1, (int) (width * scale)),
                            Math.max(1, (int) (height * scale)), BufferedImage.TYPE_INT_RGB);
                    Graphics graphics = image.getGraphics();
                    // The image is one solid colour, sized from the data's width and height,
                    // whereas Google's photo service returns the actual photo.
                    graphics.setColor(new Color(reference.hashCode() & 0xFFFFFF));
                    graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return png.toByteArray();
                }
            }
        }
        throw new IllegalArgumentException("no photo " + reference);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Places stand-in at " + new PlacesStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8765).url());
    }
}
