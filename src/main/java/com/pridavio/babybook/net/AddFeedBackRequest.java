/*
 * Sends user feedback text and a contact detail, tagged with the login token, to the addFeedBack
 * endpoint; toString prints all three fields.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 添加反馈信息
 */
@HttpRequest(path = "user/addFeedBack.do?", host = "http://www.server.example/babyapp", builder = DefaultParamsBuilder.class)
public class AddFeedBackRequest extends BaseRequestParams{

    /**
     * 反馈内容
     */
    public String content;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 联系方式
     */
    public String contacts;

    @Override
    public String toString() {
        // Every field is quoted, so an unset one shows as content='null'.
        return "AddFeedBackRequest{" +
                "content='" + content + '\'' +
                ", token='" + token + '\'' +
                ", contacts='" + contacts + '\'' +
                '}';
    }
}
