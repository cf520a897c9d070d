/*
 * Holds one like record from the list lookup. It has the record's own id and time, the user who
 * made it, and a summary of the liked article: title, image link, type and introduction. It
 * carries both articleid and targetid for the article.
 */
package com.pridavio.babybook.net;

/**
 * 获取点赞记录List返回值
 */
public class CollectionResponse {

    /**
     * 收藏编号id
     */
    public int id;
    /**
     * 收藏时间
     */
    public String createtime;
    /**
     * 文章标题
     */
    public String title;
    /**
     * 文章编号id
     */
    public int articleid;
    /**
     * 文章类型
     */
    public int type;
    /**
     * 图片链接
     */
    public String img;
    /**
     * 操作用户id
     */
    public int userid;
    /**
     * 所赞文章的id
     */
    public int targetid;
    /**
     * 文章简介
     */
    public String introduction;

    @Override
    public String toString() {
        // Prints every field, ints bare and Strings quoted, e.g. img='null' when no image link is
        // set.
        return "CollectionResponse{" +
                "id=" + id +
                ", createtime='" + createtime + '\'' +
                ", title='" + title + '\'' +
                ", articleid=" + articleid +
                ", type=" + type +
                ", img='" + img + '\'' +
                ", userid=" + userid +
                ", targetid=" + targetid +
                ", introduction='" + introduction + '\'' +
                '}';
    }
}
