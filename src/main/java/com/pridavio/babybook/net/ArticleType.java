/*
 * Models an article-type tree. The outer value list holds the top-level Article nodes, and each
 * node's list holds child nodes of the same class, with parentId naming the parent type. Article
 * is Serializable, so single nodes can be passed through Java serialization.
 */
package com.pridavio.babybook.net;

import java.io.Serializable;
import java.util.List;

/**
 * 文章类型列表
 */
public class ArticleType {
    public List<Article> value;

    public static class Article implements Serializable {
        /**
         * 类型名称
         */
        public String typeName;
        /**
         * 类型id
         */
        public int id;
        /**
         * 父类型id
         */
        public int parentId;
        /**
         * 类型简介
         */
        public String introduction;
        /**
         * 子类型列表
         */
        public List<Article> list;

        @Override
        public String toString() {
            // Includes list, so printing a node recurses through its whole subtree; a node whose
            // list is unset shows list=null.
            return "Article{" +
                    "typeName='" + typeName + '\'' +
                    ", id=" + id +
                    ", parentId=" + parentId +
                    ", list=" + list +
                    ", introduction='" + introduction + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ArticleType{" +
                "value=" + value +
                '}';
    }
}
