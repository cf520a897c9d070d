/*
 * Parent of the request classes here, extending xUtils RequestParams with a hook for shared setup.
 */
package com.pridavio.babybook.net;

import android.content.Context;

import org.xutils.http.RequestParams;

public class BaseRequestParams extends RequestParams {


    public BaseRequestParams() {
        super();
    }

    /**
     * Ignores both arguments and returns this.
     */
    public BaseRequestParams init(Context context, boolean addTrader) throws Exception {
        // 在这里可添加一些公共参数或http header
        return this;
    }
}
