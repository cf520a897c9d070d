/*
 * Deletes one vaccine entry for a baby by naming both the vaccine id and the baby id. Both are
 * ints, so an unset one reads 0.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 删除疫苗
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/vaccine/removeVaccine.do?", builder = DefaultParamsBuilder.class)
public class RemoveVaccineRequest extends BaseRequestParams {
    /**
     * 疫苗id
     */
    public int vaccineId;
    /**
     * 宝宝id
     */
    public int babyId;

    @Override
    public String toString() {
        return "RemoveVaccineRequest{" +
                "vaccineId=" + vaccineId +
                ", babyId=" + babyId +
                '}';
    }
}
