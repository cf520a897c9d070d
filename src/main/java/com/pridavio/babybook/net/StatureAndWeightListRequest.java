/*
 * Request for one baby's height and weight curve, keyed by babyId alone, with no token field and
 * no toString.
 */
package com.pridavio.babybook.net;

import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**
 * 健康数据曲线
 */
@HttpRequest(
        host = "http://www.host.example/babyapp",
        path = "/baby/getStatureAndWeightList.do?" ,
        builder = DefaultParamsBuilder.class
)
public class StatureAndWeightListRequest extends BaseRequestParams {
    public int babyId;
}
