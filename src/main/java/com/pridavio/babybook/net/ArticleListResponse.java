/*
 * Public-field holder for one entry of an article list reply; toString lists all four fields for
 * log output.
 */
package com.pridavio.babybook.net;

/**
 * 文章列表返回值
 */
public class ArticleListResponse {
    /**
     * 文章id
     */
    public int id;
    /**
     * 文章标题
     */
    public String title;
    /**
     * 文章简介
     */
    public String introduction;
    /**
     * 图片链接
     */
    public String img;

    @Override
    public String toString() {
        return "ArticleListResponse{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
