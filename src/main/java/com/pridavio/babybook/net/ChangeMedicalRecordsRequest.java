/*
 * Edits one medical record, chosen by id, for the baby in babyId. The visit time, symptoms,
 * hospital, physician, costs and notes are Strings. Hospital stay, picture, surgery and
 * transfusion are yes/no int flags, and the stay length is an int number of days. Pictures are
 * named in imgName rather than uploaded as a File, and no token field is declared.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改病历条目
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "medicalrecords/changeMedicalRecordsDetail.do?", builder = DefaultParamsBuilder.class)
public class ChangeMedicalRecordsRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 就诊时间
     */
    public String medicalTime;
    /**
     * 病历id
     */
    public int id;
    /**
     * 症状
     */
    public String symptoms;
    /**
     * 医院
     */
    public String hospitals;
    /**
     * 主治医师
     */
    public String physician;
    /**
     * 是否住院
     */
    public int whetherinhospital;
    /**
     * 住院天数
     */
    public int inhospitaltime;
    /**
     * 花销
     */
    public String expenses;
    /**
     * 病历描述
     */
    public String note;
    /**
     * 是否有图片
     */
    public int ispicture;
    /**
     * 是否手术
     */
    public int isoperation;
    /**
     * 是否输血
     */
    public int istransfusion;
    /**
     * 病历图片
     */
    public String imgName;


    @Override
    public String toString() {
        // Prints all fourteen fields in declaration order, ints bare and Strings quoted.
        return "ChangeMedicalRecordsRequest{" +
                "babyId=" + babyId +
                ", medicalTime='" + medicalTime + '\'' +
                ", id=" + id +
                ", symptoms='" + symptoms + '\'' +
                ", hospitals='" + hospitals + '\'' +
                ", physician='" + physician + '\'' +
                ", whetherinhospital=" + whetherinhospital +
                ", inhospitaltime=" + inhospitaltime +
                ", expenses='" + expenses + '\'' +
                ", note='" + note + '\'' +
                ", ispicture=" + ispicture +
                ", isoperation=" + isoperation +
                ", istransfusion=" + istransfusion +
                ", imgName='" + imgName + '\'' +
                '}';
    }
}
