/* Part of the replacement server (see ReplacementServer): endpoints of one area, from its own data. */
package replacementserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Title server, catalog, serial number/voucher and receipt endpoints. Data: sampletitle/ (the title
 * package, zipped on request with a drawn logo per edition and the licence page from pages/) and
 * catalog.json beside this file.
 */
final class TitleEndpoints {

    private static final Path DATA = Path.of(System.getProperty("replacementserver.data", "stubs/replacementserver"));
    private static final String TITLE_SERVER = "downloads.vendor.example/download/ota/testzapp/";
    private static final String CATALOG_IMAGES = "cdn.vendor.example/images/LoneStar/LoneStar_Catalog_Images/";

    private TitleEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.handle(TITLE_SERVER, TitleEndpoints::titleServer);
        server.handle("catalog.vendor.example/api/catalog/", TitleEndpoints::catalog);
        server.handle(CATALOG_IMAGES, TitleEndpoints::catalogImage);
        server.handle("api.vendor.example/api/v3/validateproduct", TitleEndpoints::validateProduct);
        server.handle("catalog.vendor.example/api/receipt/", TitleEndpoints::receipt);
    }

    private static String rest(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length() + 1);
    }

    private static JsonObject read(String name) throws IOException {
        return new JsonParser().parse(Files.readString(DATA.resolve(name))).getAsJsonObject();
    }

    /** {key}.zip: the title package; {key}.manifest: its manifest; license/{key}: always refused. */
    private static void titleServer(HttpExchange exchange) throws IOException {
        String name = rest(exchange, TITLE_SERVER);
        Path title = DATA.resolve("sampletitle");
        if (name.startsWith("license/")) {
            ReplacementServer.json(exchange, 403, "{\"status\":\"failure\",\"message\":\"No licence is issued for this device\"}");
        } else if (name.endsWith(".manifest") && Files.isRegularFile(title.resolve(name))) {
            ReplacementServer.send(exchange, 200, "application/json", Files.readAllBytes(title.resolve(name)));
        } else if (name.endsWith(".zip") && Files.isRegularFile(title.resolve(name.replace(".zip", ".manifest")))) {
            ReplacementServer.send(exchange, 200, "application/zip", zipTitle(title));
        } else {
            ReplacementServer.send(exchange, 404, "text/plain", "No such title");
        }
    }

    private static byte[] zipTitle(Path title) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(title)) {
            for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(title.relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
            }
            zip.putNextEntry(new ZipEntry("lonestar_licenseagreement.htm"));
            zip.write(Files.readAllBytes(DATA.resolve("pages/licence.html")));
            try (Stream<Path> editions = Files.list(title)) {
                for (Path edition : editions.filter(Files::isDirectory).collect(Collectors.toList())) {
                    zip.putNextEntry(new ZipEntry(edition.getFileName() + "/logo.png"));
                    zip.write(png(edition.getFileName().toString()));
                }
            }
        }
        return bytes.toByteArray();
    }

    /** A small image in a colour taken from the name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 48; x++)
            for (int y = 0; y < 48; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** IsDataUpdated?LastUpdatedDateTime=..: whether the catalog is newer; data: the catalog. */
    private static void catalog(HttpExchange exchange) throws IOException {
        String name = rest(exchange, "catalog.vendor.example/api/catalog/");
        JsonObject catalog = read("catalog.json");
        if (name.equals("IsDataUpdated")) {
            String client = ReplacementServer.params(exchange).getOrDefault("LastUpdatedDateTime", "0");
            String current = catalog.get("LastUpdatedDateTime").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("IsDataUpdated", client.compareTo(current) < 0);
            answer.addProperty("LastUpdatedDateTime", current);
            ReplacementServer.json(exchange, 200, answer.toString());
        } else if (name.equals("data")) {
            ReplacementServer.json(exchange, 200, catalog.toString());
        } else {
            ReplacementServer.send(exchange, 404, "text/plain", "Unknown catalog request");
        }
    }

    /** The image of a catalog product, by its ImagePath. */
    private static void catalogImage(HttpExchange exchange) throws IOException {
        String name = rest(exchange, CATALOG_IMAGES);
        for (JsonElement product : read("catalog.json").getAsJsonArray("Products")) {
            if (product.getAsJsonObject().get("ImagePath").getAsString().equals(name)) {
                ReplacementServer.send(exchange, 200, "image/png", png(name));
                return;
            }
        }
        ReplacementServer.send(exchange, 404, "text/plain", "No such image");
    }

    /** Serial number or voucher for the product: a stand-in for a licence server, so always refused. */
    private static void validateProduct(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("ProductKey", ReplacementServer.params(exchange).getOrDefault("product_key", ""));
        answer.addProperty("IsSerialNumberAvailable", false);
        answer.addProperty("IsVoucherAvailable", false);
        ReplacementServer.json(exchange, 200, answer.toString());
    }

    /**
     * Receipt check. The body is one Play purchase (its JSON: productId, purchaseToken,
     * purchaseState, purchaseTime) or an array of them. A receipt counts only when it is paid
     * (purchaseState 0), has a token and names an in-app product or plan of the sample title;
     * a plan runs 30 days from its purchase time.
     */
    private static void receipt(HttpExchange exchange) throws IOException {
        JsonElement body;
        try {
            body = new JsonParser().parse(new String(ReplacementServer.body(exchange), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            body = null;
        }
        JsonArray receipts = body == null ? new JsonArray() : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body != null && body.isJsonObject())
            receipts.add(body);
        JsonObject manifest = new JsonParser().parse(Files.readString(DATA.resolve("sampletitle/TZSAMPLE.manifest"))).getAsJsonObject();
        JsonArray data = new JsonArray();
        boolean anyValid = false;
        for (JsonElement e : receipts) {
            JsonObject r = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String productId = r.has("productId") ? r.get("productId").getAsString() : "";
            boolean paid = r.has("purchaseState") && r.get("purchaseState").getAsInt() == 0
                    && r.has("purchaseToken") && !r.get("purchaseToken").getAsString().isEmpty();
            boolean plan = false, known = false;
            for (JsonElement s : manifest.getAsJsonArray("subscriptionsPlan"))
                plan |= s.getAsJsonObject().get("device_product_id").getAsString().equals(productId);
            for (Map.Entry<String, JsonElement> ed : manifest.getAsJsonObject("editions").entrySet())
                for (JsonElement inApp : ed.getValue().getAsJsonObject().getAsJsonArray("InApp"))
                    known |= inApp.getAsJsonObject().get("ProductID").getAsString().equals(productId);
            JsonObject d = new JsonObject();
            d.addProperty("ProductId", productId);
            boolean valid = paid && (known || plan);
            d.addProperty("StatusCode", valid ? 200 : 400);
            d.addProperty("Message", valid ? "Receipt is valid" : paid ? "Unknown product" : "Receipt is not paid");
            if (valid) {
                d.addProperty("IsSubscription", plan);
                boolean expired = false;
                if (plan) {
                    Instant end = Instant.ofEpochMilli(r.get("purchaseTime").getAsLong()).plus(30, ChronoUnit.DAYS);
                    d.addProperty("ExpireDate", end.toString());
                    expired = end.isBefore(Instant.now());
                }
                d.addProperty("IsExpired", expired);
                JsonArray ids = new JsonArray();
                ids.add(productId);
                d.add("InAppPurchaseIds", ids);
                anyValid |= !expired;
            }
            data.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", anyValid ? "200" : "400");
        answer.addProperty("status", anyValid ? "success" : "failure");
        answer.addProperty("message", anyValid ? "Receipt verified" : "No valid receipt");
        answer.add("Data", data);
        ReplacementServer.json(exchange, 200, answer.toString());
    }
}
