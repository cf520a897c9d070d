/*
 * Holds one article type as returned by the type-list lookup. Its id, parent id and name sit at
 * top level, and its child types sit in list as nested Article nodes, each able to carry its own
 * children. Only the nested Article is Serializable; the top-level class is not.
 */
package com.pridavio.babybook.net;

import java.io.Serializable;
import java.util.List;

/**
 * 获取文章类型列表
 */
public class ArticleTypeListResponse {
    /**
     * 文章类型id
     */
    public int id;
    /**
     * 父级id
     */
    public int parentId;
    /**
     * 文章类型名称
     */
    public String typeName;
    /**
     * 子级列表
     */
    public List<Article> list;

    public static class Article implements Serializable{
        /**
         * 文章类型id
         */
        public int id;
        /**
         * 父级id
         */
        public int parentId;
        /**
         * 文章类型名称
         */
        public String typeName;
        /**
         * 子级列表
         */
        public List<Article> list;

        @Override
        public String toString() {
            // Prints the node's list inline, so the output grows with the depth and size of the
            // subtree.
            return "Article{" +
                    "typeName='" + typeName + '\'' +
                    ", id=" + id +
                    ", parentId=" + parentId +
                    ", list=" + list +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ArticleTypeListResponse{" +
                "typeName='" + typeName + '\'' +
                ", id=" + id +
                ", parentId=" + parentId +
                ", list=" + list +
                '}';
    }
}
