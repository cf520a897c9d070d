/*
 * Requests one page of a baby's growth records by baby id. page is a String here, while the other
 * list requests use an int.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取宝宝生长记录列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/baby/getGrowthRecordList.do?", builder = DefaultParamsBuilder.class)
public class GrowthRecordListRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 分页信息
     */
    public String page;

    @Override
    public String toString() {
        return "GrowthRecordListRequest{" +
                "babyId=" + babyId +
                ", page='" + page + '\'' +
                '}';
    }
}
