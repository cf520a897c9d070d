/*
 * Holds a baby's full profile as read back from the server. It has the same identity, basic,
 * medical and avatar fields as the creation result, plus the due date, the days left until it, the
 * time since birth and the age. Dates and measurements are kept as Strings and are not parsed
 * here. sex, isbaby and surplusDay are ints that start at 0 on a fresh instance.
 */
package com.pridavio.babybook.net;

/**
 * 宝宝信息返回值
 */
public class BabyInfoResponse {

    /**
     * id
     */
    public int id;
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
     * 星座
     */
    public String constellation;
    /**
     * 头像
     */
    public String headimg;
    /**
     * 性别
     */
    public int sex;
    /**
     * 预产期
     */
    public String predicted;
    /**
     * 身高
     */
    public String stature;
    /**
     * 体重
     */
    public String weight;
    /**
     * 宝宝是否是婴儿
     */
    public int isbaby;
    /**
     * 遗传病史
     */
    public String geneticdisease;
    /**
     * 药物过敏史
     */
    public String drug;
    /**
     * 距离预产期天数
     */
    public int surplusDay;
    /**
     * 与宝宝出生的时间
     */
    public String month;
    /**
     * 宝宝id
     */
    public int babyid;
    /**
     * 年龄
     */
    public String age;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 关系
     */
    public String relations;

    @Override
    public String toString() {
        // String values are wrapped in quotes, so an unset due date shows as predicted='null',
        // while ints such as surplusDay print bare.
        return "BabyInfoResponse{" +
                "id=" + id +
                ", nick='" + nick + '\'' +
                ", birthday='" + birthday + '\'' +
                ", bloodtype='" + bloodtype + '\'' +
                ", constellation='" + constellation + '\'' +
                ", headimg='" + headimg + '\'' +
                ", sex=" + sex +
                ", predicted='" + predicted + '\'' +
                ", stature='" + stature + '\'' +
                ", weight='" + weight + '\'' +
                ", isbaby=" + isbaby +
                ", geneticdisease='" + geneticdisease + '\'' +
                ", drug='" + drug + '\'' +
                ", surplusDay=" + surplusDay +
                ", month='" + month + '\'' +
                ", babyid=" + babyid +
                ", age='" + age + '\'' +
                ", relations='" + relations + '\'' +
                ", constellation='" + constellation + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
