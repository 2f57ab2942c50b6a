/*
 * Reads index.json when loaded and keeps its entries as HierarchicalList objects in ordinal order,
 * which getHierarchicalList hands out.
 */
package com.telbeza.testzapp.repository.dataprovider;

import android.util.Log;

import com.telbeza.testzapp.repository.models.HierarchicalList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The indexes of the edition (index.json: Ordinal, DisplayName, FileName, Type), by ordinal. A
 * single index version lists only the entries of type INDEX.
 */
public class IndexListDataProvider extends EntityDataProvider {

    private final List<HierarchicalList> mHierarchicalList = new ArrayList<>();

    @Override
    protected void load() {
        try {
            JSONArray array = new JSONArray(read("index.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // parseBoolean treats only "true", in any letter case, as set, so a null or any
                // other version string keeps every entry.
                if (Boolean.parseBoolean(mSingleIndexVersion) && !"INDEX".equals(o.optString("Type")))
                    continue;
                HierarchicalList list = new HierarchicalList();
                // Ordinal, DisplayName and FileName are required. A missing one throws
                // JSONException, which ends the load with the entries read so far left unsorted; a
                // missing Type gives "".
                list.setOrdinal(o.getInt("Ordinal"));
                list.setDisplayName(o.getString("DisplayName"));
                list.setFileName(o.getString("FileName"));
                list.setType(o.optString("Type"));
                mHierarchicalList.add(list);
            }
            // List.sort is stable, so entries with equal ordinals keep their order from the file.
            mHierarchicalList.sort((a, b) -> Integer.compare(a.getOrdinal(), b.getOrdinal()));
        } catch (IOException | JSONException e) {
            Log.e("IndexListDataProvider", "No index list", e);
        }
    }

    public List<HierarchicalList> getHierarchicalList() {
        return mHierarchicalList;
    }
}
