/*
 * Checks that TitleUtils.getTitle reads the manifest named after a product key from the manifest
 * store and exposes the current edition's fields, and that an unknown key gives null.
 */
package com.telbeza.testzapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TitleUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheManifestOfTheProductKey() throws Exception {
        // Manifests are found by key plus .manifest, so the key KEY maps to KEY.manifest.
        File manifest = new File(TitleSchemaHelper.getTitleManifestStorePath(app), "KEY.manifest");
        manifest.getParentFile().mkdirs();
        Files.write(manifest.toPath(), ("{\"current\":\"ed2\",\"editions\":{"
                + "\"ed1\":{\"title\":\"First\",\"InApp\":[{\"ProductID\":\"p.ed1\"}]},"
                + "\"ed2\":{\"title\":\"Second\",\"InApp\":[{\"ProductID\":\"p.ed2\",\"Price_Android\":\"$2\"},{\"ProductID\":\"p.other\"}]}},"
                + "\"studyReminderNotification\":[{\"id\":\"r1\",\"isEnable\":true,\"isDefault\":\"yes\"}]}").getBytes());

        Title title = TitleUtils.getTitle(app, "KEY");
        assertEquals("ed2", title.getCurrentEdition());
        assertEquals("Second", title.getCurrentEditionDisplayName());
        // ed2 has two in-app entries, and the expected product id and price come from the first
        // one, p.ed2, not p.other.
        assertEquals("p.ed2", title.getCurrentEditionInAppProductID());
        assertEquals("$2", title.getCurrentEditionInAppPrice());
        assertEquals(2, title.getEditions().size());
        // The manifest has no force-update field, so the flag is expected to default to false.
        assertFalse(title.ismForceUpdate());
        assertTrue(title.getNotificationData().get(0).isEnable());
        // isDefault holds the string yes in the manifest, and the title is expected to read it as
        // false.
        assertFalse(title.getNotificationData().get(0).isDefault());

        assertNull(TitleUtils.getTitle(app, "MISSING"));
    }
}
