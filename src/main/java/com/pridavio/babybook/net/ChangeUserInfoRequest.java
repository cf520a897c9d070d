/*
 * Parameters for updating the logged-in user's profile: five profile fields plus the login token.
 * toString prints all six for logging.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改用户信息
 */
@HttpRequest(
        host = "http://www.server.example/babyapp",
        path = "user/changeUserInfo.do?" ,
        builder = DefaultParamsBuilder.class
)
public class ChangeUserInfoRequest extends BaseRequestParams {
    /**
     * 地址
     */
    public String address;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 昵称
     */
    public String nick;
    /**
     * 性别
     */
    public int sex;
    /**
     * 个性签名
     */
    public String signature;
    /**
     * 用户登录凭证
     */
    public String token;

    /**
     * sex is a primitive, so if it is left unset it reads 0 rather than null.
     */
    @Override
    public String toString() {
        return "ChangeUserInfoRequest{" +
                "address='" + address + '\'' +
                ", birthday='" + birthday + '\'' +
                ", nick='" + nick + '\'' +
                ", sex=" + sex +
                ", signature='" + signature + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
