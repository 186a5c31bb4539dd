/*
 * A plain LitePal model: each private field becomes a column, and saving, querying and deleting
 * come from the LitePalSupport base. The class holds data only, with no validation or defaults
 * beyond Java's own. Boxed fields can hold null to mean "not set", while primitive fields read as
 * zero when never assigned. A row's fields are filled through the setters before it is stored.
 */
package com.ss.baselib.base.stat.cache;

import org.litepal.crud.LitePalSupport;

/**
 * An event that could not be sent, kept in the LitePal table until a batch upload takes it.
 */
public class CacheStat extends LitePalSupport {
    private String adNetwork;
    /**
     * Boxed, so an unset value stays null rather than 0; installDaysNature, by contrast, is a
     * primitive int and reads 0 when never set.
     */
    private Integer installDays;
    private String netType;
    private String event;
    /**
     * Boxed Long: null when no duration was set, which differs from a duration of 0.
     */
    private Long eventDuration;
    private String entrance;
    private String location;
    private String msg;
    private String remark;
    private String remark2;
    private String plan;
    /**
     * A primitive double, so an event with no revenue and one whose revenue is 0.0 look the same.
     */
    private double revenue;
    /**
     * A primitive long that reads 0 until setLogTime is called.
     */
    private long logTime;
    /**
     * Boxed, so it stays null when the setter is never called.
     */
    private Integer operationType;
    /**
     * currCount and transCount are kept as text; nothing in this class parses them as numbers.
     */
    private String currCount;
    private String transCount;
    /**
     * Unlike installDays this cannot hold null; an unset value is stored as 0.
     */
    private int installDaysNature;

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Long getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(Long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getCurrCount() {
        return currCount;
    }

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public String getTransCount() {
        return transCount;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

    public int getInstallDaysNature() {
        return installDaysNature;
    }

    public void setInstallDaysNature(int installDaysNature) {
        this.installDaysNature = installDaysNature;
    }
}
