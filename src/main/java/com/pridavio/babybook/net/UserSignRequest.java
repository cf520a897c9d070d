/*
 * Request that submits the user's check-in, carrying only the user token; the other check-in
 * requests read that state, while this one sends it.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 用户签到
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/userSign.do?" ,
        builder = DefaultParamsBuilder.class
)
public class UserSignRequest extends BaseRequestParams {
    public String token;//用户token

    @Override
    public String toString() {
        return "UserSignRequest{" +
                "token='" + token + '\'' +
                '}';
    }
}
