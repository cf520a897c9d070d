/*
 * Carries the form for creating a baby profile. The annotation's host and path give xUtils the
 * endpoint, and the public fields hold the values sent, including the avatar image as a File.
 * toString gives a readable dump for logging.
 */
package com.pridavio.babybook.net;

import java.io.File;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 添加宝宝信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "baby/addBabyInfo.do?", builder = DefaultParamsBuilder.class)
public class AddBabyRequest extends BaseRequestParams {
    /**
     * 宝宝昵称
     */
    public String nick;
    /**
     * 宝宝生日
     */
    public String birthday;
    /**
     * 血型
     */
    public String bloodtype;
    /**
     * 性别
     */
    public int sex;
    /**
     * 关系
     */
    public String relations;
    /**
     * 星座
     */
    public String constellation;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 是否宝宝
     */
    public String isbaby;
    /**
     * 宝宝头像
     */
    public File headimg;

    @Override
    public String toString() {
        // Lists every field except headimg, so the avatar file never appears in this output. A
        // null String field prints as 'null', e.g. nick='null'.
        return "AddBabyRequest{" +
                "nick='" + nick + '\'' +
                ", birthday='" + birthday + '\'' +
                ", bloodtype='" + bloodtype + '\'' +
                ", sex=" + sex +
                ", relations='" + relations + '\'' +
                ", constellation='" + constellation + '\'' +
                ", token='" + token + '\'' +
                ", isbaby='" + isbaby + '\'' +
                '}';
    }
}
