/*
 * Runs the purchase screens against the sample title and a BillingClient whose products and owned
 * purchases each test sets, checking what the user sees and which receipt preferences end up
 * stored. Before each test the sample manifest is copied into the manifest store and
 * BaseActivity.title is loaded from it; after each test the store is emptied. Flows that cross
 * threads are checked with await(), which keeps draining the main looper until a condition holds
 * or about five seconds pass. The two tests with an owned purchase also start ReplacementServer.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.TitleServiceBinding;
import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.Product;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.PrefUtils;
import com.telbeza.testzapp.util.TitleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static final String PLAN = "com.telbeza.testzapp.tzsample.ed1.monthly";
    /**
     * Store details for PLAN as a subscription with one offer whose first pricing phase shows
     * $2.49, the price the plan card is expected to display.
     */
    private static final String PLAN_DETAILS = "{\"productId\":\"" + PLAN + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":"
            + "[{\"offerIdToken\":\"m1\",\"pricingPhases\":[{\"formattedPrice\":\"$2.49\"}]}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void sampleTitle() throws Exception {
        File store = new File(TitleSchemaHelper.getTitleManifestStorePath(app));
        store.mkdirs();
        // Without REPLACE_EXISTING, Files.copy throws if TZSAMPLE.manifest is already in the
        // store.
        Files.copy(Path.of("stubs/replacementserver/sampletitle/TZSAMPLE.manifest"), new File(store, "TZSAMPLE.manifest").toPath());
        BaseActivity.title = TitleUtils.getTitle(app, "TZSAMPLE");
        TitleServiceBinding.register(app);
    }

    @After
    public void emptyStore() throws Exception {
        // The test store is set through a static call on BillingClient, so emptying it keeps one
        // test's products and purchases out of the next.
        BillingClient.setTestStoreForTestsOnly(Collections.emptyList(), Collections.emptyList());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, and up to 200 rounds of idling plus a 25 ms
        // sleep give background work about 5 seconds (200 × 25 = 5000 ms).
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last check after the loop, so a condition that never held fails here.
        assertTrue(condition.getAsBoolean());
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null while no dialog is shown, so await keeps polling; String.valueOf turns the
        // message text into a String that equals can compare.
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    private static Purchase purchase(long purchaseTime) throws Exception {
        // One purchase of PLAN in the JSON form that Purchase parses, signed "sig"; only
        // purchaseTime varies between tests.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.telbeza.testzapp\",\"productId\":\"" + PLAN
                + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseState\":0,\"purchaseToken\":\"tok1\",\"acknowledged\":false}", "sig");
    }

    private ActivityController<PurchaseOptionsActivity> options() throws InterruptedException {
        ActivityController<PurchaseOptionsActivity> controller = Robolectric.buildActivity(PurchaseOptionsActivity.class).setup();
        // Drains the looper so work posted during start-up has run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void optionsScreenShowsTheSampleTitlesPlansWithTheStorePrice() throws Exception {
        BillingClient.setTestStoreForTestsOnly(List.of(PLAN_DETAILS), Collections.emptyList());
        Activity activity = options().get();
        assertEquals("Unlock the full review", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Three feature rows and one plan card, matching the single product in PLAN_DETAILS.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.feature_list)).getAdapter().getItemCount());
        RecyclerView cards = activity.findViewById(R.id.purchase_options_list);
        assertEquals(1, cards.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call creates the card views so
        // that getChildAt(0) is not null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        assertEquals("Monthly", ((TextView) cards.getChildAt(0).findViewById(R.id.txt_option_name)).getText().toString());
        assertEquals("$2.49", ((TextView) cards.getChildAt(0).findViewById(R.id.txt_option_price)).getText().toString());
    }

    @Test
    public void purchaseAttemptEndsUnpaidAndSaysSo() throws Exception {
        BillingClient.setTestStoreForTestsOnly(List.of(PLAN_DETAILS), Collections.emptyList());
        Activity activity = options().get();
        // With no purchase on record, the attempt ends on the purchase-cancelled message, the
        // screen stays open and no receipt is stored.
        activity.findViewById(R.id.btn_upgrade_now).performClick();
        await(() -> app.getString(R.string.msg_purchase_cancelled).equals(latestDialogMessage()));
        assertFalse(activity.isFinishing());
        assertFalse(PrefUtils.isReceiptAvailable());
    }

    @Test
    public void paidPurchasePassesTheReceiptCheck() throws Exception {
        ReplacementServer.start();
        // A purchase made now is already owned when the screen opens, so no click is needed; the
        // screen finishes with result 2 and stores the product and order ids.
        BillingClient.setTestStoreForTestsOnly(List.of(PLAN_DETAILS), List.of(purchase(System.currentTimeMillis())));
        Activity activity = options().get();
        await(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(PrefUtils.isReceiptAvailable());
        assertEquals(PLAN, PrefUtils.getPurchasedProductId());
        assertEquals("GPA.1", PrefUtils.getPurchasedTransactionId());
    }

    @Test
    public void expiredSubscriptionAsksToRenew() throws Exception {
        ReplacementServer.start();
        // 40 × 24 × 3600 × 1000 = 3,456,000,000 ms, beyond int's 2,147,483,647, so 40L makes the
        // product long.
        long fortyDaysAgo = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        BillingClient.setTestStoreForTestsOnly(List.of(PLAN_DETAILS), List.of(purchase(fortyDaysAgo)));
        Activity activity = options().get();
        // A forty-day-old purchase leads to the renew message, sets the expired flag and stores no
        // receipt.
        await(() -> app.getString(R.string.msg_renew_subscription_or_purchase).equals(latestDialogMessage()));
        assertFalse(activity.isFinishing());
        assertTrue(PrefUtils.isInAppOrSubscriptionPurchasedExpired());
        assertFalse(PrefUtils.isReceiptAvailable());
    }

    @Test
    public void carouselFiltersTheCatalogAndOpensAProduct() throws Exception {
        BaseActivity.catalog = new Catalog();
        // Takes only the Products array of the stub catalog.json and places it in BaseActivity's
        // static catalog before either screen is built.
        JsonObject json = new Gson().fromJson(Files.readString(Path.of("stubs/replacementserver/catalog.json")), JsonObject.class);
        BaseActivity.catalog.setProducts(new Gson().fromJson(json.get("Products"), Product[].class));
        // With show_carousel false, the catalog section is gone from the layout.
        Activity hidden = Robolectric.buildActivity(PurchaseActivity.class, new Intent().putExtra("show_carousel", false)).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_catalog).getVisibility());

        Activity activity = Robolectric.buildActivity(PurchaseActivity.class, new Intent().putExtra("show_carousel", true)).setup().get();
        RecyclerView carousel = activity.findViewById(R.id.carousel_list);
        EditText search = activity.findViewById(R.id.edit_search_catalog);
        // The adapter can update after the text changes, so each count is awaited: "pharm" keeps
        // one product of the two, and an empty search restores both.
        search.setText("pharm");
        await(() -> carousel.getAdapter().getItemCount() == 1);
        search.setText("");
        await(() -> carousel.getAdapter().getItemCount() == 2);
        search.setText("pharm");
        await(() -> carousel.getAdapter().getItemCount() == 1);
        carousel.measure(0, 0);
        carousel.layout(0, 0, 1000, 1000);
        carousel.getChildAt(0).findViewById(R.id.carousel_image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The detail screen shows the name, the price and a description loaded as HTML data that
        // ends with the full description text.
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup().get();
        assertEquals("TestZapp Pharmacology", ((TextView) detail.findViewById(R.id.txt_product_name)).getText().toString());
        assertEquals("$9.99", ((TextView) detail.findViewById(R.id.txt_product_price)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.descriptionView))
                .getLastLoadDataWithBaseURL().data.endsWith("FULL DESCRIPTION:<br/>Review questions on 100% of the main drug classes, #1 first."));
        // The download button opens the product's store page by URL.
        detail.findViewById(R.id.btn_download).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.telbeza.testzapp.pharm",
                shadowOf(detail).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btn_purchase_options).performClick();
        // A result of 2 from the options screen is fed back, and the purchase screen finishes,
        // passing 2 on to its own caller.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 2, new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }
}
