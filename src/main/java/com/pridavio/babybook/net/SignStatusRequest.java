/*
 * Request asking for the user's check-in status, carrying only the user token; it has the same
 * shape as SignInfoRequest but targets a different path.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 查询用户签到状态
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/signStatus.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SignStatusRequest extends BaseRequestParams {
    public String token;//用户token

    @Override
    public String toString() {
        return "SignStatusRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
