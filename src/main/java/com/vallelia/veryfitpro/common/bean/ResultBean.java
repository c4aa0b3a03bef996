package com.vallelia.veryfitpro.common.bean;

/**
 * The server's answer envelope. Success is code == 1, or resultCode == 1 on the APIs that use
 * that field; data is the payload and message the failure text.
 */
public class ResultBean<T> {
    public int code;
    public int resultCode;
    public String message;
    public T data;

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", resultCode=" + resultCode + ", message=" + message + ", data=" + data + "}";
    }
}
