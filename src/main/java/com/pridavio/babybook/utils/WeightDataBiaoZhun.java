/*
 * Plain holder for one standard weight range: a sex code, an age kept as a String, and minimum and
 * maximum weights in kilograms. The sex code can be set but not read here.
 */
package com.pridavio.babybook.utils;

/**
 * 某月龄的标准体重范围(kg)
 */
public class WeightDataBiaoZhun {
    private int sex;
    private String age;
    private float min_weight;
    private float max_weight;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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
}
