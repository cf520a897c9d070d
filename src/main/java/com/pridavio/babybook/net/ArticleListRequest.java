/*
 * Requests one page of articles for an article type id. Unlike most requests here, it has no token
 * field.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取文章列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/parents/getArticleList.do?", builder = DefaultParamsBuilder.class)
public class ArticleListRequest extends BaseRequestParams {
    /**
     * 文章类型id
     */
    public int typeId;
    /**
     * 分页信息
     */
    public int page;

    @Override
    public String toString() {
        // Prints both ints; a fresh instance shows typeId=0, page=0.
        return "ArticleListRequest{" +
                "typeId=" + typeId +
                ", page=" + page +
                '}';
    }
}
