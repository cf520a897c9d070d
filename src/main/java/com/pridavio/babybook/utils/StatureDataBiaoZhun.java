/*
 * Plain holder for one standard height range: a sex code, an age kept as a String, and minimum and
 * maximum heights in centimetres. The sex code can be set but not read here.
 */
package com.pridavio.babybook.utils;

/**
 * 某月龄的标准身高范围(cm)
 */
public class StatureDataBiaoZhun {
    private int sex;
    private String age;
    private float min_stature;
    private float max_stature;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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
