/*
 * Serializable holder for one vaccine entry: its name, enabled and pinned flags, remarks and
 * vaccination date.
 */
package com.pridavio.babybook.net;

import java.io.Serializable;

public class VaccineResponse implements Serializable {
    public int id;
    public String vaccinename;//疫苗名称
    public int status;//是否启用（0：否，1：是）
    public int ishit;//1、置顶在最顶上 0、不置顶
    public String remarks;//备注说明
    /**
     * The date is kept as a String in whatever format the reply uses.
     */
    public String vaccinetime;//接种日期


    @Override
    public String toString() {
        return "VaccineResponse{" +
                "id=" + id +
                ", vaccinename='" + vaccinename + '\'' +
                ", status=" + status +
                ", ishit=" + ishit +
                ", remarks='" + remarks + '\'' +
                ", vaccinetime='" + vaccinetime + '\'' +
                '}';
    }
}
