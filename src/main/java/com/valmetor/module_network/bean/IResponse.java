package com.valmetor.module_network.bean;

/**
 * The raw answer of app/advertisement/all: code, msg and the data as the server sent it.
 */
public class IResponse {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
