/*
 * Replaces a baby's drug-allergy history. The selected allergy ids go as one String in drugIds,
 * alongside the free-text description and the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改药物过敏史
 */
@HttpRequest(host= "http://www.server.example/babyapp", path = "/medicalrecords/changeDrug.do?", builder = DefaultParamsBuilder.class)
public class ChangeDrugRequest extends BaseRequestParams {
    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 药物过敏id
     */
    public String drugIds;
    /**
     * 药物过敏史
     */
    public String drug;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // drugIds is quoted like any String, so an unset value prints drugIds='null'.
        return "ChangeDrugRequest{" +
                "babyId=" + babyId +
                ", drugIds='" + drugIds + '\'' +
                ", drug='" + drug + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
