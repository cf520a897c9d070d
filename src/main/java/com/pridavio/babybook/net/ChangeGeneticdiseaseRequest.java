/*
 * Replaces a baby's hereditary-disease history in the same shape as the drug-allergy request. The
 * selected ids go as one String in geneticdiseaseIds, with the description and the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改遗传病史
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/changeGeneticdisease.do?",builder = DefaultParamsBuilder.class)
public class ChangeGeneticdiseaseRequest extends BaseRequestParams{
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 遗传类型id
     */
    public String geneticdiseaseIds;
    /**
     * 遗传病史
     */
    public String geneticdisease;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Field order matches the declarations, so babyId prints first and token last.
        return "ChangeGeneticdiseaseRequest{" +
                "babyId=" + babyId +
                ", geneticdiseaseIds='" + geneticdiseaseIds + '\'' +
                ", geneticdisease='" + geneticdisease + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
