/*
 * One point on a baby's growth curve: height, weight, age in months and their text descriptions,
 * keyed by a record id and a baby id. It implements Serializable, so any field added must also be
 * serializable; the current fields are all Strings or ints.
 */
package com.pridavio.babybook.net;

import java.io.Serializable;

/**
 *     createtime : 宝宝体重发育曲线时间,以月计算,
     id : 主键，自增
     babyid ： 宝宝id
     stature：身高，
     weight：体重，
     describe：身高描述，
     age：月龄，
     weightDescribe：体重描述,
     statureDescribe：身高描述
 */
public class StatureAndWeightListResponse implements Serializable {
    public String createtime;
    public int id;
    public int babyid;
    /**
     * Height and weight arrive as Strings, so any numeric use, such as plotting or comparing,
     * needs them parsed first.
     */
    public String stature;
    public String weight;
    public String describe;
    /**
     * Age in months is a String as well, not an int.
     */
    public String age;
    public String weightDescribe;
    public String statureDescribe;
    /**
     * Stays null unless the reply sets it.
     */
    public String yearmonth;//该项是修改测量数据会返回

    @Override
    public String toString() {
        return "StatureAndWeightListResponse{" +
                "createtime='" + createtime + '\'' +
                ", id=" + id +
                ", babyid=" + babyid +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", describe='" + describe + '\'' +
                ", age='" + age + '\'' +
                ", weightDescribe='" + weightDescribe + '\'' +
                ", statureDescribe='" + statureDescribe + '\'' +
                ", yearmonth='" + yearmonth + '\'' +
                '}';
    }
}
