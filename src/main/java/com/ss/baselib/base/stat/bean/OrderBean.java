package com.ss.baselib.base.stat.bean;

import e.j.g.y.c;

/**
 * Fields are set only through the constructor. The class exposes no getters or setters.
 */
public class OrderBean {
    @c("order_id")
    private String orderId;
    @c("log_time")
    private long logTime;

    public OrderBean(String orderId, long logTime) {
        this.orderId = orderId;
        this.logTime = logTime;
    }
}
