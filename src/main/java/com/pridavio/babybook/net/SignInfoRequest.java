/*
 * Request for the current user's check-in details; the only value it carries is the user token,
 * and toString shows that token between quotes.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取签到信息
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/getSignInfo.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SignInfoRequest extends BaseRequestParams {
    public String token;//用户token

    @Override
    public String toString() {
        return "SignInfoRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
