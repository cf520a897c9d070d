/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting), which is not served. A chart is a
 * renderer: this keeps what the app hands it (x labels, data sets, entries, colours, axis bounds) and draws nothing.
 */
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency { LEFT }

    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;

    public void setTextColor(int color) {
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setLabelCount(int count) {
    }
}
