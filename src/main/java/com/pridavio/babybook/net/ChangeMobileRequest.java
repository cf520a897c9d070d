/*
 * Rebinds the account's phone number, sending the new number, the SMS verification code and the
 * login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改绑定手机号
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "user/changeMobile.do?", builder = DefaultParamsBuilder.class)
public class ChangeMobileRequest extends BaseRequestParams {

    /**
     * 手机号
     */
    public String mobile;
    /**
     * 短信验证码
     */
    public String smsCode;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Each of the three Strings is quoted, so unset values print as 'null'.
        return "ChangeMobileRequest{" +
                "mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
