package panel;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the panel server (a sign-in, subscription and billing service that can't be had
 * here), on 127.0.0.1 at a free port. It answers from the users and nodes that its caller gives
 * it: login, the account (getSubscribe), the chat token (optoken.json) and each user's
 * subscription of vmess links. Every user is unpaid (plan_id 0) until the caller gives a plan.
 */
public final class PanelServer {
    private static final class User {
        final String email;
        final String password;
        final int id;
        final String subscribeToken = UUID.randomUUID().toString();
        final List<JsonObject> nodes = new ArrayList<>();
        int planId;
        String planName;
        long transferEnable;
        long upload;
        long download;
        long expiredAt;

        User(String email, String password, int id) {
            this.email = email;
            this.password = password;
            this.id = id;
        }
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final String chatToken = UUID.randomUUID().toString();
    private HttpServer server;

    public PanelServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addUser(String email, String password) {
        users.put(email, new User(email, password, users.size() + 1));
    }

    /** Bills the user for a plan: transfer_enable bytes until expiredAt (seconds since 1970). */
    public void givePlan(String email, int planId, String planName, long transferEnable, long expiredAt) {
        User user = users.get(email);
        user.planId = planId;
        user.planName = planName;
        user.transferEnable = transferEnable;
        user.expiredAt = expiredAt;
    }

    public void addTraffic(String email, long upload, long download) {
        User user = users.get(email);
        user.upload += upload;
        user.download += download;
    }

    public void addNode(String email, String remarks, String address, int port) {
        JsonObject node = new JsonObject();
        node.addProperty("v", "2");
        node.addProperty("ps", remarks);
        node.addProperty("add", address);
        node.addProperty("port", String.valueOf(port));
        node.addProperty("id", UUID.randomUUID().toString());
        node.addProperty("aid", "0");
        node.addProperty("net", "tcp");
        node.addProperty("type", "none");
        users.get(email).nodes.add(node);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/api/v1/passport/auth/login") && exchange.getRequestMethod().equals("POST")) {
                login(exchange);
            } else if (path.equals("/api/v1/user/getSubscribe")) {
                User user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("authorization")));
                if (user == null) {
                    answer(exchange, 403, message("not signed in"));
                } else {
                    answer(exchange, 200, account(user));
                }
            } else if (path.equals("/api/optoken.json")) {
                JsonObject token = new JsonObject();
                token.addProperty("token", chatToken);
                answer(exchange, 200, token.toString());
            } else if (path.equals("/api/v1/client/subscribe")) {
                subscription(exchange);
            } else {
                answer(exchange, 404, message("not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        User user = users.get(String.valueOf(form.get("email")));
        if (user == null || !user.password.equals(form.get("password"))) {
            answer(exchange, 422, message("wrong email or password"));
            return;
        }
        String authData = UUID.randomUUID().toString();
        sessions.put(authData, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", user.subscribeToken);
        data.addProperty("is_admin", 0);
        data.addProperty("auth_data", authData);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        exchange.getResponseHeaders().add("Set-Cookie",
                "v2board_session=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/; HttpOnly");
        answer(exchange, 200, answer.toString());
    }

    private String account(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("email", user.email);
        data.addProperty("plan_id", user.planId);
        data.addProperty("token", user.subscribeToken);
        data.addProperty("transfer_enable", user.transferEnable);
        data.addProperty("u", user.upload);
        data.addProperty("d", user.download);
        data.addProperty("expired_at", user.expiredAt);
        data.addProperty("subscribe_url", url() + "/api/v1/client/subscribe?token=" + user.subscribeToken);
        if (user.planId > 0) {
            JsonObject plan = new JsonObject();
            plan.addProperty("id", user.planId);
            plan.addProperty("name", user.planName);
            plan.addProperty("transfer_enable", user.transferEnable / (1L << 30));
            data.add("plan", plan);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    private void subscription(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        for (User user : users.values()) {
            // The query must equal token= plus the user's token exactly, so any further parameter
            // gets 403 in this stub. The panel reads the token parameter alone, and it lists nodes
            // only while the user's account is still available, which is never checked here.
            if (query.equals("token=" + user.subscribeToken)) {
                StringBuilder links = new StringBuilder();
                for (JsonObject node : user.nodes) {
                    links.append("vmess://").append(base64(node.toString())).append('\n');
                }
                answer(exchange, 200, base64(links.toString()));
                return;
            }
        }
        answer(exchange, 403, message("unknown token"));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer.toString();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
