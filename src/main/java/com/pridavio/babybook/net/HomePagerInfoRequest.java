/*
 * Asks for home page content for a given baby birthday, which per the class comment drives the
 * recommended articles; no token is carried.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取首页信息（按宝宝生日推荐文章）
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/parents/getHomePagerInfo.do?", builder = DefaultParamsBuilder.class)
public class HomePagerInfoRequest extends BaseRequestParams {
    /**
     * 宝宝生日
     */
    public String birthday;

    @Override
    public String toString() {
        return "HomePagerInfoRequest{" +
                "birthday='" + birthday + '\'' +
                '}';
    }
}
