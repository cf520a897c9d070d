/*
 * Holds a growth diary entry to post for one baby: the text goes in counter, plus an image File or
 * a video String depending on the entry type. It is sent to the addGrowthdiary endpoint with the
 * login token.
 */
package com.pridavio.babybook.net;

import java.io.File;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 添加成长日記的实体
 */
@HttpRequest(host = "http://www.server.example/babyapp", builder = DefaultParamsBuilder.class, path = "/baby/addGrowthdiary.do?")
public class AddDiaryRequest extends BaseRequestParams {

    /**
     * 日志内容
     */
    public String counter;
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 日志类型
     */
    public int typeId;
    /**
     * 如果是文本信息+图片 要传递图片
     */
    public File file;

    /**
     * 如果是文本信息+视频 要传递视频
     */
    public String video;

    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Unlike the add-baby dump, this one includes the File, which prints through File.toString
        // as its path.
        return "AddDiaryRequest{" +
                "counter='" + counter + '\'' +
                ", babyId=" + babyId +
                ", typeId=" + typeId +
                ", file=" + file +
                ", video=" + video +
                ", token='" + token + '\'' +
                '}';
    }
}
