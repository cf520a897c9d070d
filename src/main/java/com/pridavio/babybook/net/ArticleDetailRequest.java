/*
 * Asks for one article's detail by its integer id, along with the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取文章详情
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/parents/getArticleDEtail.do?", builder = DefaultParamsBuilder.class)
public class ArticleDetailRequest extends BaseRequestParams {
    /**
     * 文章id
     */
    public int id;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Dumps both fields; an unset id prints as 0, the int default.
        return "ArticleDetailRequest{" +
                "id=" + id +
                ", token='" + token + '\'' +
                '}';
    }
}
