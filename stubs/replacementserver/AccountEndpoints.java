/* Part of the replacement server (see ReplacementServer): endpoints of one area, from its own data. */
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account (login, reset-password link, customer data), report (backup interval, backup, reset),
 * reward and community embed id endpoints. Data: accounts.json beside this file (users with
 * salted SHA-256 password hashes, the backup interval, reward rules, embed ids per product key);
 * backups and reward usages are kept per customer while the server runs.
 */
final class AccountEndpoints {

    private static final Path DATA = Path.of(System.getProperty("replacementserver.data", "stubs/replacementserver"));
    private static final String CUSTOMER = "core.vendor.example/api/customer/";
    private static final String REWARDS = "groups.vendor.example/api/rewards/";

    /** Latest backup of each customer: customer id to the report sent. */
    private static final Map<String, JsonObject> REPORTS = new ConcurrentHashMap<>();
    /** Reward usages: customer id to (rule code to total usage). */
    private static final Map<String, Map<String, Integer>> USAGES = new ConcurrentHashMap<>();

    private static JsonObject data;

    private AccountEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.handle("api.vendor.example/api/login/", AccountEndpoints::login);
        server.handle("core.vendor.example/api/resetpasswordlink/", AccountEndpoints::resetPasswordLink);
        server.handle(CUSTOMER, AccountEndpoints::customer);
        server.handle("reports.vendor.example/api/backupinterval", e -> ReplacementServer.json(e, 200,
                "{\"status\":\"success\",\"value\":\"" + data().get("backupIntervalMinutes").getAsInt() + "\"}"));
        server.handle("reports.vendor.example/api/studentreports", AccountEndpoints::backup);
        server.handle("reports.vendor.example/api/studentreport/reset", AccountEndpoints::resetReports);
        server.handle("community.vendor.example/embedids", e -> ReplacementServer.json(e, 200, data().get("embedIds").toString()));
        server.handle(REWARDS, AccountEndpoints::rewards);
        server.handle("account.vendor.example/registration", AccountEndpoints::registration);
    }

    private static synchronized JsonObject data() {
        if (data == null) try {
            data = new JsonParser().parse(Files.readString(DATA.resolve("accounts.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return data;
    }

    private static synchronized JsonObject user(String key, String value) {
        for (JsonElement u : data().getAsJsonArray("users"))
            if (value != null && u.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value.trim()))
                return u.getAsJsonObject();
        return null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static void login(HttpExchange e) throws IOException {
        Map<String, String> p = ReplacementServer.params(e);
        JsonObject u = user("contact_email", p.get("email"));
        JsonObject answer;
        if (u == null) {
            answer = status("failure", "No account is registered with this e-mail address.");
        } else if (!sha256(u.get("salt").getAsString() + p.getOrDefault("password", "")).equals(u.get("password_sha256").getAsString())) {
            answer = status("failure", "The password is not correct.");
        } else {
            answer = status("success", "Welcome back, " + u.get("first_name").getAsString() + ".");
            answer.addProperty("CustomerId", u.get("customer_id").getAsString());
            answer.addProperty("FirstName", u.get("first_name").getAsString());
            answer.addProperty("LastName", u.get("last_name").getAsString());
            answer.add("Profession", u.get("profession"));
            answer.add("Specialty", u.get("specialty"));
        }
        ReplacementServer.json(e, 200, answer.toString());
    }

    private static void resetPasswordLink(HttpExchange e) throws IOException {
        String email = ReplacementServer.params(e).get("email");
        JsonObject u = user("contact_email", email);
        ReplacementServer.json(e, 200, (u == null
                ? status("failure", "No account is registered with this e-mail address.")
                : status("success", "A link to reset your password has been sent to " + u.get("contact_email").getAsString() + ".")).toString());
    }

    private static void customer(HttpExchange e) throws IOException {
        JsonObject u = user("customer_id", e.getRequestURI().getPath().substring(CUSTOMER.length() + 1));
        if (u == null) {
            ReplacementServer.json(e, 404, status("failure", "No such customer.").toString());
            return;
        }
        JsonObject c = u.deepCopy();
        c.remove("salt");
        c.remove("password_sha256");
        ReplacementServer.json(e, 200, c.toString());
    }

    /** GET: the registration form; POST: adds the user and sends the app to telbeza://registration#c=<id>&u=<e-mail>. */
    private static synchronized void registration(HttpExchange e) throws IOException {
        Map<String, String> p = ReplacementServer.params(e);
        String email = p.getOrDefault("email", "").trim(), password = p.getOrDefault("password", ""), message = "";
        if ("POST".equals(e.getRequestMethod())) {
            if (!email.contains("@") || password.isEmpty()) message = "Enter your e-mail address and a password.";
            else if (user("contact_email", email) != null) message = "An account is already registered with this e-mail address.";
            else {
                int id = 0;
                for (JsonElement u : data().getAsJsonArray("users")) id = Math.max(id, u.getAsJsonObject().get("customer_id").getAsInt());
                String salt = Long.toString(System.nanoTime(), 36);
                JsonObject u = new JsonObject();
                u.addProperty("customer_id", ++id);
                u.addProperty("contact_email", email);
                u.addProperty("salt", salt);
                u.addProperty("password_sha256", sha256(salt + password));
                u.addProperty("first_name", p.getOrDefault("first_name", ""));
                u.addProperty("last_name", p.getOrDefault("last_name", ""));
                data().getAsJsonArray("users").add(u);
                e.getResponseHeaders().set("Location", "telbeza://registration#c=" + id + "&u=" + email);
                ReplacementServer.send(e, 302, "text/html", "");
                return;
            }
        }
        StringBuilder form = new StringBuilder("<html><body><h3>Create an account</h3><p>" + message + "</p><form method=\"post\">");
        for (String f : new String[]{"email", "password", "first_name", "last_name"})
            form.append(f).append(" <input name=\"").append(f).append(f.equals("password") ? "\" type=\"password\"" : "\"").append("><br>");
        ReplacementServer.send(e, 200, "text/html; charset=utf-8", form.append("<input type=\"submit\" value=\"Register\"></form></body></html>").toString());
    }

    private static void backup(HttpExchange e) throws IOException {
        JsonObject report = new JsonParser().parse(new String(ReplacementServer.body(e), StandardCharsets.UTF_8)).getAsJsonObject();
        String customerId = report.has("customerId") ? report.get("customerId").getAsString() : null;
        if (user("customer_id", customerId) == null) {
            ReplacementServer.json(e, 404, status("failure", "No such customer.").toString());
            return;
        }
        REPORTS.put(customerId, report);
        ReplacementServer.json(e, 200, status("success", "Backed up " + report.getAsJsonArray("answers").size() + " answers and "
                + report.getAsJsonArray("quizzes").size() + " quizzes.").toString());
    }

    private static void resetReports(HttpExchange e) throws IOException {
        String userId = ReplacementServer.params(e).get("userId");
        if (user("customer_id", userId) == null) {
            ReplacementServer.json(e, 404, status("failure", "No such customer.").toString());
            return;
        }
        int cleared = REPORTS.remove(userId.trim()) == null ? 0 : 1;
        ReplacementServer.json(e, 200, status("success", "Cleared " + cleared + " report(s).").toString());
    }

    /** PUT: the rules with the customer's usage; POST [{code, count}]: deposits usages up to each rule's limit. */
    private static void rewards(HttpExchange e) throws IOException {
        String customerId = e.getRequestURI().getPath().substring(REWARDS.length() + 1);
        if (user("customer_id", customerId) == null) {
            ReplacementServer.json(e, 404, status("failure", "No such customer.").toString());
            return;
        }
        Map<String, Integer> usage = USAGES.computeIfAbsent(customerId, k -> new ConcurrentHashMap<>());
        Map<String, JsonObject> rules = new HashMap<>();
        for (JsonElement r : data().getAsJsonArray("rewardRules"))
            rules.put(r.getAsJsonObject().get("Code").getAsString(), r.getAsJsonObject());
        JsonObject answer = new JsonObject();
        if ("PUT".equals(e.getRequestMethod())) {
            JsonArray list = new JsonArray();
            for (JsonObject r : rules.values()) {
                JsonObject rule = r.deepCopy();
                rule.addProperty("TotalUsage", usage.getOrDefault(r.get("Code").getAsString(), 0));
                list.add(rule);
            }
            answer.addProperty("message", "Reward rules of customer " + customerId);
            answer.add("rewardRules", list);
        } else {
            JsonArray totals = new JsonArray();
            for (JsonElement d : new JsonParser().parse(new String(ReplacementServer.body(e), StandardCharsets.UTF_8)).getAsJsonArray()) {
                String code = d.getAsJsonObject().get("code").getAsString();
                JsonObject rule = rules.get(code);
                if (rule == null) continue;
                int total = Math.min(rule.get("MaxLimit").getAsInt(),
                        usage.getOrDefault(code, 0) + d.getAsJsonObject().get("count").getAsInt());
                usage.put(code, total);
                JsonObject t = new JsonObject();
                t.addProperty("code", code);
                t.addProperty("totalUsage", total);
                totals.add(t);
            }
            answer.addProperty("message", "Deposited " + totals.size() + " reward(s)");
            answer.add("totalUsages", totals);
        }
        ReplacementServer.json(e, 200, answer.toString());
    }
}
