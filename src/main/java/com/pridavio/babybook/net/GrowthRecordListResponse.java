/*
 * One growth record from the list reply, newest first per the class comment. Every value, height
 * and weight included, arrives as a String. Being Serializable, a record can be put into an Intent
 * or Bundle.
 */
package com.pridavio.babybook.net;

import java.io.Serializable;

/**
 * 宝宝生长记录列表返回值（最新的在前）
 */
public class GrowthRecordListResponse implements Serializable {
    /**
     * 记录时间
     */
    public String createtime;
    /**
     * 描述
     */
    public String describe;
    /**
     * 身高
     */
    public String stature;
    /**
     * 体重
     */
    public String weight;
    /**
     * 身高描述
     */
    public String statureDescribe;
    /**
     * 体重描述
     */
    public String weightDescribe;

    @Override
    public String toString() {
        return "GrowthRecordListResponse{" +
                "createtime='" + createtime + '\'' +
                ", describe='" + describe + '\'' +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", statureDescribe='" + statureDescribe + '\'' +
                ", weightDescribe='" + weightDescribe + '\'' +
                '}';
    }
}
