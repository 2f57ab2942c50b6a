/*
 * Tests the title download manager end to end. It downloads the sample title package from
 * ReplacementServer, unpacks it and reads it back through the title service. A second test checks
 * that a corrupt package ends interrupted. Progress is tracked through the download entity kept in
 * preferences, which awaitEnd polls while draining the main looper.
 */
package com.telbeza.testzapp.downloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ProgressBar;


import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.ConnectionCallback;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.SkyscapeTitleManager;
import com.telbeza.testzapp.repository.TitleServiceBinding;
import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.util.DownloadSingleton;
import com.telbeza.testzapp.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import replacementserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SkyscapeDownloadManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int awaitEnd() throws InterruptedException {
        // Polls up to 400 times with a 25 ms sleep each, about ten seconds, and returns on either
        // end state. The entity may be null before the first status is saved.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DownloadEntity entity = PrefUtils.getCurrentDownloadEntity();
            if (entity != null && (entity.getDownloadStatus() == DownloadEntity.EXTRACT_COMPLETED
                    || entity.getDownloadStatus() == DownloadEntity.INTERRUPTED))
                return entity.getDownloadStatus();
            Thread.sleep(25);
        }
        throw new AssertionError("download did not end");
    }

    @Test
    public void downloadsUnpacksAndServesTheSampleTitle() throws Exception {
        ReplacementServer.start();
        ProgressBar bar = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
        // The progress bar is handed to the download singleton so the final percentage can be
        // read.
        DownloadSingleton.getInstance().setProgressBar(bar);
        SkyscapeDownloadManager manager = new SkyscapeDownloadManager();

        // Starting the download must return true; completion is awaited separately.
        assertTrue(manager.downloadTitle());
        assertEquals(DownloadEntity.EXTRACT_COMPLETED, awaitEnd());
        // One more idle lets the last progress update reach the bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, bar.getProgress());
        assertTrue(manager.validateDownloadedZip());
        assertEquals("ed1", PrefUtils.getCurrentDownloadEntity().getTitle().getCurrentEdition());

        // Registers the title service so that connect can bind to it under Robolectric.
        TitleServiceBinding.register(app);
        SkyscapeTitleManager titleManager = new SkyscapeTitleManager(app);
        // A one-element array lets the anonymous callback record the connection.
        boolean[] connected = {false};
        titleManager.connect(new ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onDisconnected() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        SkyscapeTitleAPI api = titleManager.getTitleManager();
        Title title = api.getTitle("TZSAMPLE");
        assertEquals("TestZapp Sample Review, 1st Edition", title.getCurrentEditionDisplayName());
        assertEquals("com.telbeza.testzapp.tzsample.ed1", title.getCurrentEditionInAppProductID());

        // The sample edition has exactly one hierarchical index, toc.json.
        List<HierarchicalList> indexes = api.getHierarchicalList("anonymous", "ed1", false, "true");
        assertEquals(1, indexes.size());
        assertEquals("toc.json", indexes.get(0).getFileName());

        // Of the two ids only 103 exists, so an unknown id is dropped instead of failing the call.
        List<Question> questions = api.getQuestionList("anonymous", "ed1", false, Arrays.asList("103", "999"), false);
        assertEquals(1, questions.size());
        // Question 103 has two correct options, a and c.
        assertEquals(Arrays.asList("a", "c"), questions.get(0).getCorrectOptions());
        assertEquals("Canned soup", questions.get(0).getOptions().get("a"));
        assertEquals("Heart failure", api.getTopic("anonymous", "ed1", false, "t1").getTopicTitle());
        assertNotNull(api.getTitleLogoFromContents("anonymous", "ed1", false));
    }

    @Test
    public void brokenPackageEndsInterrupted() throws Exception {
        // A plain text file is written where the downloaded package is expected, so validation
        // fails.
        File zip = new File(app.getFilesDir(), "downloads/TZSAMPLE.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), "not a zip".getBytes());
        SkyscapeDownloadManager manager = new SkyscapeDownloadManager();
        assertFalse(manager.validateDownloadedZip());

        // Extracting the broken package must end INTERRUPTED and leave no manifest in the titles
        // folder.
        manager.extractTitle();
        assertEquals(DownloadEntity.INTERRUPTED, awaitEnd());
        assertFalse(new File(app.getFilesDir(), "titles/TZSAMPLE.manifest").exists());
    }
}
