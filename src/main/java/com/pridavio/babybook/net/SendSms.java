/*
 * Request for the endpoint that sends a text message to one phone number, with an int type code
 * telling the server which flow it belongs to.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 发送短信
 *
 * 短信类型（1注册，2重置密码，4绑定新手机号）
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "send/sendSms.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SendSms extends BaseRequestParams {
    public String mobile;
    /**
     * Nothing here limits it to the documented codes; it defaults to 0 if left unset.
     */
    public int type;

    @Override
    public String toString() {
        return "SendSms{" +
                "mobile='" + mobile + '\'' +
                ", type=" + type +
                '}';
    }
}
