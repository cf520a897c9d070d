/*
 * Holder for the points reply. Every field, ids and totals included, is a String, so any
 * arithmetic on points needs parsing first.
 */
package com.pridavio.babybook.net;

public class UserIntegralInfoResponse {
    public String operationvalue;//积分 -500积分
    public String operationid;//运算值 -

    public String rulename;//	整个字段：使用积分规则
    public String id;//	主键
    public String operationtype;

    public String time;
    public String userid;//	用户id
    /**
     * The total, kept apart from operationvalue, which holds the signed change.
     */
    public String userintegral;//	总积分

    @Override
    public String toString() {
        return "UserIntegralInfoResponse{" +
                "operationvalue='" + operationvalue + '\'' +
                ", operationid='" + operationid + '\'' +
                ", rulename='" + rulename + '\'' +
                ", id='" + id + '\'' +
                ", operationtype='" + operationtype + '\'' +
                ", time='" + time + '\'' +
                ", userid='" + userid + '\'' +
                ", userintegral='" + userintegral + '\'' +
                '}';
    }
}
