/*
 * Plain Gson envelope without annotations, so code, msg and data match JSON keys by field name;
 * data holds a UserResponse.
 */
package com.calbedor.android.user.model.register;

import com.calbedor.android.user.model.UserResponse;

/**
 * The server's answer to a registration: code 1 with the new user, or a message.
 */
public class RegisterResult {

    private int code;
    private String msg;
    private UserResponse data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserResponse getData() {
        return data;
    }
}
