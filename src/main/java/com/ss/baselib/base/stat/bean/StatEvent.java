/*
 * Gathers event names as public static string constants, each value a lowercase snake_case string;
 * the class has no other state or behavior. Because each value is a compile-time constant, Java
 * copies the literal into every class that reads it, so changing a value takes effect there only
 * when that class is recompiled.
 */
package com.ss.baselib.base.stat.bean;

public class StatEvent {
    public static final String START_TIME = "start_time";
    /**
     * The value first_open_self does not match the lowercased constant name, so a search for
     * first_open will not find this constant's string.
     */
    public static final String FIRST_OPEN = "first_open_self";//第一次打开应用
    public static final String APP_START = "app_start";

    public static final String GALDELIA_INIT = "galdelia_init";
    public static final String GALDELIA_ADVERTISING_ID = "galdelia_advertising_id";
    public static final String GALDELIA_GET_DEEPLINK_SUCCESS = "galdelia_get_deeplink_success";
    public static final String GALDELIA_GET_ATTRIBUTION_SUCCESS = "galdelia_get_attribution_success";
    public static final String GALDELIA_GET_ERROR = "galdelia_get_error";
    public static final String GALDELIA_ANALYTIC_ID = "galdelia_analytic_id";
    public static final String GALDELIA_GET_ATTRIBUTION_FAIL_TIMEOUT = "galdelia_get_attribution_fail_timeout";
    public static final String INSTALL_DAYS = "install_days";

    public static final String APP_OPEN_AD_TIME = "app_open_ad_time";
    public static final String HAPPY_REWARD = "happy_reward";
    public static final String CONFIG_PULL_STATUS = "config_pull_status";//配置拉取

    public static final String ATTRIBUTION_COLLECTION = "attribution_collection";//归因收集

    public static final String APPLOVIN_INITED_NOT_UUID = "applovin_inited_not_uuid";

    public static final String GET_GAID = "get_gaid";
    public static final String GET_GAID_RESULT = "get_gaid_result";

    /**
     * The ad constants share the ad_ prefix in their values, which keeps them grouped when sorted
     * by event string.
     */
    public static final String AD_LOADED = "ad_loaded";
    public static final String AD_REQUEST = "ad_request";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_CLOSE = "ad_close";
    public static final String AD_TRIGGER = "ad_trigger";
    public static final String AD_FAILED = "ad_failed";
    public static final String AD_ERROR = "ad_error";
    public static final String AD_COMPLETE = "ad_complete";
    public static final String AD_RE = "ad_re";

    public static final String RATE_LOW_CLICK = "rate_low_click";
    public static final String RATE_HIGH_SHOW = "rate_high_show";
    public static final String RATE_DIALOG_SHOW = "rate_dialog_show";

}
