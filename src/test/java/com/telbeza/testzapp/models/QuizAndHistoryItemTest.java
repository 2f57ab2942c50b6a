/*
 * Checks two model behaviours under Robolectric: Quiz splitting a comma-separated subcategory
 * string into an array, and HistoryItem keeping its target id, title, anchor and topic URL after a
 * write to an Android Parcel and a read back from it.
 */
package com.telbeza.testzapp.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizAndHistoryItemTest {

    @Test
    public void aSingleSubcategoryIsKept() {
        Quiz quiz = new Quiz();
        // Besides the single name, a comma-joined pair must split into two entries, and the empty
        // string must give an empty array rather than one empty entry.
        assertArrayEquals(new String[]{"Cardiology"}, quiz.getSubcategoriesSelectedStringArray("Cardiology"));
        assertArrayEquals(new String[]{"Cardiology", "Renal"}, quiz.getSubcategoriesSelectedStringArray("Cardiology,Renal"));
        assertArrayEquals(new String[]{}, quiz.getSubcategoriesSelectedStringArray(""));
    }

    @Test
    public void historyItemKeepsItsAnchorAndTopicThroughAParcel() {
        HistoryItem item = new HistoryItem();
        item.setTargetId("t1");
        item.setTopicTitle("Heart failure");
        item.setAnchor("signs");
        item.setTopicURL("ed1/topics/heart_failure.html");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this createFromParcel would begin reading after
        // the data just written.
        parcel.setDataPosition(0);
        HistoryItem back = HistoryItem.CREATOR.createFromParcel(parcel);
        assertEquals("t1", back.getTargetId());
        assertEquals("Heart failure", back.getTopicTitle());
        assertEquals("signs", back.getAnchor());
        assertEquals("ed1/topics/heart_failure.html", back.getTopicURL());
    }
}
