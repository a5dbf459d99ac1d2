// Stand-in for the backend API the app talks to: an in-memory JSON-over-HTTP server on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the endpoints of the app's API (POST, the last path segment names the endpoint, JSON in and out)
 * and GET /images/&lt;n&gt; for the uploaded images. Registered users are uploaders; other accounts are given at start.
 */
public final class ApiServer {
    private static final String[] GEO_KEYS = {"field_name", "latitude", "longitude", "no_traps_installed",
            "village", "sub_district", "district"};
    private static final String[] DAMAGE_KEYS = {"crop_stage", "approximate", "level_infestation", "area_sampling",
            "no_plants", "no_infested_plants", "scale1", "scale2", "scale3", "scale4", "scale5", "scale6", "scale7",
            "scale8", "scale9", "date_observation"};

    private static class Damage {
        final JSONObject fields;
        final JSONArray traps = new JSONArray();
        final List<Integer> images = new ArrayList<>();

        Damage(JSONObject fields) {
            this.fields = fields;
        }
    }

    private static class Image {
        final String userId;
        final byte[] bytes;

        Image(String userId, byte[] bytes) {
            this.userId = userId;
            this.bytes = bytes;
        }
    }

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>(); // by username
    private final List<JSONObject> geoInfos = new ArrayList<>();
    private final List<Damage> damages = new ArrayList<>();
    private final List<Image> images = new ArrayList<>(); // image n is images.get(n - 1)

    private ApiServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with accounts given as "username:password:name:type". */
    public static ApiServer start(int port, String... accounts) {
        try {
            ApiServer api = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            for (String account : accounts) {
                String[] p = account.split(":", 4);
                api.addAccount(p[0], p[1], p[2], "", "", p[3]);
            }
            api.server.createContext("/", api::handle);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.matches("/images/\\d+")) {
                int n = Integer.parseInt(path.substring("/images/".length()));
                if (n < 1 || n > images.size()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                byte[] bytes = images.get(n - 1).bytes;
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
                send(exchange, 200, type != null ? type : "image/jpeg", bytes);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), request);
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IllegalArgumentException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The answer of an endpoint, or null for an unknown one. */
    private JSONObject answer(String endpoint, JSONObject req) throws JSONException {
        switch (endpoint) {
            case "Register": {
                String username = req.getString("username");
                if (accounts.containsKey(username)) {
                    return message("Username already exists.");
                }
                addAccount(username, req.getString("password"), req.optString("name_reporter"),
                        req.optString("email_id_reporter"), req.optString("mobile_no_reporter"), "uploader");
                return message("Registered successfully.");
            }
            case "Login": {
                JSONObject account = accounts.get(req.optString("username"));
                boolean found = account != null && account.getString("password").equals(req.optString("password"));
                JSONObject answer = new JSONObject().put("found", found);
                for (String key : new String[] {"name", "user_id", "email_id", "mobile_number", "user_type"}) {
                    answer.put(key, found ? account.getString(key) : "");
                }
                return answer;
            }
            case "Add_Geo_info": {
                JSONObject geo = pick(req, GEO_KEYS)
                        .put("user_id", req.getString("user_id"))
                        .put("geo_info_id", String.valueOf(geoInfos.size() + 1))
                        .put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                geoInfos.add(geo);
                return message("Geo information added successfully.");
            }
            case "View_Geo_info": {
                JSONArray list = new JSONArray();
                for (JSONObject geo : geoInfos) {
                    if (geo.getString("user_id").equals(req.getString("user_id"))) {
                        list.put(geo);
                    }
                }
                return new JSONObject().put("geo_info_list", list);
            }
            case "Add_Damage_info": {
                if (findGeo(req.getString("user_id"), req.getString("geo_info_id")) == null) {
                    return message("Record not found.");
                }
                damages.add(new Damage(pick(req, DAMAGE_KEYS)
                        .put("user_id", req.getString("user_id"))
                        .put("geo_info_id", req.getString("geo_info_id"))
                        .put("damage_id", String.valueOf(damages.size() + 1))
                        .put("status", "submitted")));
                return message("Damage information added successfully.");
            }
            case "View_Damage_info": {
                JSONArray list = new JSONArray();
                for (Damage damage : damages) {
                    if (damage.fields.getString("user_id").equals(req.getString("user_id"))
                            && damage.fields.getString("geo_info_id").equals(req.getString("geo_info_id"))) {
                        list.put(damage.fields);
                    }
                }
                return new JSONObject().put("damage_info_list", list);
            }
            case "Add_traps": {
                Damage damage = findDamage(req, "damage_id");
                if (damage == null) {
                    return message("Record not found.");
                }
                JSONArray values = req.getJSONArray("trap_value_list");
                for (int i = 0; i < values.length(); i++) {
                    damage.traps.put(new JSONObject().put("trap_value", values.getJSONObject(i).getString("trap_value")));
                }
                return message("Trap values added successfully.");
            }
            case "View_trap_info": {
                Damage damage = findDamage(req, "damage_id");
                return new JSONObject().put("trap_value_list", damage == null ? new JSONArray() : damage.traps);
            }
            case "Add_image": {
                Damage damage = findDamage(req, "damage_info_id");
                if (damage == null) {
                    return message("Record not found.");
                }
                images.add(new Image(req.getString("user_id"), Base64.getMimeDecoder().decode(req.getString("image_string"))));
                damage.images.add(images.size());
                return message("Image uploaded successfully.");
            }
            case "View_image_info": {
                Damage damage = findDamage(req, "damage_id");
                JSONArray list = new JSONArray();
                for (int n : damage == null ? new ArrayList<Integer>() : damage.images) {
                    list.put(new JSONObject().put("image_address", baseUrl() + "/images/" + n));
                }
                return new JSONObject().put("image_value_list", list);
            }
            case "uploaded_image_number": {
                JSONArray list = new JSONArray();
                for (JSONObject account : accounts.values()) {
                    if (account.getString("user_type").equals("uploader")) {
                        String userId = account.getString("user_id");
                        long number = images.stream().filter(image -> image.userId.equals(userId)).count();
                        list.put(new JSONObject().put("name", account.getString("name")).put("number", String.valueOf(number))
                                .put("user_id", userId).put("user_name", account.getString("username")));
                    }
                }
                return new JSONObject().put("list", list);
            }
            default:
                return null;
        }
    }

    private void addAccount(String username, String password, String name, String email, String mobile, String type)
            throws JSONException {
        accounts.put(username, new JSONObject().put("username", username).put("password", password).put("name", name)
                .put("email_id", email).put("mobile_number", mobile).put("user_type", type)
                .put("user_id", String.valueOf(accounts.size() + 1)));
    }

    private JSONObject findGeo(String userId, String geoInfoId) throws JSONException {
        for (JSONObject geo : geoInfos) {
            if (geo.getString("user_id").equals(userId) && geo.getString("geo_info_id").equals(geoInfoId)) {
                return geo;
            }
        }
        return null;
    }

    /** The damage record named by the request's user_id, geo_info_id and the given damage id key. */
    private Damage findDamage(JSONObject req, String damageKey) throws JSONException {
        for (Damage damage : damages) {
            if (damage.fields.getString("user_id").equals(req.getString("user_id"))
                    && damage.fields.getString("geo_info_id").equals(req.getString("geo_info_id"))
                    && damage.fields.getString("damage_id").equals(req.getString(damageKey))) {
                return damage;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String[] keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.optString(key, ""));
        }
        return to;
    }

    private static JSONObject message(String text) throws JSONException {
        return new JSONObject().put("message", text);
    }
}
