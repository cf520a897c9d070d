/*
 * Requests one page of a baby's medical visit list, identified by baby id and an int page number;
 * no token is included.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取宝宝就诊记录列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/getMedicalRecordsList.do?", builder = DefaultParamsBuilder.class)
public class MedicalRecordListRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 分页信息
     */
    public int page;

    @Override
    public String toString() {
        return "MedicalRecordListRequest{" +
                "babyId=" + babyId +
                ", page=" + page +
                '}';
    }
}
