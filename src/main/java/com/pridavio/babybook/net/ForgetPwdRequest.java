/*
 * Parameters for resetting a forgotten password: the phone number and the new password. No token
 * field is sent, and this class does no hashing itself.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 忘记密码（重置密码）
 */
@HttpRequest(
        host = "http://www.server.example/babyapp",
        path = "user/forgetPassWord.do?" ,
        builder = DefaultParamsBuilder.class
)
public class ForgetPwdRequest extends BaseRequestParams {
    /**
     * 新密码（MD5）
     */
    public String passWord;
    /**
     * 手机号
     */
    public String mobile;

    @Override
    public String toString() {
        return "ForgetPwdRequest{" +
                "passWord='" + passWord + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
