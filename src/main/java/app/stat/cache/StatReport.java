/*
 * Holds the device, install-attribution and app details that go out with a batch of cached events,
 * filled through setters and turned into JSON by Gson. Annotated fields are written under their
 * snake_case names, and the rest under their Java field names unless the Gson instance sets a
 * naming policy. The defaults decide what appears: the first five ad strings start empty,
 * firstInstall starts true and upgradeUser false. The other reference fields stay null until set,
 * and Gson by default leaves null fields out.
 */
package app.stat.cache;

import com.google.gson.annotations.SerializedName;
import com.ss.baselib.base.stat.cache.CacheStat;

import java.util.List;

public class StatReport {

    /**
     * Starts as an empty string rather than null, so by default it is serialized as "" even when
     * never set; adCampaign, adCampaignId, adCreativeId and adSiteId behave the same.
     */
    @SerializedName("media_source")
    private String mediaSource = "";

    @SerializedName("ad_campaign")
    private String adCampaign = "";

    @SerializedName("ad_campaign_id")
    private String adCampaignId = "";

    @SerializedName("ad_creative_id")
    private String adCreativeId = "";

    @SerializedName("ad_site_id")
    private String adSiteId = "";

    /**
     * Primitive, so it is always written; a report built without calling setFirstInstall reports
     * true.
     */
    @SerializedName("is_first_install")
    private boolean firstInstall = true;

    /**
     * Boxed with a false default: it is written as false unless setUpgradeUser(null) is called,
     * which drops it from default Gson output.
     */
    @SerializedName("is_upgrade_user")
    private Boolean upgradeUser = false;

    private Integer sdkVersion;

    private String country;

    /**
     * Primitive long, so an unset value is sent as 0 rather than left out.
     */
    @SerializedName("first_date")
    private long firstDate;

    @SerializedName("mobile_id")
    private String mobileId;

    @SerializedName("app_version")
    private Integer appVersion;

    @SerializedName("app_raw_version")
    private Integer appRawVersion;

    @SerializedName("app_version_name")
    private String appVersionName;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("phone_model")
    private String phoneModel;

    @SerializedName("user_tag")
    private String userTag;

    @SerializedName("agent_code")
    private String agentCode;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("screen_inch")
    private Double screenInch;

    @SerializedName("screen_wh")
    private String screenWh;

    private Integer networkType;

    private Integer os;

    private Integer dpi;

    private String lang;

    private String phoneBrand;

    /**
     * os, dpi and lang have setters but no getters, so their values are read back only through
     * serialization.
     */
    public void setOs(Integer os) {
        this.os = os;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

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

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setNetworkType(Integer networkType) {
        this.networkType = networkType;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setFirstInstall(boolean firstInstall) {
        this.firstInstall = firstInstall;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The list reference is stored as given, so changes the caller makes before serialization
     * appear in the JSON.
     */
    public void setLogDetailList(List<CacheStat> logDetailList) {
        this.logDetailList = logDetailList;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * These three ad fields have no default, unlike the earlier ones, so they are left out of
     * default Gson output until set.
     */
    @SerializedName("ad_creative_video_id")
    private String adCreativeVideoId;

    @SerializedName("ad_group")
    private String adGroup;

    @SerializedName("ad_set")
    private String adSet;

    /**
     * Carries the event rows themselves, the same CacheStat type that StatCacheHelper queries from
     * StatDbHelper and uploads.
     */
    @SerializedName("log_detail_list")
    private List<CacheStat> logDetailList;

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setSdkVersion(Integer sdkVersion) {
        this.sdkVersion = sdkVersion;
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

    public void setScreenWh(String screenWh) {
        this.screenWh = screenWh;
    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public void setUpgradeUser(Boolean upgradeUser) {
        this.upgradeUser = upgradeUser;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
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

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public Integer getNetworkType() {
        return networkType;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    public String getCountry() {
        return country;
    }

    public List<CacheStat> getLogDetailList() {
        return logDetailList;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return mobileId;
    }

    public Integer getSdkVersion() {
        return sdkVersion;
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

    public String getScreenWh() {
        return screenWh;
    }

    public Boolean getUpgradeUser() {
        return upgradeUser;
    }

    public String getUserTag() {
        return userTag;
    }
}
