/*
 * Fetches one baby's profile by babyId with the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取宝宝个人信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/baby/getBabyInfo.do?", builder = DefaultParamsBuilder.class)
public class BabyInfoRequest extends BaseRequestParams {

    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 宝宝id
     */
    public int babyId;


    @Override
    public String toString() {
        // Prints babyId first, though token is declared first; e.g. BabyInfoRequest{babyId=3,
        // token='null'} when only babyId is set.
        return "BabyInfoRequest{" +
                "babyId=" + babyId +
                ", token='" + token + '\'' +
                '}';
    }
}
