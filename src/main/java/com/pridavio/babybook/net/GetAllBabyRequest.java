/*
 * Carries just the login token for the request that lists every baby registered under the current
 * user.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取用户的所有宝宝
 */
@HttpRequest(
        host = "http://www.server.example/babyapp",
        path = "baby/getAllBaby.do?" ,
        builder = DefaultParamsBuilder.class
)
public class GetAllBabyRequest extends BaseRequestParams {
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        return "GetAllBabyRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
