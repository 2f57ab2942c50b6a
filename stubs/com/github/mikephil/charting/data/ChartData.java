// Stand-in for MPAndroidChart's ChartData (com.github.PhilJay:MPAndroidChart), not served here: the data sets a chart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        // A fixed-size list here; the library copies into an ArrayList, which accepts added data
        // sets.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
