package com.telbeza.testzapp.repository.dataprovider;

import android.util.Log;

import com.telbeza.testzapp.repository.models.HierarchicalList;
import com.telbeza.testzapp.repository.models.Parser;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Starts the parser on the items file of a hierarchical list; the items reach the parser's
 * callbacks on its own thread.
 */
public class HierarchicalListDataProvider extends EntityDataProvider {

    @Override
    protected void load() {
        // Items files are read on demand
    }

    public HierarchicalList setItems(HierarchicalList hierarchicalList, String searchText, Parser parser) {
        try {
            // A missing items file makes FileInputStream throw FileNotFoundException, an
            // IOException. In that case the parser is never started.
            parser.setInputStream(new FileInputStream(file(hierarchicalList.getFileName())));
            // Null search text becomes empty text.
            parser.setSearchText(searchText == null ? "" : searchText);
            parser.start();
        } catch (IOException e) {
            Log.e("HierarchicalListDataProvider", "No items file " + hierarchicalList.getFileName(), e);
        }
        // The list comes back the same whether or not the parser started.
        return hierarchicalList;
    }
}
