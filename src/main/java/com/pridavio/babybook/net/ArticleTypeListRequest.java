package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取文章类型列表
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/parents/getArticleTypeList.do?", builder = DefaultParamsBuilder.class)
public class ArticleTypeListRequest extends BaseRequestParams {
    /**
     * 文章类型
     */
    public int type;
}
