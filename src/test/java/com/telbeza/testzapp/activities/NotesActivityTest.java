/*
 * Checks that a note opened from a link in a topic page is saved to a text file, read back when
 * reopened, and deleted with a result sent to the caller. notesLink hosts TopicFragment for a page
 * titled "Heart", sends the link through its WebViewClient and returns the intent that the link
 * starts. writeReadDelete opens NotesActivity with that intent twice and checks the file between
 * the steps.
 */
package com.telbeza.testzapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.splitscreen.TopicFragment;
import com.telbeza.testzapp.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    /** The intent a notes: link of the topic page "Heart" starts. */
    private static Intent notesLink(String url) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TopicFragment.newInstance("file:///heart.html", "Heart", null, null, null)).commitNow();
        WebView page = host.findViewById(R.id.topicView);
        // A return of true means the fragment handles the notes: link itself rather than letting
        // the WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        return shadowOf(host).getNextStartedActivity();
    }

    private static void writeReadDelete(String url, String fileName) throws Exception {
        // The file sits under the notes store for the app's productUUID string, at the relative
        // path each test passes.
        File file = new File(TitleSchemaHelper.getNotesStorePath(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getString(R.string.productUUID)), fileName);
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, notesLink(url)).setup().get();
        ((EditText) notes.findViewById(R.id.notes_text)).setText("Four chambers");
        // Going back with unsaved text shows saveView first, and notes_done then writes the text
        // to the file.
        notes.findViewById(R.id.notes_back).performClick();
        assertEquals(View.VISIBLE, notes.findViewById(R.id.saveView).getVisibility());
        notes.findViewById(R.id.notes_done).performClick();
        // new String without a charset decodes with the platform default.
        assertEquals("Four chambers", new String(Files.readAllBytes(file.toPath())));

        notes = Robolectric.buildActivity(NotesActivity.class, notesLink(url)).setup().get();
        assertEquals("Four chambers", ((EditText) notes.findViewById(R.id.notes_text)).getText().toString());
        // notes_delete asks first and btn_delete confirms; the confirm removes the file and sets
        // NOTES_REQUEST_CODE with action_deleted as the result.
        notes.findViewById(R.id.notes_delete).performClick();
        notes.findViewById(R.id.btn_delete).performClick();
        assertFalse(file.exists());
        assertEquals(Constants.NOTES_REQUEST_CODE, shadowOf(notes).getResultCode());
        assertEquals("action_deleted", shadowOf(notes).getResultIntent().getStringExtra(Constants.NOTES_ACTION));
    }

    @Test
    public void topicNoteWrittenReadBackDeleted() throws Exception {
        // A bare notes: link with no section gives a file named after the topic title.
        writeReadDelete("notes:", "Heart.txt");
    }

    @Test
    public void sectionNoteWrittenReadBackDeleted() throws Exception {
        // The %20 in a section link is decoded, giving a file named after the section inside a
        // folder named after the topic.
        writeReadDelete("notes:Valves%20and%20Chambers", "Heart/Valves and Chambers.txt");
    }
}
