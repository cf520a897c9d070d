/*
 * Request for one page of the user's points history, sending the page number and the user token;
 * it has the same fields as SystemMessageRequest but a different path.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 个人积分操作日志
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/getUserIntegral.do?" ,
        builder = DefaultParamsBuilder.class
)
public class UserIntegralListRequest extends BaseRequestParams {
    public int page;//页码
    public String token;//用户token

    @Override
    public String toString() {
        return "UserIntegralListRequest{" +
                "page=" + page +
                ", token='" + token + '\'' +
                '}';
    }
}
