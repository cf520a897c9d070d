/*
 * Carries only the login token for the request that fetches the hereditary disease list to choose
 * from; toString exposes it for logging.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取遗传病列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/getGeneticdiseaseList.do?", builder = DefaultParamsBuilder.class)
public class GeneticdiseaseListRequest extends BaseRequestParams {
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        return "GeneticdiseaseListRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
