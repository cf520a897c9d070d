/*
 * Uploads a new avatar image as a File for the record named by id. type gives the avatar type, and
 * the login token goes with it.
 */
package com.pridavio.babybook.net;

import java.io.File;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 更换头像
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/baby/changeHeadimg.do?", builder = DefaultParamsBuilder.class)
public class ChangeHeadimgRequest extends BaseRequestParams {

    /**
     * id
     */
    public int id;
    /**
     * 头像类型
     */
    public int type;
    /**
     * 头像
     */
    public File headimg;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // headimg prints through File.toString, showing its path, or null when unset.
        return "ChangeHeadimgRequest{" +
                "id=" + id +
                ", type=" + type +
                ", headimg=" + headimg +
                ", token='" + token + '\'' +
                '}';
    }
}
