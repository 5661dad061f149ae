// Stand-in: a replacement for the tracking service's REST API, for running the app locally.
// A JDK HTTP server on 127.0.0.1 that answers the app's requests (app.spot.SpotApi) from a JSON
// data file (see stubs/server/data.json). The file is read again on every request, so an edit
// shows at the next request. Not part of the app.
package spotserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests (GET, paths relative to the endpoint "http://127.0.0.1:PORT/"):
 * public/user/{userName}?password=..., user/{userName}/device (Basic auth),
 * device/{deviceId}/message?mode=ALL|LATESTONLY or ?startDate=s&amp;endDate=s (Basic auth, owner only).
 * Every answer is {"response":{...}}; errors are {"response":{"errors":{"error":{code,text,description}}}}.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] USER_FIELDS = {"userName", "firstName", "lastName", "email", "country",
            "timeZone", "language", "businessRegion", "businessUnit", "tilesAuthorized"};
    private static final String[] DEVICE_FIELDS = {"deviceId", "deviceType", "deviceName"};
    private static final String[] MESSAGE_FIELDS = {"publicKey", "messageType", "latitude", "longitude",
            "unixTime", "text", "groupSentTo", "socialSentTo"};

    /** Usage: ApiServer PORT DATA_FILE */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("API replacement at http://127.0.0.1:" + server.getAddress().getPort() + "/ reading " + args[1]);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one: see getAddress().getPort()); stop with stop(0). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        JsonObject response;
        int status;
        try {
            Answer answer = answer(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders().getFirst("Authorization"), dataFile);
            status = answer.status();
            response = answer.response();
        } catch (Exception e) {
            status = 500;
            response = errors("E-0500", "Server error", String.valueOf(e));
        }
        JsonObject body = new JsonObject();
        body.add("response", response);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " -> " + status);
    }

    /** An HTTP status and the content of the answer's "response" object. */
    private record Answer(int status, JsonObject response) {
    }

    private static Answer answer(String method, URI uri, String authorization, Path dataFile) throws IOException {
        if (!method.equals("GET"))
            return new Answer(405, errors("E-0405", "Method not allowed", method + " is not supported."));
        String[] path = uri.getRawPath().replaceFirst("^/", "").split("/");
        for (int i = 0; i < path.length; i++)
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        Map<String, String> query = parseQuery(uri.getRawQuery());
        JsonArray users = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("users");

        if (path.length == 3 && path[0].equals("public") && path[1].equals("user")) {
            JsonObject user = findUser(users, path[2], query.get("password"));
            if (user == null)
                return unauthorized();
            JsonObject userResponse = new JsonObject();
            userResponse.add("user", copy(user, USER_FIELDS));
            return ok("userResponse", userResponse);
        }

        JsonObject authUser = basicAuthUser(users, authorization);
        if (path.length == 3 && path[0].equals("user") && path[2].equals("device")) {
            if (authUser == null || !authUser.get("userName").getAsString().equals(path[1]))
                return unauthorized();
            JsonArray devices = new JsonArray();
            for (JsonElement device : list(authUser, "devices"))
                devices.add(copy(device.getAsJsonObject(), DEVICE_FIELDS));
            JsonObject deviceResponse = new JsonObject();
            deviceResponse.add("device", devices);
            return ok("deviceResponse", deviceResponse);
        }

        if (path.length == 3 && path[0].equals("device") && path[2].equals("message")) {
            if (authUser == null)
                return unauthorized();
            JsonObject device = null;
            String owner = null;
            for (JsonElement user : users)
                for (JsonElement d : list(user.getAsJsonObject(), "devices"))
                    if (device == null && d.getAsJsonObject().get("deviceId").getAsString().equals(path[1])) {
                        device = d.getAsJsonObject();
                        owner = user.getAsJsonObject().get("userName").getAsString();
                    }
            if (device == null)
                return new Answer(404, errors("E-0404", "Unknown device", "No device " + path[1] + " exists."));
            if (!owner.equals(authUser.get("userName").getAsString()))
                return unauthorized();
            String mode = query.get("mode");
            if (mode != null && !mode.equals("ALL") && !mode.equals("LATESTONLY"))
                return badRequest("mode must be ALL or LATESTONLY.");
            long start, end;
            try {
                start = query.containsKey("startDate") ? Long.parseLong(query.get("startDate")) : Long.MIN_VALUE;
                end = query.containsKey("endDate") ? Long.parseLong(query.get("endDate")) : Long.MAX_VALUE;
            } catch (NumberFormatException e) {
                return badRequest("startDate and endDate must be Unix seconds.");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement m : list(device, "messages")) {
                long time = m.getAsJsonObject().get("unixTime").getAsLong();
                if (time >= start && time <= end)
                    found.add(m.getAsJsonObject());
            }
            found.sort(Comparator.comparingLong((JsonObject m) -> m.get("unixTime").getAsLong()).reversed());
            if ("LATESTONLY".equals(mode) && found.size() > 1)
                found = found.subList(0, 1);
            JsonArray messages = new JsonArray();
            for (JsonObject m : found)
                messages.add(copy(m, MESSAGE_FIELDS));
            JsonObject messageResponse = new JsonObject();
            messageResponse.add("message", messages);
            return ok("messageResponse", messageResponse);
        }

        return new Answer(404, errors("E-0404", "Not found", "No such request: " + uri.getRawPath()));
    }

    private static JsonObject findUser(JsonArray users, String userName, String password) {
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userName").getAsString().equals(userName))
                return user.get("password").getAsString().equals(password) ? user : null;
        }
        return null;
    }

    private static JsonObject basicAuthUser(JsonArray users, String authorization) {
        if (authorization == null || !authorization.startsWith("Basic "))
            return null;
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = credentials.indexOf(':');
        if (colon < 0)
            return null;
        return findUser(users, credentials.substring(0, colon), credentials.substring(colon + 1));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null)
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        return query;
    }

    private static JsonArray list(JsonObject parent, String key) {
        return parent.has(key) ? parent.getAsJsonArray(key) : new JsonArray();
    }

    /** Only the named fields the source holds, in that order; absent ones are left out, not null. */
    private static JsonObject copy(JsonObject source, String[] fields) {
        JsonObject target = new JsonObject();
        for (String field : fields)
            if (source.has(field) && !source.get(field).isJsonNull())
                target.add(field, source.get(field));
        return target;
    }

    private static Answer ok(String key, JsonObject value) {
        JsonObject response = new JsonObject();
        response.add(key, value);
        return new Answer(200, response);
    }

    private static Answer unauthorized() {
        return new Answer(401, errors("E-0328", "Login failed",
                "The user name or password is not valid for this request."));
    }

    private static Answer badRequest(String description) {
        return new Answer(400, errors("E-0400", "Bad request", description));
    }

    private static JsonObject errors(String code, String text, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("text", text);
        error.addProperty("description", description);
        JsonObject errors = new JsonObject();
        errors.add("error", error);
        JsonObject response = new JsonObject();
        response.add("errors", errors);
        return response;
    }
}
