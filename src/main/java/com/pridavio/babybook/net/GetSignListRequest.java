/*
 * Requests one page of the user's check-in history. page is an int counter here, and token
 * identifies the user.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取签到记录
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "user/getSignList.do?" ,
        builder = DefaultParamsBuilder.class
)
public class GetSignListRequest extends BaseRequestParams {
    /**
     * 分页信息
     */
    public int page;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        return "GetSignListRequest{" +
                "page=" + page +
                ", token='" + token + '\'' +
                '}';
    }
}
