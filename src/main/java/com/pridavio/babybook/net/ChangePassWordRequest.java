/*
 * Changes the account password, sending the login token, the old password in passWord and the new
 * one in newPassWord.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 更改密码
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "user/changePassWord.do?", builder = DefaultParamsBuilder.class)
public class ChangePassWordRequest extends BaseRequestParams{

    /**
     * 更改密码时所需token
     */
    public String token;
    /**
     * 新密码
     */
    public String newPassWord;
    /**
     * 原密码
     */
    public String passWord;

    @Override
    public String toString() {
        // The order follows the declarations: token, then the new password, then the old one.
        return "ChangePassWordRequest{" +
                "token='" + token + '\'' +
                ", newPassWord='" + newPassWord + '\'' +
                ", passWord='" + passWord + '\'' +
                '}';
    }
}
