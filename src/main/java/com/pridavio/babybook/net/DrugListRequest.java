/*
 * Carries only the login token for the request that fetches the allergy drug list; toString shows
 * that token for logging.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取过敏药物列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/getDrugList.do?", builder = DefaultParamsBuilder.class)
public class DrugListRequest extends BaseRequestParams {
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        return "DrugListRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
