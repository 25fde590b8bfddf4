/*
 * A generic envelope; Gson fills data with T taken from the call's declared type.
 */
package com.calbedor.android.common.model;

/**
 * The server's reply: code 1 is success, msg a message for the user, data the payload.
 */
public class Response<T> {

    public int code;
    public String msg;
    public T data;
}
