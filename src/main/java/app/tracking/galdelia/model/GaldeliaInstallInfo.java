/*
 * Holds the install-match fields parsed from the server response content, each bound to its
 * snake_case JSON key for Gson by @SerializedName. Java field names can change freely, but the
 * annotation strings must match the server keys. GaldeliaAttribution gets an instance from
 * ResponseUtil.getGaldeliaConfig, logs its toString and passes it to the tracker. A null instance
 * makes it schedule another poll.
 */
package app.tracking.galdelia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String that defaults to null; a key missing from the JSON leaves its field null
 * rather than empty.
 */
public class GaldeliaInstallInfo {

    @SerializedName("ad_network")
    private String adNetwork;

    @SerializedName("advertising_id")
    private String advertisingId;

    @SerializedName("bundle_id")
    private String bundleId;

    @SerializedName("campaign_name")
    private String campaignName;

    @SerializedName("country")
    private String country;

    @SerializedName("creative_name")
    private String creativeName;

    @SerializedName("developer_device_id")
    private String developerDeviceId;

    @SerializedName("md5_advertising_id")
    private String md5AdvertisingId;

    @SerializedName("remote_campaign_id")
    private String remoteCampaignId;

    @SerializedName("site_id")
    private String siteId;

    /**
     * The JSON key has an underscore before the digit while the Java name does not; keep the
     * annotation when renaming.
     */
    @SerializedName("galdelia_parameter_0")
    private String galdeliaParameter0;

    /**
     * Getters return the stored value unchanged, which is null for any key that was absent or null
     * in the response.
     */
    public String getAdNetwork() {
        return this.adNetwork;
    }

    public String getAdvertisingId() {
        return this.advertisingId;
    }

    public String getBundleId() {
        return this.bundleId;
    }

    public String getCampaignName() {
        return this.campaignName;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCreativeName() {
        return this.creativeName;
    }

    public String getDeveloperDeviceId() {
        return this.developerDeviceId;
    }

    public String getMd5AdvertisingId() {
        return this.md5AdvertisingId;
    }

    public String getRemoteCampaignId() {
        return this.remoteCampaignId;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getGaldeliaParameter0() {
        return this.galdeliaParameter0;
    }

    /**
     * Setters accept any value, including null or empty, without checks, and toString prints it
     * verbatim.
     */
    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public void setDeveloperDeviceId(String developerDeviceId) {
        this.developerDeviceId = developerDeviceId;
    }

    public void setMd5AdvertisingId(String md5AdvertisingId) {
        this.md5AdvertisingId = md5AdvertisingId;
    }

    public void setRemoteCampaignId(String remoteCampaignId) {
        this.remoteCampaignId = remoteCampaignId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setGaldeliaParameter0(String galdeliaParameter0) {
        this.galdeliaParameter0 = galdeliaParameter0;
    }

    /**
     * uploadInstallInfo logs this string. Null fields print as 'null' inside quotes, and the
     * prefix reads GaldeliaInstallDTO rather than the class name.
     */
    @Override
    public String toString() {
        return "GaldeliaInstallDTO{" +
                "bundleId='" + this.bundleId + '\'' +
                ", adNetwork='" + this.adNetwork + '\'' +
                ", remoteCampaignId='" + this.remoteCampaignId + '\'' +
                ", campaignName='" + this.campaignName + '\'' +
                ", creativeName='" + this.creativeName + '\'' +
                ", siteId='" + this.siteId + '\'' +
                ", advertisingId='" + this.advertisingId + '\'' +
                ", md5AdvertisingId='" + this.md5AdvertisingId + '\'' +
                ", developerDeviceId='" + this.developerDeviceId + '\'' +
                ", country='" + this.country + '\'' +
                ", galdeliaParameter0='" + this.galdeliaParameter0 + '\'' +
                '}';
    }
}
