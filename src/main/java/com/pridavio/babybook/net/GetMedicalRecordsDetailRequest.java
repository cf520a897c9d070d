/*
 * Asks for one medical visit record by its id. Unlike the list requests, it carries no token and
 * no page, only that id.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取就诊记录详情
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/getMedicalRecordsDetail.do?", builder = DefaultParamsBuilder.class)
public class GetMedicalRecordsDetailRequest extends BaseRequestParams {
    /**
     * 就诊记录id
     */
    public int medicalRecordsId;

    @Override
    public String toString() {
        return "GetMedicalRecordsDetailRequest{" +
                "medicalRecordsId=" + medicalRecordsId +
                '}';
    }
}
