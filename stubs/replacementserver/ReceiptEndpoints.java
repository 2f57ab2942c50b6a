/* Part of the replacement server (see ReplacementServer): the receipt check, from the title's own manifest. */
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class ReceiptEndpoints {

    static final String PACKAGE = "com.telbeza.testzapp";

    private ReceiptEndpoints() {
    }

    static void register(ReplacementServer server) {
        // POST product_key, customer_id, receipt_data: a JSON array of {"data": the store's purchase JSON, "signature"}.
        server.handle("catalog.vendor.example/api/receipt/", exchange -> {
            Map<String, String> p = ReplacementServer.params(exchange);
            JsonObject answer = check(p.get("product_key"), p.get("receipt_data"), System.currentTimeMillis());
            ReplacementServer.json(exchange, 200, answer.toString());
        });
    }

    static JsonObject check(String productKey, String receiptData, long now) throws IOException {
        Path manifest = Paths.get("stubs", "replacementserver", "sampletitle", productKey + ".manifest");
        if (productKey == null || receiptData == null || !Files.isRegularFile(manifest)) {
            return reply("400", "failure", "Unknown product key or no receipt", null);
        }
        JsonObject title = parse(Files.readString(manifest, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement receipt : parse(receiptData).getAsJsonArray()) {
            JsonObject purchase = parse(receipt.getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            JsonArray ids = purchase.has("productIds") ? purchase.getAsJsonArray("productIds") : new JsonArray();
            if (purchase.has("productId")) ids.add(purchase.get("productId"));
            for (JsonElement id : ids) data.add(entry(title, purchase, id.getAsString(), now));
        }
        return reply("200", "success", "Receipt checked", data);
    }

    /** One product of a purchase: known to the title, paid for this app, and when it expires. */
    private static JsonObject entry(JsonObject title, JsonObject purchase, String productId, long now) {
        JsonObject e = new JsonObject();
        e.addProperty("ProductId", productId);
        JsonObject plan = plan(title, productId);
        if (!PACKAGE.equals(str(purchase, "packageName"))) return status(e, 400, "The receipt is not for this app");
        if (purchase.has("purchaseState") && purchase.get("purchaseState").getAsInt() == 4) return status(e, 402, "The payment is pending");
        if (plan == null && !isEditionProduct(title, productId)) return status(e, 404, "Unknown product " + productId);
        boolean subscription = plan != null && plan.has("type") && plan.get("type").getAsInt() != 1;
        e.addProperty("IsSubscription", subscription);
        e.add("InAppPurchaseIds", new JsonArray());
        e.getAsJsonArray("InAppPurchaseIds").add(productId);
        if (!subscription) {
            e.addProperty("IsExpired", false);
            e.addProperty("ExpireDate", "");
            return status(e, 200, "The purchase is valid");
        }
        // A subscription runs one period from the purchase; one that renews runs on to the end of the current period.
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        end.setTimeInMillis(purchase.get("purchaseTime").getAsLong());
        boolean renews = purchase.has("autoRenewing") && purchase.get("autoRenewing").getAsBoolean();
        do {
            String name = str(plan, "name").toLowerCase(Locale.US);
            if (name.contains("year") || name.contains("annual")) end.add(Calendar.YEAR, 1);
            else if (name.contains("week")) end.add(Calendar.DAY_OF_MONTH, 7);
            else end.add(Calendar.MONTH, 1);
        } while (renews && end.getTimeInMillis() <= now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean expired = end.getTimeInMillis() <= now;
        e.addProperty("IsExpired", expired);
        e.addProperty("ExpireDate", format.format(end.getTime()));
        return status(e, 200, expired ? "Your subscription expired on " + format.format(end.getTime())
                + ". Renew it or choose a plan to keep full access." : "The subscription is active");
    }

    private static JsonObject plan(JsonObject title, String productId) {
        if (!title.has("subscriptionsPlan")) return null;
        for (JsonElement p : title.getAsJsonArray("subscriptionsPlan")) {
            if (productId.equals(str(p.getAsJsonObject(), "device_product_id"))) return p.getAsJsonObject();
        }
        return null;
    }

    private static boolean isEditionProduct(JsonObject title, String productId) {
        if (!title.has("editions")) return false;
        for (Map.Entry<String, JsonElement> ed : title.getAsJsonObject("editions").entrySet()) {
            JsonObject edition = ed.getValue().getAsJsonObject();
            if (!edition.has("InApp")) continue;
            for (JsonElement p : edition.getAsJsonArray("InApp")) {
                if (productId.equals(str(p.getAsJsonObject(), "ProductID"))) return true;
            }
        }
        return false;
    }

    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject status(JsonObject e, int code, String message) {
        e.addProperty("StatusCode", code);
        e.addProperty("Message", message);
        return e;
    }

    private static JsonObject reply(String code, String status, String message, JsonArray data) {
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        r.addProperty("code", code);
        r.addProperty("status", status);
        if (data != null) r.add("Data", data);
        return r;
    }
}
