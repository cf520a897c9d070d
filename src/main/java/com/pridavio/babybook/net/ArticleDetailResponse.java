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

    @Override
    public String toString() {
        return "ArticleDetailResponse{" +
                "content='" + content + '\'' +
                ", isCollection=" + isCollection +
                '}';
    }
}
