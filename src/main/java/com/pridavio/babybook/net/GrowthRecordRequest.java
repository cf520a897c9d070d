/*
 * Parameters for adding one height and weight measurement for a baby, named by its id, with the
 * birthday sent as well. Measurements travel as Strings. The two describe fields hold text
 * comparing this measurement with the previous one, and the caller fills them in before sending,
 * since this class computes nothing.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 添加宝宝生长记录（身高体重）
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/baby/addGrowthRecord.do?", builder = DefaultParamsBuilder.class)
public class GrowthRecordRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 宝宝生日
     */
    public String birthday;
    /**
     * 身高
     */
    public String stature;
    /**
     * 体重
     */
    public String weight;
    /**
     * 描述
     */
    public String describe;
    /**
     * 身高描述（与上次相比）
     */
    public String statureDescribe;
    /**
     * 体重描述（与上次相比）
     */
    public String weightDescribe;

    @Override
    public String toString() {
        return "GrowthRecordRequest{" +
                "babyId=" + babyId +
                ", birthday='" + birthday + '\'' +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", describe='" + describe + '\'' +
                ", statureDescribe='" + statureDescribe + '\'' +
                ", weightDescribe='" + weightDescribe + '\'' +
                '}';
    }
}
