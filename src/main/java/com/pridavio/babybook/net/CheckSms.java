/*
 * Parameters for checking an SMS code: the code the user typed, the phone number, and a type value
 * that, per the class comment, matches the one used when sending.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 验证短信验证码
 *
 * 短信类型同发送短信
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "send/checkSms.do?" ,
        builder = DefaultParamsBuilder.class
)
public class CheckSms extends BaseRequestParams {
    public String code;
    public String mobile;
    public int type;

    @Override
    public String toString() {
        return "CheckSms{" +
                "code='" + code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", type=" + type +
                '}';
    }
}
