/*
 * Plain bean for one row of a reference table: for a sex and a month of age it stores the low and
 * high bounds of normal weight and height, each with a getter and setter.
 */
package com.pridavio.babybook.entity;

/**
 * 某月龄、性别(1男 2女)的标准体重(kg)和身高(cm)范围
 */
public class SZJL_Entity {
    private int id;
    /**
     * Expected to be 1 or 2; nothing here checks the value.
     */
    private int sex;
    private int month;
    /**
     * The bounds are floats, so values such as 3.3 keep their fraction.
     */
    private float min_weight;
    private float max_weight;
    private float min_stature;
    private float max_stature;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getMin_weight() {
        return min_weight;
    }

    public void setMin_weight(float min_weight) {
        this.min_weight = min_weight;
    }

    public float getMax_weight() {
        return max_weight;
    }

    public void setMax_weight(float max_weight) {
        this.max_weight = max_weight;
    }

    public float getMin_stature() {
        return min_stature;
    }

    public void setMin_stature(float min_stature) {
        this.min_stature = min_stature;
    }

    public float getMax_stature() {
        return max_stature;
    }

    public void setMax_stature(float max_stature) {
        this.max_stature = max_stature;
    }
}
