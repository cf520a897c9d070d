/*
 * Holds the baby profile returned after creating a baby. It covers identity (both id and babyid),
 * basic details, medical history, the avatar as a String rather than a File, and the current age,
 * height and weight as text. Compared with the add request, isbaby here is an int where the
 * request sends a String.
 */
package com.pridavio.babybook.net;

/**
 * 创建宝宝成功之后的返回值
 */
public class BabyInfo {
    /**
     * id
     */
    public int id;
    /**
     * babyid
     */
    public int babyid;
    /**
     * nick
     */
    public String nick;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 血型
     */
    public String bloodtype;
    /**
     * 药物过敏史
     */
    public String drug;
    /**
     * 遗传病史
     */
    public String geneticdisease;
    /**
     * 性别
     */
    public int sex;
    /**
     * 头像
     */
    public String headimg;
    /**
     * 关系
     */
    public String relations;
    /**
     * 星座
     */
    public String constellation;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 宝宝是否是婴儿
     */
    public int isbaby;
    /**
     *宝宝年龄
     */
    public String age;
    /**
     *身高
     */
    public String stature;
    /**
     *体重
     */
    public String weight;

    @Override
    public String toString() {
        // Prints every field, token included, with Strings quoted and ints bare. The order differs
        // from the declarations, with id and babyid near the end.
        return "BabyInfo{" +
                "nick='" + nick + '\'' +
                ", birthday='" + birthday + '\'' +
                ", bloodtype='" + bloodtype + '\'' +
                ", drug='" + drug + '\'' +
                ", geneticdisease='" + geneticdisease + '\'' +
                ", sex=" + sex +
                ", headimg='" + headimg + '\'' +
                ", relations='" + relations + '\'' +
                ", constellation='" + constellation + '\'' +
                ", token='" + token + '\'' +
                ", isbaby=" + isbaby +
                ", id=" + id +
                ", babyid=" + babyid +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", age='" + age + '\'' +
                '}';
    }
}
