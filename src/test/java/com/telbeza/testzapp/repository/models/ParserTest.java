/*
 * Runs Parser on the test thread over a fixed two-level JSON list and checks its search filtering.
 * The parse helper captures the ParseResult delivered to onComplete and returns its items.
 */
package com.telbeza.testzapp.repository.models;

import static org.junit.Assert.assertEquals;

import com.telbeza.testzapp.repository.parsertasks.ParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Fixture: two parents, Cardiology and Renal, each with two children; only Kidney injury
     * carries a TargetId.
     */
    private static final String ITEMS = "{\"title\":\"x\",\"items\":["
            + "{\"Name\":\"Cardiology\",\"items\":[{\"Name\":\"Heart failure\"},{\"Name\":\"Hypertension\"}]},"
            + "{\"Name\":\"Renal\",\"items\":[{\"Name\":\"Kidney injury\",\"TargetId\":\"t3\"},{\"Name\":\"Stones\"}]}]}";

    private List<Item> parse(String searchText) {
        // A one-element array lets the anonymous callback hand its result back through an
        // effectively final local.
        ParseResult[] result = new ParseResult[1];
        Parser parser = new Parser() {
            @Override
            public void onComplete(Parser parser, ParseResult parseResult) {
                result[0] = parseResult;
            }
        };
        parser.setInputStream(new ByteArrayInputStream(ITEMS.getBytes()));
        if (searchText != null) parser.setSearchText(searchText);
        // run() is called directly rather than on a thread, and the helper relies on onComplete
        // having fired before it returns; otherwise result[0] would still be null.
        parser.run();
        return result[0].getItems();
    }

    @Test
    public void parsesAllItemsWithoutSearchText() {
        List<Item> items = parse(null);
        assertEquals(2, items.size());
        assertEquals("Renal", items.get(1).Name);
        assertEquals(2, items.get(1).items.size());
    }

    @Test
    public void searchKeepsMatchingParentsWholeAndOnlyMatchingChildren() {
        // The test expects case-insensitive matching. "CARDIO" matches a parent, which is kept
        // with both children even though neither child matches. "kidney" matches only a child, so
        // Renal is kept with just that child.
        List<Item> items = parse("CARDIO");
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).items.size());

        items = parse("kidney");
        assertEquals(1, items.size());
        assertEquals("Renal", items.get(0).Name);
        assertEquals(1, items.get(0).items.size());
        assertEquals("Kidney injury", items.get(0).items.get(0).Name);
    }
}
