/*
 * Edits the basic details of the baby given by babyId: nickname, birthday, star sign, sex and the
 * isbaby flag. The nickname travels as babyName here, whereas the add request and the responses
 * call it nick. isbaby is an int, unlike the add request's String, and no token field is declared.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改宝宝基本信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/baby/changeBabyInfo.do?", builder = DefaultParamsBuilder.class)
public class ChangeBabyInfoRequest extends BaseRequestParams {
    /**
     * 宝宝昵称
     */
    public String babyName;
    /**
     * 宝宝生日
     */
    public String birthday;
    /**
     * 宝宝星座
     */
    public String constellation;
    /**
     * 宝宝性别
     */
    public int sex;
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 是否宝宝
     */
    public int isbaby;


    @Override
    public String toString() {
        return "ChangeBabyInfoRequest{" +
                "babyName='" + babyName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", constellation='" + constellation + '\'' +
                ", sex=" + sex +
                ", babyId=" + babyId +
                ", isbaby=" + isbaby +
                '}';
    }
}
