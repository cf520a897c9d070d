/*
 * String result codes that server replies are compared against; SUCCEED marks success.
 */
package com.pridavio.babybook.constant;

public class ServerCode {
    public final static String SUCCEED = "1000";
    public final static String TOKEN_NOACTION = "0000";
}
