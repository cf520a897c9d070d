package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 保存
 *   medicalTime :	病历时间，
 *   ispicture :	是否已上传照片（0:否,1:是）
 *   isoperation:	是否手术，
 *   whetherinhospital:是否住院，
 *   istransfusion:	是否输液，
 *   physician      :医生，
 *   inhospitaltime：	输液，住院，手术时间，
 *   expenses	：住院，输液，手术记事的花费，
 *   hospitals	：住院，输液，手术记事的医院，
 *   id    ：修改时传入（新增0）,
 *   createtime:	创建日期，
 *   babyId:	宝宝id，
 *   symptoms:	症状反映，
 *   note        :病历备注，
 *   file         :病历图片
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "medicalrecords/saveMedicalRecords.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SaveMedicalRecordRequest extends BaseRequestParams {
    /**
     * Each public field is sent as a request parameter under its own name, so renaming a field
     * changes what the server receives.
     */
    public String medicalTime;//	病历时间
    /**
     * The four flags hold 0 or 1, and an unset int is 0, so any flag left alone is sent as no.
     */
    public int ispicture;//	是否已上传照片（0:否,1:是）
    public int isoperation;//	是否手术
    public int whetherinhospital;//	是否住院
    public int istransfusion;//	是否输液
    public String physician;//	医生
    public String inhospitaltime;//	输液，住院，手术时间
    public String expenses;//	住院，输液，手术记事的花费
    public String hospitals;//	住院，输液，手术记事的医院
    /**
     * Left at its default of 0, the save creates a new record.
     */
    public int id;//	修改时传入（新增为0）
    public String createtime;//	创建日期
    public int babyId;//	宝宝id
    public String symptoms;//症状反映
    public String note;//病历备注
    public String file;//病历图片

    @Override
    public String toString() {
        // Lists every field; add new fields here so the logged text stays complete.
        return "SaveMedicalRecordRequest{" +
                "medicalTime='" + medicalTime + '\'' +
                ", ispicture=" + ispicture +
                ", isoperation=" + isoperation +
                ", whetherinhospital=" + whetherinhospital +
                ", istransfusion=" + istransfusion +
                ", physician='" + physician + '\'' +
                ", inhospitaltime='" + inhospitaltime + '\'' +
                ", expenses='" + expenses + '\'' +
                ", hospitals='" + hospitals + '\'' +
                ", id=" + id +
                ", createtime='" + createtime + '\'' +
                ", babyId=" + babyId +
                ", symptoms='" + symptoms + '\'' +
                ", note='" + note + '\'' +
                ", file='" + file + '\'' +
                '}';
    }
}
