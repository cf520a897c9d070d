/*
 * Login parameters: the phone number and the password. The password is expected to be hashed by
 * the caller, since this class does no hashing itself.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 用户登录
 */
@HttpRequest(
        host = "http://www.server.example/babyapp",
        path = "user/login.do?" ,
        builder = DefaultParamsBuilder.class
)
public class LoginRequest extends BaseRequestParams {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 密码（MD5）
     */
    public String passWord;

    @Override
    public String toString() {
        return "LoginRequest{" +
                "mobile='" + mobile + '\'' +
                ", passWord='" + passWord + '\'' +
                '}';
    }
}
