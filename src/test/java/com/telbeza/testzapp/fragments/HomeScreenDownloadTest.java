package com.telbeza.testzapp.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telbeza.testzapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenDownloadTest extends HomeScreenTestBase {

    @Test
    public void downloadedTitleFillsTheCounters() throws Exception {
        awaitDownload();
        assertEquals("12", ((TextView) home.findViewById(R.id.unattempted_count)).getText().toString());
    }
}
