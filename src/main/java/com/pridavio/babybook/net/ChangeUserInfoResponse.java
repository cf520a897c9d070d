/*
 * Empty result type for a user-info change; it holds no fields.
 */
package com.pridavio.babybook.net;

/**
 * 更改用户信息
 */
public class ChangeUserInfoResponse{

    public ChangeUserInfoResponse() {
    }
}
