/*
 * Updates a baby's blood type, sending both a type id and its text name with the login token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 修改血型信息
 */
@HttpRequest(host = "http://www.server.example/babyapp", path = "/medicalrecords/changeBloodtype.do?", builder = DefaultParamsBuilder.class)
public class BloodChangRequest extends BaseRequestParams {

    /**
     * 宝宝id
     */
    public int babyId;
    /**
     * 血型id
     */
    public int BloodtypeId;
    /**
     * 血型
     */
    public String bloodtype;
    /**
     * 用户登录凭证
     */
    public String token;

    @Override
    public String toString() {
        // Prints the two ints bare and the two Strings quoted, e.g. BloodtypeId=0 and
        // bloodtype='null' on a fresh instance.
        return "BloodChangRequest{" +
                "babyId=" + babyId +
                ", BloodtypeId=" + BloodtypeId +
                ", bloodtype='" + bloodtype + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
