/*
 * Home page reply: a list of recommended articles plus two 0/1 flags saying whether the article
 * and recipe sections are shown. Gson matches field names to JSON keys exactly, so Article and
 * ArticleShow must keep the same capitals as the keys in the reply.
 */
package com.pridavio.babybook.net;

import java.util.List;

/**
 * 首页信息返回值
 */
public class HomePagerInfoResponse {
    /**
     * 推荐文章列表
     */
    public List<Article> Article;
    /**
     * 是否显示文章（0否，1是）
     */
    public int ArticleShow;
    /**
     * 是否显示食谱（0否，1是）
     */
    public int recipesShow;

    /**
     * Same four fields as an article list entry, plus a category type id.
     */
    public static class Article {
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
        /**
         * 文章类型id
         */
        public int type;

        @Override
        public String toString() {
            return "Article{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", img='" + img + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * 食谱
     */
    public static class recipes {
        /**
         * 标题
         */
        public String title;
        /**
         * 内容
         */
        public String content;
        /**
         * 图片链接
         */
        public String img;

        @Override
        public String toString() {
            return "recipes{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", img='" + img + '\'' +
                    '}';
        }
    }

    /**
     * The Article list prints through each Article's own toString.
     */
    @Override
    public String toString() {
        return "HomePagerInfoResponse{" +
                "Article=" + Article +
                ", ArticleShow=" + ArticleShow +
                ", recipesShow=" + recipesShow +
                '}';
    }
}
