/*
 * Holds a device, install and attribution profile as a plain bean whose fields Gson maps to JSON
 * keys through @SerializedName. The fields os, dpi, country and lang have no annotation, so their
 * own names are their keys. The no-argument constructor gives every reference field a non-null
 * starting value, and callers then overwrite values through the setters in any order. No method
 * derives one field from another, and instances share no state.
 */
package com.ss.baselib.base.stat.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Mobile {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("app_version")
    private Integer appVersion;
    @SerializedName("app_version_name")
    private String appVersionName;
    @SerializedName("mobile_id")
    private String mobileId;
    @SerializedName("mac_md5")
    private String macMd5;
    @SerializedName("imei_md5")
    private String imeiMd5;
    @SerializedName("gaid")
    private String gaid;
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("galdelia_analytics_id")
    private String galdeliaAnalyticsId;
    /**
     * The JSON key is the field name os. The constructor sets 1 and there is no setter, but getOs
     * returns the literal 1 instead of reading this field. A value Gson reads into the field
     * therefore shows in toString but not through the getter.
     */
    private Integer os;
    @SerializedName("os_version")
    private String osVersion;
    @SerializedName("app_raw_version")
    private Integer appRawVersion;
    @SerializedName("phone_model")
    private String phoneModel;
    @SerializedName("screen_inch")
    private Double screenInch;
    @SerializedName("screen_wh")
    private String screenWH;
    private Integer dpi;
    /**
     * The JSON key is upgrade_user, and the accessors are named getUpgradeUser and setUpgradeUser
     * without the "is" prefix.
     */
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser;
    private String country;
    private String lang;
    @SerializedName("install_days")
    private Integer installDays;
    /**
     * The constructor does not set this field, so it starts at the primitive default 0 and is
     * written as a number even when unset.
     */
    @SerializedName("first_date")
    private long firstDate;
    @SerializedName("net_type")
    private String netType;
    @SerializedName("media_source")
    private String mediaSource;
    @SerializedName("ad_campaign")
    private String adCampaign;
    @SerializedName("ad_campaign_id")
    private String adCampaignId;
    @SerializedName("ad_group")
    private String adGroup;
    @SerializedName("ad_creative_id")
    private String adCreativeId;
    @SerializedName("ad_creative_video_id")
    private String adCreativeVideoId;
    @SerializedName("cpi_price")
    private String cpiPrice;
    @SerializedName("ad_set")
    private String adSet;
    /**
     * Here the key is ad_set_id, while Stat writes its adSiteId field under ad_site_id. Copying a
     * value from one bean to the other therefore moves it to a different JSON key.
     */
    @SerializedName("ad_set_id")
    private String adSiteId;
    /**
     * This is a primitive long, so it can't be null; both the implicit default and the constructor
     * give 0.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("user_token")
    private String userToken;

    /**
     * Gson uses this no-argument constructor when it deserializes, so keys missing from the JSON
     * keep these values: -1 for unknown numbers such as appVersion, appRawVersion, dpi and
     * installDays, "" for strings, 1 for os and false for the upgrade flag. For example, parsing
     * {"dpi":480} gives dpi 480 while appVersion stays -1 and country stays "".
     */
    public Mobile() {
        packageName = "";
        appVersion = -1;
        appVersionName = "";
        mobileId = "";
        macMd5 = "";
        imeiMd5 = "";
        gaid = "";
        androidId = "";
        galdeliaAnalyticsId = "";
        os = 1;
        osVersion = "";
        appRawVersion = -1;
        phoneModel = "";
        // The double sentinel -1d marks an unknown screen size, the same way -1 does for the
        // integer fields.
        screenInch = -1d;
        screenWH = "";
        dpi = -1;
        isUpgradeUser = false;
        country = "";
        lang = "";
        installDays = -1;
        netType = "";
        mediaSource = "";
        adCampaign = "";
        adCampaignId = "";
        adGroup = "";
        adCreativeId = "";
        adCreativeVideoId = "";
        adSet = "";
        adSiteId = "";
        cpiPrice = "";
        userId = 0;
        userToken = "";
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdCreativeVideoId() {
        return adCreativeVideoId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAndroidId() {
        return androidId;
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

    public String getCpiPrice() {
        return cpiPrice;
    }

    public Integer getDpi() {
        return dpi;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public String getGaid() {
        return gaid;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public Integer getInstallDays() {
        return installDays;
    }

    public String getLang() {
        return lang;
    }

    public String getMacMd5() {
        return macMd5;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getNetType() {
        return netType;
    }

    /**
     * Returns the constant 1 whatever the os field holds, including after deserialization.
     */
    public Integer getOs() {
        return 1;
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

    public Double getScreenInch() {
        return screenInch;
    }

    public String getScreenWH() {
        return screenWH;
    }

    public String getGaldeliaAnalyticsId() {
        return galdeliaAnalyticsId;
    }

    /**
     * Returns the boxed value as stored, so if null was set, unboxing it at the call site throws
     * NullPointerException.
     */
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
     * Setters store the argument as given, null included. By default Gson skips null fields, so
     * passing null here drops the key from the output instead of writing an empty string.
     */
    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdCreativeVideoId(String adCreativeVideoId) {
        this.adCreativeVideoId = adCreativeVideoId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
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

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMacMd5(String macMd5) {
        this.macMd5 = macMd5;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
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

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setGaldeliaAnalyticsId(String galdeliaAnalyticsId) {
        this.galdeliaAnalyticsId = galdeliaAnalyticsId;
    }

    /**
     * The field is named isUpgradeUser and the parameter is upgradeUser, so no this. qualifier is
     * needed.
     */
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
        // Lists every field, including os and firstDate, so it can show values that no getter
        // exposes. It prints the identifier fields and userToken in full.
        return "Mobile{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", macMd5='" + macMd5 + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", gaid='" + gaid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", galdeliaAnalyticsId='" + galdeliaAnalyticsId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", appRawVersion=" + appRawVersion +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", installDays=" + installDays +
                ", firstDate=" + firstDate +
                ", netType='" + netType + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adCreativeVideoId='" + adCreativeVideoId + '\'' +
                ", cpiPrice='" + cpiPrice + '\'' +
                ", adSet='" + adSet + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", userId=" + userId +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
