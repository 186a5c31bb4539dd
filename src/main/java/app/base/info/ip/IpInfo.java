/*
 * Gson model of the IP lookup reply. Each field is filled from the JSON key of the same name and
 * is reached through plain getters and setters. IpLocator reads status to decide whether the
 * lookup succeeded, and on success it keeps the country code and the timezone.
 */
package app.base.info.ip;

import com.google.gson.annotations.SerializedName;

public class IpInfo {

    /**
     * IpLocator treats only the exact string "success" as a valid lookup; any other value, or
     * null, counts as a failure.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("country")
    private String country;
    /**
     * IpLocator lowercases this value with Locale.ROOT before storing it.
     */
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("region")
    private String region;
    @SerializedName("regionName")
    private String regionName;
    @SerializedName("city")
    private String city;
    /**
     * IpLocator stores this value in AppPrefs under key_timezone.
     */
    @SerializedName("timezone")
    private String timezone;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getStatus() {
        return status;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Used in IpLocator's log lines; timezone is not part of the output.
     */
    @Override
    public String toString() {
        return "IPBean{" +
                "status='" + status + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", region='" + region + '\'' +
                ", regionName='" + regionName + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
