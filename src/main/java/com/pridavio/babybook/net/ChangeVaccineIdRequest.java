/*
 * Updates one baby's vaccination record, found by vaccineId, setting its status code and the time
 * as text. Unlike the add request, the status travels as statusValue and the time as time.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改疫苗接种信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/vaccine/changeVaccine.do?", builder = DefaultParamsBuilder.class)
public class ChangeVaccineIdRequest extends BaseRequestParams {
    /**
     * 疫苗id
     */
    public int vaccineId;
    /**
     * 接种状态
     */
    public int statusValue;
    /**
     * 接种时间
     */
    public String time;
    /**
     * 宝宝id
     */
    public int babyId;

    @Override
    public String toString() {
        // Prints the ints bare and time quoted, e.g. time='null' when unset.
        return "ChangeVaccineIdRequest{" +
                "vaccineId=" + vaccineId +
                ", statusValue=" + statusValue +
                ", time='" + time + '\'' +
                ", babyId=" + babyId +
                '}';
    }
}
