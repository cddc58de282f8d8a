// Stand-in for the servers the project talks to: the XH game/account server (every XhService
// endpoint), the Tracking report server (/client/* and /third/get_ad_report_odds) and Twitter's
// OAuth steps. One JDK HTTP server on this machine; its state lives in memory, its answers are
// computed from the requests, and it prints what it receives and every e-mail/phone code it
// "sends". Start it with: java -cp <classpath> standin.StandInServer [port]   (default 18080)
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;
    /** The signing salt this stand-in shares with the SDK build (the real one is the server's secret). */
    static final String SALT = "xh_demo_salt";
    static final int TWITTER = 3;
    static final int NAVER = 5;
    static final int WHATS = 6;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** The Twitter user who is signed in on the authorize page. */
    private final String twitterUserId = "tw" + (100000000 + random.nextInt(900000000));
    private final HttpServer server;
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    /** The game's settings that api/game/info answers with; a test may change them. */
    public final JsonObject gameInfo = new JsonObject();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, String> twitterVerifiers = new ConcurrentHashMap<>();
    /** Every request received, "METHOD path params", in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<JsonObject> roles = new CopyOnWriteArrayList<>();
    public final List<String> activations = new CopyOnWriteArrayList<>();

    static class Account {
        String userId;
        String token;
        String account;
        String email;
        String password;
        String deviceId;
        final Map<Integer, String> sns = new LinkedHashMap<>();
    }

    static class Order {
        String tradeNo;
        String userId;
        String goodsId;
        String goodsName;
        String gameTradeNo;
        String serverId;
        double amount;
        boolean paid;
        boolean reported;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        gameInfo.addProperty("def_language", "en");
        gameInfo.add("sns_list", gson.toJsonTree(new int[]{1, 2, 3, 4, 5, 6}));
        gameInfo.addProperty("is_show_float", "1");
        gameInfo.addProperty("is_auto_guest_login", "0");
        gameInfo.addProperty("is_send_reg_code", "1");
        gameInfo.addProperty("ad_master", 1);
        gameInfo.addProperty("xfc_icon", "");
        gameInfo.addProperty("event_config", "{\"adjust_event_list\":{\"login\":\"adj_login\",\"purchase\":\"adj_purchase\"}}");
    }

    public StandInServer start() {
        server.start();
        log("stand-in server on http://127.0.0.1:" + port() + "/");
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code "sent" to an e-mail address or phone ("WhatsApp +1 5550100"), as a user reads it. */
    public String lastCodeSentTo(String to) {
        return lastCodes.get(to);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
    }

    static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        String body = readBody(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        } else if (!body.isEmpty() && (type == null || type.contains("x-www-form-urlencoded") || path.startsWith("/oauth"))) {
            parseQuery(body, params);
        }
        received.add(ex.getRequestMethod() + " " + path + " " + params);
        log(ex.getRequestMethod() + " " + path + " " + params);
        String contentType = "application/json; charset=utf-8";
        String answer;
        int status = 200;
        try {
            if (path.startsWith("/client/")) {
                answer = "{\"code\":0,\"message\":\"recorded\"}";
            } else if (path.equals("/third/get_ad_report_odds")) {
                int amount = Integer.parseInt(params.getOrDefault("amount", "0"));
                answer = "{\"code\":0,\"message\":\"\",\"data\":" + (amount > 0) + "}";
            } else if (path.startsWith("/oauth/")) {
                contentType = path.equals("/oauth/authorize") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                answer = oauth(path, params);
            } else if (path.startsWith("/api/")) {
                checkSign(params);
                answer = envelope(0, "ok", api(path.substring(1), params));
            } else {
                status = 404;
                answer = "not found";
            }
        } catch (ApiError e) {
            log("  -> error " + e.code + ": " + e.getMessage());
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            status = 400;
            answer = "bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    /** The SDK's sign: MD5 of the sorted "k=v&..." text of the non-empty values plus the salt, lower-cased. */
    static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String value = params.get(keys.get(i));
            if (value != null && !value.isEmpty()) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(keys.get(i)).append('=').append(value);
            }
        }
        sb.append(SALT);
        return md5(sb.toString().toLowerCase(Locale.ROOT));
    }

    private void checkSign(Map<String, String> params) {
        if (!sign(params).equals(params.get("sign"))) {
            throw new ApiError(40001, "sign error");
        }
    }

    private JsonElement api(String path, Map<String, String> p) {
        switch (path) {
            case "api/game/info":
                JsonObject info = gameInfo.deepCopy();
                info.addProperty("lang_version", languageVersion());
                return info;
            case "api/lang/android":
                return JsonParser.parseString(languageTable());
            case "api/user/first_up":
                activations.add(p.getOrDefault("android_id", ""));
                return null;
            case "api/user/login_guest":
                return guestLogin(p);
            case "api/user/auto_login":
                return loginInfo(auth(p), false);
            case "api/user/login":
                return emailLogin(p);
            case "api/user/reg":
                return register(p);
            case "api/email/code":
                return emailCode(p);
            case "api/user/found":
                return resetPassword(p);
            case "api/bind/email":
                return bindEmail(p);
            case "api/user/sns_login":
                return snsLogin(p);
            case "api/bind/sns":
                return bindSns(p);
            case "api/unbind/sns":
                auth(p).sns.remove(Integer.parseInt(require(p, "sns_type")));
                return null;
            case "api/user/account_cancel":
                accounts.remove(auth(p).userId);
                return null;
            case "api/user/sns_login_params":
                return twitterParams(p);
            case "api/phone/code":
                sendCode("phone:" + require(p, "country_code") + require(p, "phone") + ":" + p.get("type"), "WhatsApp " + p.get("country_code") + " " + p.get("phone"));
                return null;
            case "api/area/code_list":
                return areaCodes();
            case "api/game/user_agreement":
                return term("User agreement", "These are the terms of use of the game " + p.get("game_id") + ".");
            case "api/game/privacy_policy":
                return term("Privacy policy", "The game " + p.get("game_id") + " keeps your account id, e-mail and device id.");
            case "api/role/create":
            case "api/role/upgrade":
                auth(p);
                JsonObject role = gson.toJsonTree(p).getAsJsonObject();
                role.addProperty("action", path.endsWith("create") ? "create" : "upgrade");
                roles.add(role);
                return null;
            case "api/pay/create":
                return createOrder(p);
            case "api/pay/callback_google":
                return googleCallback(p);
            case "api/pay/orders_call_client2":
                return paidOrders(p);
            case "api/applovin/reward":
                return reward(p);
            default:
                throw new ApiError(404, "no such api: " + path);
        }
    }

    private String languageTable() {
        Path file = Paths.get("src/main/assets/xh_language.json");
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ApiError(500, "no language table at " + file.toAbsolutePath());
        }
    }

    private String languageVersion() {
        try {
            return Integer.toHexString(languageTable().hashCode());
        } catch (ApiError e) {
            return "0";
        }
    }

    static String require(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new ApiError(40000, key + " is required");
        }
        return v;
    }

    private Account auth(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("user_id", ""));
        if (a == null || !a.token.equals(p.get("token"))) {
            throw new ApiError(40003, "login expired, please log in again");
        }
        return a;
    }

    private Account newAccount(String account) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId.getAndIncrement());
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.account = account == null ? "player" + a.userId : account;
        accounts.put(a.userId, a);
        return a;
    }

    private JsonObject loginInfo(Account a, boolean isReg) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("account", a.account);
        o.addProperty("token", a.token);
        o.addProperty("user_id", a.userId);
        o.addProperty("time", time);
        o.addProperty("sign", md5(a.userId + a.token + time + SALT));
        o.addProperty("is_reg", isReg ? 1 : 0);
        o.addProperty("email", a.email == null ? "" : a.email);
        o.add("sns_list", gson.toJsonTree(new ArrayList<>(a.sns.keySet())));
        o.addProperty("is_open_bind_win", a.email == null && a.sns.isEmpty() ? 1 : 0);
        o.addProperty("open_bind_win_msg", "Bind an e-mail to keep your guest account safe.");
        // an update the game's settings announce is told at each login
        for (String key : new String[]{"is_update", "is_force_update", "skip_url", "show_content"}) {
            o.addProperty(key, gameInfo.has(key) ? gameInfo.get(key).getAsString() : "0");
        }
        JsonObject out = new JsonObject();
        out.addProperty("user_id", a.userId);
        out.addProperty("channel", "xh");
        out.addProperty("channel_flag", "xh");
        out.addProperty("channel_openid", a.userId);
        out.addProperty("time", time);
        out.addProperty("sign", o.get("sign").getAsString());
        out.addProperty("token", a.token);
        out.addProperty("isReg", isReg ? 1 : 0);
        o.add("out", out);
        return o;
    }

    private JsonObject guestLogin(Map<String, String> p) {
        String device = p.getOrDefault("android_id", "").isEmpty() ? require(p, "oaid") : p.get("android_id");
        for (Account a : accounts.values()) {
            if (device.equals(a.deviceId) && a.email == null && a.sns.isEmpty()) {
                return loginInfo(a, false);
            }
        }
        Account a = newAccount(null);
        a.deviceId = device;
        return loginInfo(a, true);
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject emailLogin(Map<String, String> p) {
        Account a = byEmail(require(p, "email"));
        if (a == null) {
            throw new ApiError(40004, "this e-mail has no account");
        }
        if (!a.password.equals(require(p, "password"))) {
            throw new ApiError(40002, "wrong password");
        }
        return loginInfo(a, false);
    }

    private void sendCode(String key, String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        lastCodes.put(to, code);
        log("  code " + code + " sent to " + to);
    }

    private void useCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key))) {
            throw new ApiError(40005, "wrong verification code");
        }
        codes.remove(key);
    }

    private JsonElement emailCode(Map<String, String> p) {
        String email = require(p, "email");
        String type = require(p, "type");
        if ("3".equals(type)) {
            auth(p);
        }
        if ("1".equals(type) && byEmail(email) != null) {
            throw new ApiError(40006, "this e-mail already has an account");
        }
        if ("2".equals(type) && byEmail(email) == null) {
            throw new ApiError(40004, "this e-mail has no account");
        }
        sendCode("email:" + email.toLowerCase(Locale.ROOT) + ":" + type, email);
        return null;
    }

    private JsonObject register(Map<String, String> p) {
        String email = require(p, "email");
        String password = require(p, "password");
        if (byEmail(email) != null) {
            throw new ApiError(40006, "this e-mail already has an account");
        }
        if ("1".equals(gameInfo.get("is_send_reg_code").getAsString())) {
            useCode("email:" + email.toLowerCase(Locale.ROOT) + ":1", p.get("code"));
        }
        Account a = newAccount(email);
        a.email = email;
        a.password = password;
        return loginInfo(a, true);
    }

    private JsonElement resetPassword(Map<String, String> p) {
        String email = require(p, "email");
        Account a = byEmail(email);
        if (a == null) {
            throw new ApiError(40004, "this e-mail has no account");
        }
        useCode("email:" + email.toLowerCase(Locale.ROOT) + ":2", p.get("code"));
        a.password = require(p, "password");
        return null;
    }

    private JsonElement bindEmail(Map<String, String> p) {
        Account a = auth(p);
        String email = require(p, "email");
        if (byEmail(email) != null) {
            throw new ApiError(40006, "this e-mail already has an account");
        }
        useCode("email:" + email.toLowerCase(Locale.ROOT) + ":3", p.get("code"));
        a.email = email;
        a.password = require(p, "password");
        a.account = email;
        return null;
    }

    /**
     * The third-party identity: the platform's user id (Twitter's comes in extend), or, when it
     * gives none, the user its token belongs to (a Naver token begins with it: "user:session").
     */
    private String snsIdentity(Map<String, String> p) {
        if (p.containsKey("auth_type")) {
            String phone = require(p, "extend") + require(p, "openid");
            useCode("phone:" + phone + ":" + p.get("auth_type"), p.get("access_token"));
            return phone;
        }
        int type = Integer.parseInt(require(p, "sns_type"));
        if (type == TWITTER) {
            return require(p, "extend");
        }
        String openId = p.getOrDefault("openid", "");
        if (!openId.isEmpty()) {
            return openId;
        }
        String token = require(p, "access_token");
        return type == NAVER ? token.split(":", 2)[0] : token;
    }

    private JsonObject snsLogin(Map<String, String> p) {
        int type = Integer.parseInt(require(p, "sns_type"));
        String identity = snsIdentity(p);
        for (Account a : accounts.values()) {
            if (identity.equals(a.sns.get(type))) {
                return loginInfo(a, false);
            }
        }
        Account a = newAccount(null);
        a.sns.put(type, identity);
        return loginInfo(a, true);
    }

    private JsonElement bindSns(Map<String, String> p) {
        Account a = auth(p);
        int type = Integer.parseInt(require(p, "sns_type"));
        String identity = snsIdentity(p);
        for (Account other : accounts.values()) {
            if (other != a && identity.equals(other.sns.get(type))) {
                throw new ApiError(40007, "this account is bound to another player");
            }
        }
        a.sns.put(type, identity);
        return null;
    }

    private JsonObject twitterParams(Map<String, String> p) {
        if (Integer.parseInt(require(p, "sns_type")) != TWITTER) {
            throw new ApiError(40000, "no login params for sns_type " + p.get("sns_type"));
        }
        // Twitter hands out request tokens only through its signed oauth/request_token step. This
        // stub makes the token itself and marks it, with an empty verifier, as not yet authorized.
        String token = "req-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        twitterVerifiers.put(token, "");
        JsonObject o = new JsonObject();
        o.addProperty("oauth_token", token);
        o.addProperty("oauth_callback", "http://127.0.0.1:" + port() + "/oauth/callback");
        o.addProperty("lang", "en");
        return o;
    }

    /** Twitter's OAuth steps: the authorize page sends the user to the callback with a verifier; the access-token step trades it. */
    private String oauth(String path, Map<String, String> p) {
        String token = p.getOrDefault("oauth_token", "");
        if (!twitterVerifiers.containsKey(token)) {
            throw new RuntimeException("unknown oauth_token");
        }
        switch (path) {
            case "/oauth/authorize":
                String verifier = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                twitterVerifiers.put(token, verifier);
                String callback = p.get("oauth_callback") + "?oauth_token=" + token + "&oauth_verifier=" + verifier;
                // Twitter's authorize page has the user sign in and grant access before it
                // redirects. This stub skips that and returns only a link to the callback. The
                // callback is read from this request's oauth_callback parameter, whereas in
                // Twitter's OAuth 1.0a flow it is fixed at the request-token step.
                return "<html><body><a id=\"authorize\" href=\"" + callback + "\">Authorize app</a></body></html>";
            case "/oauth/access_token":
                // Twitter also requires the access-token request to carry a consumer OAuth
                // signature. This stub checks only that the verifier is the one its authorize page
                // issued, and it removes the token afterwards so it can be traded just once.
                if (twitterVerifiers.get(token).isEmpty() || !twitterVerifiers.get(token).equals(p.get("oauth_verifier"))) {
                    throw new RuntimeException("wrong oauth_verifier");
                }
                twitterVerifiers.remove(token);
                // As at Twitter, the access token begins with the user id and a dash. Twitter's
                // token secret is random, but here it is the MD5 of the request token plus SALT,
                // so a given request token always yields the same secret.
                return "oauth_token=" + twitterUserId + "-" + token + "&oauth_token_secret=" + md5(token + SALT) + "&user_id=" + twitterUserId + "&screen_name=player";
            default:
                return "";
        }
    }

    private JsonObject areaCodes() {
        String[][] countries = {{"Brazil", "+55"}, {"Canada", "+1"}, {"Hong Kong", "+852"}, {"Japan", "+81"},
                {"Korea", "+82"}, {"Singapore", "+65"}, {"Taiwan", "+886"}, {"Thailand", "+66"}, {"United States", "+1"}};
        JsonObject o = new JsonObject();
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] c : countries) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", c[0]);
            m.put("dial_code", c[1]);
            m.put("group", c[0].substring(0, 1));
            list.add(m);
        }
        o.add("country_list", gson.toJsonTree(list));
        o.addProperty("default_dial_code", "+1");
        return o;
    }

    private JsonObject term(String title, String text) {
        String html = "<h3>" + title + "</h3><p>" + text + "</p>";
        JsonObject o = new JsonObject();
        o.addProperty("content", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    private JsonObject createOrder(Map<String, String> p) {
        Account a = auth(p);
        Order o = new Order();
        o.tradeNo = "XH" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        o.userId = a.userId;
        o.goodsId = require(p, "goods_id");
        o.goodsName = p.getOrDefault("goods_name", "");
        o.gameTradeNo = p.getOrDefault("game_trade_no", "");
        o.serverId = p.getOrDefault("server_id", "");
        o.amount = Double.parseDouble(require(p, "amount"));
        orders.put(o.tradeNo, o);
        JsonObject r = new JsonObject();
        r.addProperty("trade_no", o.tradeNo);
        r.addProperty("goods_id", o.goodsId);
        return r;
    }

    private JsonObject googleCallback(Map<String, String> p) {
        Account a = auth(p);
        Order o = orders.get(require(p, "trade_no"));
        if (o == null || !o.userId.equals(a.userId)) {
            throw new ApiError(40010, "no such order");
        }
        JsonObject purchase = JsonParser.parseString(require(p, "purchase_data")).getAsJsonObject();
        if (!o.goodsId.equals(purchase.get("productId").getAsString())
                || !o.tradeNo.equals(purchase.get("obfuscatedAccountId").getAsString())) {
            throw new ApiError(40011, "the purchase is not for this order");
        }
        if (require(p, "data_signature").isEmpty()) {
            throw new ApiError(40012, "unsigned purchase");
        }
        o.paid = true;
        JsonObject r = new JsonObject();
        r.addProperty("trade_no", o.tradeNo);
        r.addProperty("consume", 1);
        return r;
    }

    private JsonObject paidOrders(Map<String, String> p) {
        String userId = require(p, "user_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid && !o.reported && o.userId.equals(userId)) {
                o.reported = true;
                Map<String, Object> m = new HashMap<>();
                m.put("userId", o.userId);
                m.put("trade_no", o.tradeNo);
                m.put("game_trade_no", o.gameTradeNo);
                m.put("goods_id", o.goodsId);
                m.put("goods_name", o.goodsName);
                m.put("amount", o.amount);
                m.put("server_id", o.serverId);
                m.put("status", 1);
                list.add(m);
            }
        }
        JsonObject r = new JsonObject();
        r.add("order_list", gson.toJsonTree(list));
        r.add("event_list", gson.toJsonTree(new ArrayList<>()));
        return r;
    }

    private JsonObject reward(Map<String, String> p) {
        Account a = auth(p);
        Map<String, Object> params = new HashMap<>();
        params.put("amount", p.getOrDefault("amount", "0"));
        params.put("ad_unit", p.getOrDefault("adUnitIdentifier", ""));
        Map<String, Object> event = new HashMap<>();
        event.put("event_name", "ad_reward");
        event.put("params", params);
        event.put("report_channel", 0);
        JsonObject r = new JsonObject();
        r.add("event_list", gson.toJsonTree(Collections.singletonList(event)));
        log("  reward for " + a.userId + ": " + params);
        return r;
    }

    static String md5(String s) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
