/*
 * Drives the title service's background work against a local replacement server, which is started
 * before each test. The AIDL interface comes from binding TitleManagerService directly. The
 * catalog, image and licence services are run by calling onHandleWork on the test thread, so their
 * results are checked straight after. The receipt test posts purchase JSON to the server's verify
 * endpoint and passes each reply to saveReceipt, then asks whether a receipt was kept.
 */
package com.telbeza.testzapp.repository.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.telbeza.testzapp.repository.ISkyscapeTitleService;
import com.telbeza.testzapp.repository.config.ServerHost;
import com.telbeza.testzapp.repository.config.ServerURLConfig;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ISkyscapeTitleService service;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        // The binder lives in the same process, so asInterface gives the service's own
        // implementation, and calls run without IPC.
        service = ISkyscapeTitleService.Stub.asInterface(Robolectric.setupService(TitleManagerService.class).onBind(new Intent()));
    }

    @Test
    public void catalogContentsAndImagesReachTheCatalogStore() throws Exception {
        assertFalse(service.checkIfCatalogImagesAvailable());
        // The stored catalog timestamp is sent as the extra. The stored timestamp must then change
        // to the server's value and the catalog must list the second product, while catalog images
        // stay unavailable until CatalogImagesUpdateService runs.
        Robolectric.setupService(CatalogContentsUpdateService.class).onHandleWork(new Intent().putExtra("catalog_timestamp", PrefUtils.getCatalogLastUpdated()));
        assertEquals("2024-05-01T10:00:00", PrefUtils.getCatalogLastUpdated());
        assertEquals("TestZapp Pharmacology", service.getCatalog().getProducts()[1].getProductName());
        assertFalse(service.checkIfCatalogImagesAvailable());

        Robolectric.setupService(CatalogImagesUpdateService.class).onHandleWork(new Intent());
        assertTrue(service.checkIfCatalogImagesAvailable());
    }

    @Test
    public void licenceIsRefused() {
        // The test expects the licence download to be refused, leaving no TZSAMPLE.lic in the
        // app's license folder.
        Robolectric.setupService(DownloadLicenseService.class).onHandleWork(new Intent());
        assertFalse(new File(app.getFilesDir(), "license/TZSAMPLE.lic").exists());
    }

    /**
     * Posts the purchase JSON to the verify-receipt URL on the configured server host and returns
     * the whole response body as a string.
     */
    private static String verify(String purchase) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerHost.url(ServerURLConfig.VERIFY_RECEIPT_URL)).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(purchase.getBytes());
        }
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    public void onlyAPaidReceiptOfAKnownProductCounts() throws Exception {
        // Copies the sample manifest into the title manifest store so that a receipt can be
        // matched against the product ids it declares.
        File manifest = new File(TitleSchemaHelper.getTitleManifestStorePath(app), "TZSAMPLE.manifest");
        manifest.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/replacementserver/sampletitle/TZSAMPLE.manifest"), manifest.toPath());
        // The placeholders are the product id, the purchase state and the purchase time; the token
        // is fixed.
        String purchase = "{\"productId\":\"%s\",\"purchaseToken\":\"tok\",\"purchaseState\":%d,\"purchaseTime\":%d}";

        // Three receipts are rejected: purchase state 4 instead of 0, an unrelated product id, and
        // the known id with a ".monthly" suffix. None of them may leave a receipt for user "7".
        service.saveReceipt("7", verify(String.format(purchase, "com.telbeza.testzapp.tzsample.ed1", 4, 0)));
        assertFalse(service.checkIfReceiptAvailable("7"));
        service.saveReceipt("7", verify(String.format(purchase, "com.other.product", 0, 0)));
        assertFalse(service.checkIfReceiptAvailable("7"));
        service.saveReceipt("7", verify(String.format(purchase, "com.telbeza.testzapp.tzsample.ed1.monthly", 0, 0)));
        assertFalse(service.checkIfReceiptAvailable("7"));

        // State 0 with the exact product id is kept. getPurchaseDetailsFromReceipt then returns
        // that id and the edition "ed1", and user "8" still has no receipt.
        service.saveReceipt("7", verify(String.format(purchase, "com.telbeza.testzapp.tzsample.ed1", 0, 0)));
        assertTrue(service.checkIfReceiptAvailable("7"));
        assertArrayEquals(new String[]{"com.telbeza.testzapp.tzsample.ed1", "ed1"}, service.getPurchaseDetailsFromReceipt("7"));
        assertFalse(service.checkIfReceiptAvailable("8"));
    }
}
