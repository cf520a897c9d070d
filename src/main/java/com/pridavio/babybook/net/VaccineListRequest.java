/*
 * Request for one page of a baby's vaccine list, filtered by vaccine type; it carries no token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "/vaccine/getVaccineList.do?" ,
        builder = DefaultParamsBuilder.class
)
public class VaccineListRequest extends BaseRequestParams {
    public int babyId;
    public int page;
    /**
     * Left unset, it stays 0, which asks for the routine list.
     */
    public int type;//疫苗:0 常规疫苗  1:其它疫苗

    @Override
    public String toString() {
        return "VaccineListRequest{" +
                "babyId=" + babyId +
                ", page=" + page +
                ", type=" + type +
                '}';
    }
}
