/*
 * Fetches one page of the user's like records of a given data type, with the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 获取点赞记录List
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "user/getCollectionList.do?", builder = DefaultParamsBuilder.class)
public class CollectionListRequest extends BaseRequestParams {
    /**
     * 数据类型
     */
    public int type;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 分页信息
     */
    public int page;

    @Override
    public String toString() {
        // All three fields print in declaration order; a fresh instance shows type=0 and page=0.
        return "CollectionListRequest{" +
                "type=" + type +
                ", token='" + token + '\'' +
                ", page=" + page +
                '}';
    }
}
