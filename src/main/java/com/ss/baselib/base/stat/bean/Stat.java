/*
 * Carries the device, install and attribution fields also found in Mobile, together with per-event
 * fields such as event, eventDuration, errorCode, msg, remark and revenue, all mapped to JSON keys
 * by Gson. The no-argument constructor gives the profile fields and a few event fields starting
 * values; the other event strings stay null and the other numbers stay at zero until set. clone
 * makes a shallow copy. Because every field is a String, a boxed number or a primitive, replacing
 * a value on the copy through its setters leaves the original unchanged.
 */
package com.ss.baselib.base.stat.bean;

import androidx.annotation.NonNull;

import com.ss.baselib.base.util.LogUtil;

import com.google.gson.annotations.SerializedName;

/**
 * Implementing Cloneable is what lets Object.clone succeed. Without it, super.clone would throw
 * CloneNotSupportedException and clone would fall back to returning this.
 */
public class Stat implements Cloneable {
    @Override
    @NonNull
    public Stat clone() {
        try {
            // Object.clone copies every field value into a new Stat, including the fields declared
            // after toString, without running any constructor.
            return (Stat) super.clone();
        } catch (Exception e) {
            // If copying fails, the method logs and returns this same instance, so setters called
            // on the result would also change the source.
            LogUtil.e(TAG, "clone: ------ error ");
            e.printStackTrace();
        }
        return this;
    }

    private static final String TAG = "Stat";

    @SerializedName("package_name")
    private String packageName;
    @SerializedName("app_version")
    private Integer appVersion;
    @SerializedName("app_raw_version")
    private Integer appRawVersion;
    @SerializedName("app_version_name")
    private String appVersionName;
    @SerializedName("mobile_id")
    private String mobileId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("galdelia_analytics_id")
    private String galdeliaAnalyticsId;
    @SerializedName("user_token")
    private String userToken;
    /**
     * The JSON key is the field name os. Unlike in Mobile, this class has a setter, and the getter
     * returns the field.
     */
    private Integer os;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("phone_model")
    private String phoneModel;
    @SerializedName("screen_inch")
    private Double screenInch;
    @SerializedName("screen_wh")
    private String screenWH;
    private Integer dpi;
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser;
    private String country;
    private String lang;
    @SerializedName("media_source")
    private String mediaSource;
    @SerializedName("ad_campaign")
    private String adCampaign;
    @SerializedName("ad_group")
    private String adGroup;
    @SerializedName("ad_set")
    private String adSet;
    @SerializedName("install_days")
    private Integer installDays;
    @SerializedName("net_type")
    private String netType;
    @SerializedName("ad_campaign_id")
    private String adCampaignId;
    @SerializedName("ad_creative_id")
    private String adCreativeId;
    /**
     * The key here is ad_site_id, while Mobile writes its adSiteId field under ad_set_id.
     */
    @SerializedName("ad_site_id")
    private String adSiteId;
    /**
     * Starts as true in the constructor until a caller sets it otherwise.
     */
    @SerializedName("first_install")
    private Boolean isFirstInstall;
    private String event;
    @SerializedName("event_duration")
    private Long eventDuration;
    /**
     * The constructor does not set entrance, location, errorCode, msg, remark, remark2 or plan, so
     * they start null and Gson leaves them out by default. logTime and firstDate are primitive
     * longs that start at 0 and are written even when unset.
     */
    private String entrance;
    private String location;
    @SerializedName("error_code")
    private Integer errorCode;
    private String msg;
    private String remark;
    @SerializedName("log_time")
    private long logTime;
    private String remark2;
    private String plan;
    @SerializedName("first_date")
    private long firstDate;
    @SerializedName("operation_type")
    private Integer operationType;

    /**
     * Gson uses this no-argument constructor when deserializing, so missing keys keep these
     * values. For example, the JSON {"event":"ad_show"} yields event ad_show, dpi -1, os 1,
     * eventDuration 0 and operationType 1, while msg stays null.
     */
    public Stat() {
        this.packageName = "";
        this.appVersion = -1;
        this.appRawVersion = -1;
        this.appVersionName = "";
        this.mobileId = "";
        this.userId = 0;
        this.galdeliaAnalyticsId = "";
        this.userToken = "";
        this.os = 1;
        this.osVersion = "";
        this.phoneModel = "";
        this.screenInch = -1d;
        this.screenWH = "";
        this.dpi = -1;
        this.isUpgradeUser = false;
        this.country = "";
        this.lang = "";
        this.mediaSource = "";
        this.adCampaign = "";
        this.adGroup = "";
        this.adSet = "";
        this.installDays = -1;
        this.netType = "";
        this.adCampaignId = "";
        this.adCreativeId = "";
        this.adSiteId = "";
        this.isFirstInstall = true;
        this.event = "";
        // eventDuration is a boxed Long set to 0L here, so it is written as 0 rather than omitted
        // until a caller passes null.
        this.eventDuration = 0L;
        this.operationType = 1;
    }

    // Starts from the defaults; the fields of the given stat are not copied.
    public Stat(Stat stat) {
        this();
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public Integer getAppRawVersion() {
        return appRawVersion;
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrCount() {
        return currCount;
    }

    public Integer getDpi() {
        return dpi;
    }

    public String getEntrance() {
        return entrance;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getEvent() {
        return event;
    }

    public Long getEventDuration() {
        return eventDuration;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public Boolean getFirstInstall() {
        return isFirstInstall;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    /**
     * This primitive int is not set in the constructor, so it reads 0 when unset, whereas
     * installDays reads -1 when unset.
     */
    public int getInstallDaysNature() {
        return installDaysNature;
    }

    public String getLang() {
        return lang;
    }

    public String getLocation() {
        return location;
    }

    public long getLogTime() {
        return logTime;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetType() {
        return netType;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public Integer getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPlan() {
        return plan;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark2() {
        return remark2;
    }

    /**
     * revenue is a primitive double initialised to 0 in its declaration, so it is written even
     * when no revenue was set.
     */
    public double getRevenue() {
        return revenue;
    }

    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public String getGaldeliaAnalyticsId() {
        return galdeliaAnalyticsId;
    }

    public String getTransCount() {
        return transCount;
    }

    public Boolean getUpgradeUser() {
        return isUpgradeUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Setters store the argument as given. A null removes the key from Gson's default output, and
     * for boxed fields a null makes unboxing at the caller throw.
     */
    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAppRawVersion(Integer appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Accepts null, which drops event_duration from default Gson output instead of writing 0.
     */
    public void setEventDuration(Long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setFirstInstall(Boolean firstInstall) {
        isFirstInstall = firstInstall;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setInstallDaysNature(int installDaysNature) {
        this.installDaysNature = installDaysNature;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setOs(Integer os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setGaldeliaAnalyticsId(String galdeliaAnalyticsId) {
        this.galdeliaAnalyticsId = galdeliaAnalyticsId;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
    }

    public void setUpgradeUser(Boolean upgradeUser) {
        isUpgradeUser = upgradeUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Includes the fields declared after this method and prints null for any that were never
        // set, such as msg or adChannel.
        return "Stat{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appRawVersion=" + appRawVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", userId=" + userId +
                ", galdeliaAnalyticsId='" + galdeliaAnalyticsId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adSet='" + adSet + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", isFirstInstall=" + isFirstInstall +
                ", event='" + event + '\'' +
                ", eventDuration=" + eventDuration +
                ", entrance='" + entrance + '\'' +
                ", location='" + location + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", remark='" + remark + '\'' +
                ", logTime=" + logTime +
                ", remark2='" + remark2 + '\'' +
                ", plan='" + plan + '\'' +
                ", firstDate=" + firstDate +
                ", operationType=" + operationType +
                ", currCount='" + currCount + '\'' +
                ", transCount='" + transCount + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", adNetwork='" + adNetwork + '\'' +
                ", revenue=" + revenue +
                ", adChannel='" + adChannel + '\'' +
                ", installDaysNature=" + installDaysNature +
                '}';
    }

    /**
     * These are ordinary instance fields, even though they are declared after the methods. The
     * constructor does not set them, so the reference ones start null and are omitted by default
     * Gson output until a setter or Gson fills them.
     */
    @SerializedName("curr_count")
    private String currCount;
    @SerializedName("trans_count")
    private String transCount;
    @SerializedName("agent_code")
    private String agentCode;
    @SerializedName("ad_network")
    private String adNetwork;
    /**
     * The initializer runs before the constructor body, and Stat() does not change it, so every
     * new instance starts with revenue 0.
     */
    @SerializedName("revenue")
    private double revenue = 0;
    @SerializedName("ad_channel")
    private String adChannel;
    /**
     * The JSON key install_days_nature is separate from install_days, and the two fields are set
     * independently.
     */
    @SerializedName("install_days_nature")
    private int installDaysNature;
}
