/*
 * One height-chart point, pairing a month of age with a height value.
 */
package com.pridavio.babybook.net;

/**
 * 身高曲线上的一个点：月龄和身高
 */
public class ShengGaoData {
    /**
     * 月龄
     */
    private int month;
    /**
     * 身高
     */
    private float stature;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStature(float stature) {
        this.stature = stature;
    }
}
