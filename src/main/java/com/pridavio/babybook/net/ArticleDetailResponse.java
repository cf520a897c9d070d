/*
 * Payload of an article-detail reply: the HTML body, a 0/1 collected flag, and the matching
 * collection id.
 */
package com.pridavio.babybook.net;

/**
 * 文章详情返回值
 */
public class ArticleDetailResponse {
    /**
     * 文章内容（html）
     */
    public String content;
    /**
     * 是否已收藏（0否，1是）
     */
    public int isCollection;
    /**
     * 收藏编号id（未收藏为0）
     */
    public int collectionId;

    @Override
    public String toString() {
        return "ArticleDetailResponse{" +
                "content='" + content + '\'' +
                ", isCollection=" + isCollection +
                ", collectionId=" + collectionId +
                '}';
    }
}
