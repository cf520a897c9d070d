/*
 * One medical visit record. Yes/no facts (surgery, pictures, transfusion) arrive as 0/1 ints,
 * while stay length and expenses arrive as Strings, so callers must parse those before doing
 * arithmetic. list holds the image links, and ispicture flags whether any exist.
 */
package com.pridavio.babybook.net;

import java.util.List;

/**
 * 就诊记录（列表和详情的返回值）
 */
public class MedicalRecordsListResponse {
    /**
     * 就诊记录id
     */
    public int id;
    /**
     * 宝宝id
     */
    public int babyid;
    /**
     * 就诊时间
     */
    public String medicaltime;
    /**
     * 症状
     */
    public String symptoms;
    /**
     * 医院
     */
    public String hospitals;
    /**
     * 医生
     */
    public String physician;
    /**
     * 住院天数（0为未住院）
     */
    public String inhospitaltime;
    /**
     * 费用
     */
    public String expenses;
    /**
     * 备注
     */
    public String note;
    /**
     * 是否手术（0否，1是）
     */
    public int isoperation;
    /**
     * 是否有图片（0否，1是）
     */
    public int ispicture;
    /**
     * 是否输血（0否，1是）
     */
    public int istransfusion;
    /**
     * 图片链接
     */
    public List<String> list;

    /**
     * Prints every field, including the image links through List.toString, for debug logging.
     */
    @Override
    public String toString() {
        return "MedicalRecordsListResponse{" +
                "id=" + id +
                ", babyid=" + babyid +
                ", medicaltime='" + medicaltime + '\'' +
                ", symptoms='" + symptoms + '\'' +
                ", hospitals='" + hospitals + '\'' +
                ", physician='" + physician + '\'' +
                ", inhospitaltime='" + inhospitaltime + '\'' +
                ", expenses='" + expenses + '\'' +
                ", note='" + note + '\'' +
                ", isoperation=" + isoperation +
                ", ispicture=" + ispicture +
                ", istransfusion=" + istransfusion +
                ", list=" + list +
                '}';
    }
}
