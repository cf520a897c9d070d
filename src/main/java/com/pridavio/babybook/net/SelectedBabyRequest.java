/*
 * Request for the endpoint that picks one baby, sending its id together with the user's token; the
 * annotation ties it to that path under the shared host.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 选中某个宝贝
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "/baby/chooseBabay.do?" ,
        builder = DefaultParamsBuilder.class
)
public class SelectedBabyRequest extends BaseRequestParams {
    /**
     * Id of the baby to pick; it defaults to 0 when the caller does not set it.
     */
    public int babyId;
    public String token;

    @Override
    public String toString() {
        return "SelectedBabyRequest{" +
                "babyId=" + babyId +
                ", token='" + token + '\'' +
                '}';
    }
}
