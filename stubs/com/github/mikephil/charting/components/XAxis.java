/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting), which is not served. A chart is a
 * renderer: this keeps what the app hands it (x labels, data sets, entries, colours, axis bounds) and draws nothing.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    private List<String> values = new ArrayList<String>();

    public void setTextColor(int color) {
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelsToSkip(int count) {
    }

    public void setTextSize(float size) {
    }
}
