/*
 * Parameters for adding an item to the user's collection. The annotation gives xUtils the host,
 * path and default params builder, and the caller fills the three public fields before sending.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 添加收藏
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "user/addCollection.do?", builder = DefaultParamsBuilder.class)
public class AddCollectionRequest extends BaseRequestParams{
    /**
     * 收藏对象的id（文章id）
     */
    public int targetId;
    /**
     * 收藏类型（1文章）
     */
    public int type;
    /**
     * 用户登录凭证
     */
    public String token;

    /**
     * Lists all three fields for log output.
     */
    @Override
    public String toString() {
        return "AddCollectionRequest{" +
                "targetId=" + targetId +
                ", type=" + type +
                ", token='" + token + '\'' +
                '}';
    }
}
