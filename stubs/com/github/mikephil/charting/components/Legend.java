/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting), which is not served. A chart is a
 * renderer: this keeps what the app hands it (x labels, data sets, entries, colours, axis bounds) and draws nothing.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { LINE }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setEnabled(boolean enabled) {
    }
}
