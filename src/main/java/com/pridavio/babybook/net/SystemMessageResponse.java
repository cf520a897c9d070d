/*
 * One system message from the list reply: id, title, content and creation time, with the time kept
 * as the server's string.
 */
package com.pridavio.babybook.net;

/**
 * 系统消息List返回值
 */
public class SystemMessageResponse {
    /**
     * 消息id
     */
    public int id;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 时间
     */
    public String createtime;

    @Override
    public String toString() {
        return "SystemMessageResponse{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createtime='" + createtime + '\'' +
                '}';
    }
}
