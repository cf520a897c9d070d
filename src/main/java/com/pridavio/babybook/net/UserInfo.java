/*
 * Profile and session data for the logged-in user. token is the credential that the request
 * classes carry in their own token fields. sex, babyid and isBaby are plain ints, so a value
 * missing from the JSON leaves them at 0.
 */
package com.pridavio.babybook.net;

/**
 * 用户信息（登录、注册成功之后的返回值）
 */
public class UserInfo {
    /**
     * 用户id
     */
    public int id;
    /**
     * 用户登录凭证
     */
    public String token;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 昵称
     */
    public String nick;
    /**
     * 个性签名
     */
    public String signature;
    /**
     * 头像
     */
    public String logo;
    /**
     * 性别
     */
    public int sex;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 地址
     */
    public String address;
    /**
     * 当前宝宝id（0为没有宝宝）
     */
    public int babyid;
    /**
     * 当前宝宝是否是婴儿（0孕期，1婴儿）
     */
    public int isBaby;

    /**
     * Only id has a getter; every other field is read directly.
     */
    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", nick='" + nick + '\'' +
                ", signature='" + signature + '\'' +
                ", logo='" + logo + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", babyid=" + babyid +
                ", isBaby=" + isBaby +
                '}';
    }
}
