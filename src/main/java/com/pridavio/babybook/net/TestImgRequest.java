/*
 * Request for the test image endpoint that sends a single string field and no token.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "baby/testImg.do?" ,
        builder = DefaultParamsBuilder.class
)
public class TestImgRequest extends BaseRequestParams {
    public String str;
}
