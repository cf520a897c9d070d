/*
 * Common envelope for server replies: a string code, a message and a typed value. The
 * @HttpResponse annotation makes xUtils run JsonResponseParser, which passes the raw body and the
 * callback's declared type to Gson, so the callback's generic parameter decides what value
 * becomes.
 */
package com.pridavio.babybook.net;

import com.google.gson.Gson;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 服务器返回的公共结构：code（1000成功，0000登录失效），msg，value
 */
@HttpResponse(parser = BaseResponseParams.JsonResponseParser.class)
public class BaseResponseParams<T> {
    public String code;
    public String msg;
    public T value;

    @Override
    public String toString() {
        return "BaseResponseParams{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * xUtils用Gson把返回的json解析成回调的泛型类型
     */
    public static class JsonResponseParser implements ResponseParser<String> {
        @Override
        public void beforeRequest(UriRequest request) throws Throwable {
        }

        @Override
        public void afterRequest(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // A fresh Gson per reply. resultType keeps generics, so a callback declared for
            // BaseResponseParams<UserInfo> gets a UserInfo in value.
            return new Gson().fromJson(result, resultType);
        }
    }
}
