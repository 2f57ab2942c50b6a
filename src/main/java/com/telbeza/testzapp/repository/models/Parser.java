package com.telbeza.testzapp.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telbeza.testzapp.repository.parsertasks.ParseResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Each instance parses a single stream on its own thread. Subclasses receive results by overriding
 * onComplete and onPartialComplete, both of which run on the parsing thread.
 */
public class Parser extends Thread implements Parcelable {

    /**
     * The TAG
     */

    public static final String TAG = "Parser";

    private InputStream mJsonInputStream;
    private String mSearchText;

    /**
     * Constructor
     */
    public Parser(){
        // Nothing
    }

    /**
     * Constructor
     *
     * @param in Parcel
     */
    public Parser(Parcel in) {

    }

    /**
     * Parses the input stream and reports the full result through onComplete.
     */
    @Override
    public void run() {
        // Thread.run with no Runnable does nothing, so this call has no effect.
        super.run();

        Log.i(TAG,"Parser doInBackground");

        long startTime = System.nanoTime();
        List<Item> itemList = parseItemsListFromJSONfile(startTime, mJsonInputStream);

        long endTime = System.nanoTime();
        long duration =    endTime - startTime;
        // Converting to micros and then dividing by 1000 gives whole milliseconds. For example,
        // 2,500,000 ns becomes 2,500 µs, which becomes 2 ms.
        long durationInInMillis = TimeUnit.NANOSECONDS.toMicros(duration) / 1000L;

        ParseResult parseResult = new ParseResult(durationInInMillis, itemList);
        onComplete(this, parseResult);
    }


    /**
     * gets callback to update data if set
     */
    public void onComplete(Parser parser, ParseResult parseResult) {
    }

    /**
     * Called with the items parsed so far, on the parsing thread.
     *
     * @param progress
     */
    public void onPartialComplete(Parser parser,
                                  ParseResult progress) {
        // Nothing to do
    }

    /**
     * @param inputStream
     * @return
     */
    String convertToString(InputStream inputStream) {
        Scanner s = new Scanner(inputStream);
        s.useDelimiter("\\A");
        // The "\A" delimiter makes the scanner return the whole stream as a single token. An empty
        // stream returns null.
        return s.hasNext() ? s.next() : null;
    }

    /**
     * A partial result is reported each time the list size reaches a multiple of this value.
     */
    private static final int NUM_OF_ITEMS = 1000;
    /**
     * @param startTime
     * @param jsonInputStream
     * @return
     */
    private List<Item> parseItemsListFromJSONfile(long startTime, InputStream jsonInputStream) {

        Log.i(TAG,"Parser parseItemsListFromJSONfile");

        List<Item> itemsList = new ArrayList<>();

        try {

            boolean nextItems = false;
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(jsonInputStream);
            ObjectMapper mapper = new ObjectMapper();

            while (parser.nextToken() != null) {

                // interrupted() clears the interrupt flag. Stopping early still returns and
                // reports the items collected so far.
                if(interrupted()) {
                    break;
                }

                // Every token after the first field named "items" is treated as item content, so
                // top-level objects that appear later are also read as items.
                if ("items".equals(parser.getCurrentName())) {
                    nextItems = true;
                    continue;
                }

                if (nextItems) {
                    if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                        //read everything from this START_OBJECT to the matching END_OBJECT and return it as an Item
                        Item item = mapper.readValue(parser, Item.class);
                        // Without setSearchText, mSearchText is null and every item is kept.
                        if (mSearchText == null || mSearchText.equals("")) {
                            itemsList.add(item);
                        } else {
                            filterItems(itemsList, item);
                        }
                        // With a filter active, an item may add nothing, so the same size can
                        // trigger repeated reports. The partial result shares the live list, which
                        // keeps growing.
                        if (itemsList.size() % NUM_OF_ITEMS == 0) {
                            long endTime    = System.nanoTime();
                            long duration   = endTime - startTime;
                            long durationInMillis = TimeUnit.NANOSECONDS.toMicros(duration) / 1000L;
                            ParseResult chunkParseResult = new ParseResult(durationInMillis, itemsList);
                            onPartialComplete(this, chunkParseResult);
                        }
                    }
                }
            }

            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // This closes the field, not the parameter. They are the same stream only because
                // run passes the field in.
                mJsonInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return itemsList;
    }

    /**
     * To filter the Item list.
     *
     * @param itemList Items list
     * @param item     Current item
     */
    private void filterItems(List<Item> itemList, Item item) {
        // Matching is case-insensitive because the search text is lowercased when it is set. A
        // parent that matches keeps all of its children. Otherwise only the matching direct
        // children are kept, and they replace the item's own list.
        if (item.Name.toLowerCase().contains(mSearchText)) {
            itemList.add(item);
        } else {
            List<Item> itemSublist = new ArrayList<>();
            if (item.items != null) {
                for (Item subItem : item.items) {
                    if (subItem.Name.toLowerCase().contains(mSearchText)) {
                        itemSublist.add(subItem);
                    }
                }
            }
            if (itemSublist.size() > 0) {
                item.items = itemSublist;
                itemList.add(item);
            }
        }
    }

    /**
     * Sets the input stream to be parsed.
     * @param jsonInputStream The input stream to parse
     */
    public void setInputStream(final InputStream jsonInputStream) {
        mJsonInputStream = jsonInputStream;
    }

    /**
     * Sets the search text, if applicable.
     * @param searchText
     */
    public void setSearchText(final String searchText) {
        // A null argument throws here.
        mSearchText = searchText.toLowerCase();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * creator for parser
     */
    public static final Creator<Parser> CREATOR = new Creator<Parser>() {
        @Override
        public Parser createFromParcel(Parcel in) {
            return new Parser(in);
        }

        @Override
        public Parser[] newArray(int size) {
            return new Parser[size];
        }
    };

    /**
     * Nothing is parceled, so a recreated Parser has no stream and no search text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
