/*
 * Registration parameters: phone number, nickname, a free-text source tag, and the password, which
 * the caller hashes because this class does not.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 注册用户
 */
@HttpRequest(
        host = "http://www.server.example/babyapp",
        path = "user/register.do?" ,
        builder = DefaultParamsBuilder.class
)
public class RegisterRequest extends BaseRequestParams {
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 注册来源
     */
    public String source;
    /**
     * 密码（MD5）
     */
    public String passWord;
    /**
     * 昵称
     */
    public String nickName;

    @Override
    public String toString() {
        return "RegisterRequest{" +
                "mobile='" + mobile + '\'' +
                ", source='" + source + '\'' +
                ", passWord='" + passWord + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
