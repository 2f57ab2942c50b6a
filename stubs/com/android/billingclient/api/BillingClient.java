// Stand-in for Google Play Billing (com.android.billingclient:billing), not served here: a store that
// holds no products and no purchases, so every user stays unpaid and a purchase flow ends cancelled.
// Only a test may stock it, through setTestStoreForTestsOnly.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<ProductDetails> storeProducts = new ArrayList<>();
    private static final List<Purchase> storePurchases = new ArrayList<>();

    /** For tests only: stocks the store with products (ProductDetails JSON) and owned purchases. */
    public static void setTestStoreForTestsOnly(List<String> productDetailsJson, List<Purchase> ownedPurchases)
            throws JSONException {
        storeProducts.clear();
        for (String json : productDetailsJson) storeProducts.add(new ProductDetails(json));
        storePurchases.clear();
        storePurchases.addAll(ownedPurchases);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, whereas Play Billing's build throws
        // IllegalArgumentException for a null context.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // This is a no-op here, whereas Play Billing's build throws IllegalArgumentException
            // unless pending purchases were enabled.
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // The client is ready at once and setup always reports OK, unlike Play Billing, which
        // binds to the Play Store service and can fail or later disconnect.
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    private BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private ProductDetails product(String id, String type) {
        for (ProductDetails p : storeProducts) {
            if (p.getProductId().equals(id) && p.getProductType().equals(type)) return p;
        }
        return null;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product p : params.products) {
                ProductDetails details = product(p.productId, p.productType);
                if (details != null) found.add(details);
            }
        }
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = new ArrayList<>();
        if (ready) {
            for (Purchase purchase : storePurchases) {
                if (product(purchase.getProducts().get(0), params.productType) != null) owned.add(purchase);
            }
        }
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onQueryPurchasesResponse(result, owned));
    }

    /** The store takes no payment: a launched flow ends as cancelled by the user, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
            ProductDetails d = p.productDetails;
            if (product(d.getProductId(), d.getProductType()) == null) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is unavailable for purchase.");
            }
        }
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.") : disconnected();
        for (int i = 0; ready && i < storePurchases.size(); i++) {
            Purchase p = storePurchases.get(i);
            if (p.getPurchaseToken().equals(params.purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(p.getOriginalJson()).put("acknowledged", true);
                    storePurchases.set(i, new Purchase(json.toString(), p.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        BillingResult answer = result;
        main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }
}
