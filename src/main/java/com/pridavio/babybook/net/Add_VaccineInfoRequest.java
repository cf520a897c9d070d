/*
 * Describes a new vaccination record for one baby and posts it to the addVaccineInfo endpoint.
 * Status and type are integer codes, while the vaccine, time and remarks are text. Unlike most
 * requests here, it declares no token field.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 新建疫苗接种信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/vaccine/addVaccineInfo.do?", builder = DefaultParamsBuilder.class)
public class Add_VaccineInfoRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 接种状态
     */
    public int status;
    /**
     * 疫苗类型
     */
    public int type;
    /**
     * 接种疫苗
     */
    public String vaccine;
    /**
     * 接种时间
     */
    public String inoculationTime;
    /**
     * 备注
     */
    public String remarks;

    @Override
    public String toString() {
        // Integer codes print bare and Strings print in quotes, e.g. status=1 next to
        // remarks='null'.
        return "Add_VaccineInfoRequest{" +
                "babyId=" + babyId +
                ", status=" + status +
                ", type=" + type +
                ", vaccine='" + vaccine + '\'' +
                ", inoculationTime='" + inoculationTime + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
