/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting), which is not served. A chart is a
 * renderer: this keeps what the app hands it (x labels, data sets, entries, colours, axis bounds) and draws nothing.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData() {
        this(new ArrayList<String>(), new ArrayList<LineDataSet>());
    }

    /**
     * MPAndroidChart throws when a data set outnumbers the x values; this stub checks nothing.
     */
    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
    }

    public void addXValue(String xVal) {
        xVals.add(xVal);
    }

    public int getXValCount() {
        return xVals.size();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        LineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.getEntries().add(entry);
        }
    }
}
