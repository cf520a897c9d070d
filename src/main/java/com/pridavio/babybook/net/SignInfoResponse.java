/*
 * Plain holder for one check-in record: its time, its own id, the user id, the streak count and
 * two status flags, filled from the server's reply.
 */
package com.pridavio.babybook.net;

public class SignInfoResponse {
    public String createtime;//	签到时间
    public int continuitynum;//	连续签到次数
    public int id;//	签到id
    /**
     * An int flag, while the check-in status below is a boolean.
     */
    public int iscontinuity;//	是否连续
    public int userid;//	用户id
    public boolean signStats;//	签到状态


    @Override
    public String toString() {
        return "SignInfoResponse{" +
                "createtime='" + createtime + '\'' +
                ", continuitynum=" + continuitynum +
                ", id=" + id +
                ", iscontinuity=" + iscontinuity +
                ", userid=" + userid +
                ", signStats=" + signStats +
                '}';
    }
}
