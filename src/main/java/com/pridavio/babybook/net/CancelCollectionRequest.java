/*
 * Removes one like by its record id, sent with the login token to the cancelCollection endpoint.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 取消点赞
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "user/cancelCollection.do?", builder = DefaultParamsBuilder.class)
public class CancelCollectionRequest extends BaseRequestParams{
    /**
     * 点赞编号id
     */
    public int collectionId;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Prints the id bare and the token quoted; a fresh instance gives collectionId=0,
        // token='null'.
        return "CancelCollectionRequest{" +
                "collectionId=" + collectionId +
                ", token='" + token + '\'' +
                '}';
    }
}
