/*
 * Request for one page of system messages, sending the page number together with the user token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 系统消息
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/getSystemMessage.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SystemMessageRequest extends BaseRequestParams {
    /**
     * Defaults to 0 when not set; nothing here checks that it is non-negative.
     */
    public int page;//页码
    public String token;//用户token

    @Override
    public String toString() {
        return "SystemMessageRequest{" +
                "page=" + page +
                ", token='" + token + '\'' +
                '}';
    }
}
