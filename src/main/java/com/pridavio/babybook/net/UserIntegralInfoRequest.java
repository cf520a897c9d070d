/*
 * Request for the user's total points, carrying only the user token; it has the same shape as the
 * check-in requests but targets the points info path.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 个人总积分
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/getUserIntegralInfo.do?" ,
        builder = DefaultParamsBuilder.class
)
public class UserIntegralInfoRequest extends BaseRequestParams {
    public String token;//用户token

    @Override
    public String toString() {
        return "UserIntegralInfoRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
