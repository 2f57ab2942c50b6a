/*
 * Exposes the title API as a binder. Per-edition title queries go to a cached TitleDataManager,
 * catalog queries read catalog.json from the catalog store, and purchase queries read the
 * customer's receipt file under receipts/. validReceipts is the shared filter for the three
 * receipt lookups, and checkIfCatalogImagesAvailable reuses getCatalog. Managers are created on
 * first use and kept for the life of the service, so settings pushed into one apply to later calls
 * on that edition.
 */
package com.telbeza.testzapp.repository.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.ISkyscapeTitleService;
import com.telbeza.testzapp.repository.dataprovider.TitleDataManager;
import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.Edition;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.InAppProduct;
import com.telbeza.testzapp.repository.models.Parser;
import com.telbeza.testzapp.repository.models.Product;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.models.Topic;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.TitleUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound service answering the title API from the unpacked title (one TitleDataManager per
 * edition), the stored catalog and the user's stored receipts.
 */
public class TitleManagerService extends Service {

    private static final String TAG = "TitleManagerService";

    /**
     * Holds one manager per edition name, shared by every caller. It is guarded by synchronizing
     * on the map because binder calls can arrive on several threads at once.
     */
    private final Map<String, TitleDataManager> mDataManagers = new HashMap<>();

    private TitleDataManager dataManager(String edition) {
        synchronized (mDataManagers) {
            TitleDataManager manager = mDataManagers.get(edition);
            if (manager == null) {
                // A new manager points at the edition's folder under the title store and starts
                // with the single index version and option-choice mode from resources. Later
                // binder calls may override both.
                manager = new TitleDataManager(edition, TitleSchemaHelper.getTitleStorePath(this) + File.separator + edition,
                        getString(R.string.single_index_version), getResources().getBoolean(R.bool.option_choice_numerical));
                mDataManagers.put(edition, manager);
            }
            return manager;
        }
    }

    /** Valid, unexpired entries of the user's stored receipt. */
    private List<JsonObject> validReceipts(String customerId) {
        // A customer with no receipt file has no valid entries; this is not an error.
        List<JsonObject> valid = new ArrayList<>();
        File file = receiptFile(customerId);
        if (!file.exists())
            return valid;
        try {
            JsonObject receipt = new JsonParser().parse(FileUtils.readFile(this, file.getPath())).getAsJsonObject();
            // A receipt without a Data array yields an empty list.
            if (receipt.has("Data") && receipt.get("Data").isJsonArray())
                for (JsonElement e : receipt.getAsJsonArray("Data")) {
                    JsonObject d = e.getAsJsonObject();
                    // An entry counts when StatusCode is 200, ProductId is present, and IsExpired
                    // is absent or false. {"StatusCode":200,"ProductId":"p"} is kept; the same
                    // entry with "IsExpired":true is dropped.
                    if (d.has("StatusCode") && d.get("StatusCode").getAsInt() == 200 && d.has("ProductId")
                            && !(d.has("IsExpired") && d.get("IsExpired").getAsBoolean()))
                        valid.add(d);
                }
        } catch (IOException | RuntimeException e) {
            // RuntimeException covers Gson parse errors and values of the wrong type. Entries
            // accepted before the failure stay in the returned list.
            Log.e(TAG, "Unreadable receipt", e);
        }
        return valid;
    }

    private File receiptFile(String customerId) {
        // There is one receipt file per customer id, under receipts/ in the app files directory.
        return new File(getFilesDir(), "receipts" + File.separator + customerId + ".json");
    }

    private final ISkyscapeTitleService.Stub mBinder = new ISkyscapeTitleService.Stub() {
        @Override
        public Title getTitle(String productKey) {
            return TitleUtils.getTitle(TitleManagerService.this, productKey);
        }

        @Override
        public List<HierarchicalList> getHierarchicalList(String customerId, String edition, boolean isPurchasedUser, String singleIndexVersion) {
            TitleDataManager manager = dataManager(edition);
            // The version is set on the cached manager and stays there for later calls on this
            // edition, including calls from other callers.
            manager.setSingleIndexVersion(singleIndexVersion);
            return manager.getHierarchicalList(TitleManagerService.this, edition);
        }

        @Override
        public HierarchicalList setItems(String customerId, String edition, boolean isPurchasedUser, HierarchicalList hierarchicalList,
                                         String searchText, Parser parser) {
            return dataManager(edition).setItems(TitleManagerService.this, edition, hierarchicalList, searchText, parser);
        }

        @Override
        public Topic getTopic(String customerId, String edition, boolean isPurchasedUser, String targetId) {
            return dataManager(edition).getTopic(TitleManagerService.this, targetId);
        }

        @Override
        public Topic getTopicFromTopicUrl(String customerId, String edition, boolean isPurchasedUser, String topicUrl) {
            return dataManager(edition).getTopicFromTopicUrl(TitleManagerService.this, topicUrl);
        }

        @Override
        public Topic getTopicFromTopicTitle(String customerId, String edition, boolean isPurchasedUser, String topicTitle) {
            return dataManager(edition).getTopicFromTopicTitle(TitleManagerService.this, topicTitle);
        }

        @Override
        public String getTopicURLFromContents(String customerId, String edition, boolean isPurchasedUser, String targetId) {
            return dataManager(edition).getTopicURLFromContents(TitleManagerService.this, targetId);
        }

        @Override
        public List<Question> getQuestionList(String customerId, String edition, boolean isPurchasedUser, List<String> questionIds,
                                              boolean optionChoiceNumerical) {
            TitleDataManager manager = dataManager(edition);
            // The same shared-state rule applies: the option-choice mode set here also changes the
            // labels for later question calls on this edition.
            manager.setOptionChoice(optionChoiceNumerical);
            return manager.getQuestionList(TitleManagerService.this, questionIds);
        }

        @Override
        public void parseAndLoadQuestionJson(String customerId, String edition, boolean isPurchasedUser, boolean optionChoiceNumerical) {
            TitleDataManager manager = dataManager(edition);
            manager.setOptionChoice(optionChoiceNumerical);
            manager.parseAndLoadQuestionJson(TitleManagerService.this);
        }

        @Override
        public Bitmap getTitleLogoFromContents(String customerId, String edition, boolean isPurchasedUser) {
            return dataManager(edition).getTitleLogoFromContents(TitleManagerService.this, edition);
        }

        @Override
        public Catalog getCatalog() {
            // Returns null when the catalog file is missing or cannot be read, so callers must
            // handle a null catalog.
            File file = new File(TitleSchemaHelper.getCatalogStorePath(TitleManagerService.this), "catalog.json");
            if (!file.exists())
                return null;
            try {
                JsonObject json = new JsonParser().parse(FileUtils.readFile(TitleManagerService.this, file.getPath())).getAsJsonObject();
                Catalog catalog = new Catalog();
                // SpecialFeatures is optional, but LastUpdatedDateTime is required: if it is
                // absent, a NullPointerException is thrown and the catch below turns it into null.
                catalog.setSpecialFeatures(json.has("SpecialFeatures") ? json.get("SpecialFeatures").getAsString() : null);
                catalog.setLastUpdatedDateTime(json.get("LastUpdatedDateTime").getAsString());
                // Gson maps each Products entry onto Product through its SerializedName keys.
                catalog.setProducts(new Gson().fromJson(json.get("Products"), Product[].class));
                return catalog;
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Unreadable catalog", e);
                return null;
            }
        }

        @Override
        public boolean checkIfCatalogImagesAvailable() {
            Catalog catalog = getCatalog();
            // With no catalog, the images are reported missing; an empty product list counts as
            // all present.
            if (catalog == null || catalog.getProducts() == null)
                return false;
            // Each ImagePath is resolved under the catalog store, the same place
            // CatalogImagesUpdateService saves it.
            for (Product product : catalog.getProducts())
                if (!new File(TitleSchemaHelper.getCatalogStorePath(TitleManagerService.this), product.getImagePath()).exists())
                    return false;
            return true;
        }

        @Override
        public void saveReceipt(String customerId, String receipt) {
            File file = receiptFile(customerId);
            // Creates receipts/ on the first save; the whole file is replaced by the new receipt.
            file.getParentFile().mkdirs();
            try (Writer out = new FileWriter(file)) {
                out.write(receipt);
            } catch (IOException e) {
                // A failed save is only logged, and the caller gets no signal.
                Log.e(TAG, "Receipt not saved", e);
            }
        }

        @Override
        public boolean checkIfReceiptAvailable(String customerId) {
            // True when at least one entry passes validReceipts, so a receipt with only expired
            // entries reads as none.
            return !validReceipts(customerId).isEmpty();
        }

        @Override
        public List<String> getPurchasedProductsList(String customerId) {
            List<String> products = new ArrayList<>();
            // Ids keep first-seen order without duplicates, and each entry adds its
            // InAppPurchaseIds before its ProductId. For example, entries {ProductId "A",
            // InAppPurchaseIds ["x","A"]} and {ProductId "B"} give ["x", "A", "B"].
            for (JsonObject d : validReceipts(customerId)) {
                if (d.has("InAppPurchaseIds") && d.get("InAppPurchaseIds").isJsonArray())
                    for (JsonElement id : d.getAsJsonArray("InAppPurchaseIds"))
                        if (!products.contains(id.getAsString()))
                            products.add(id.getAsString());
                if (!products.contains(d.get("ProductId").getAsString()))
                    products.add(d.get("ProductId").getAsString());
            }
            return products;
        }

        @Override
        public String[] getPurchaseDetailsFromReceipt(String customerId) {
            List<JsonObject> valid = validReceipts(customerId);
            if (valid.isEmpty())
                return null;
            // Only the ProductId of the first valid entry is used.
            String productId = valid.get(0).get("ProductId").getAsString();
            Title title = getTitle(getString(R.string.product_key_name));
            // The title comes from this stub's own getTitle. The edition falls back to the title's
            // current edition, or to null when there is no title.
            String edition = title == null ? null : title.getCurrentEdition();
            if (title != null && title.getEditions() != null)
                for (Edition ed : title.getEditions()) {
                    // An edition matches when its id is a substring of the product id, or when one
                    // of its in-app products has exactly that id. Later matches overwrite earlier
                    // ones: with product id "full_ed2" and editions "ed1" and "ed2", the result is
                    // "ed2".
                    boolean match = productId.contains(ed.getEditionId());
                    if (ed.getInAppProducts() != null)
                        for (InAppProduct p : ed.getInAppProducts())
                            match |= productId.equals(p.getProductId());
                    if (match)
                        edition = ed.getEditionId();
                }
            return new String[]{productId, edition};
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all clients share the manager cache.
        return mBinder;
    }
}
