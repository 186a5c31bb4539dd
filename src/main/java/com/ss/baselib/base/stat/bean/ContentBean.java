/*
 * Holds one feedback string; only the constructor sets it, and the getter exposes it for
 * serialisation.
 */
package com.ss.baselib.base.stat.bean;

/**
 * Feedback text posted to rest/v1/feedback.
 */
public class ContentBean {
    private String content;

    public ContentBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
