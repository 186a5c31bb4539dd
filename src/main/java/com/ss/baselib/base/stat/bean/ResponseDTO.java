package com.ss.baselib.base.stat.bean;

/**
 * The own server's answer: a code (20000 = success), the success flag and the encrypted content.
 */
public class ResponseDTO {
    private int code;
    private String content;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ResponseDTO{code=" + code + ", success=" + success + ", content='" + content + "'}";
    }
}
