package app.stat;

/**
 * 来源标识常量定义类
 * <p>
 * 定义各模块和第三方SDK的来源标识符常量，例如用作日志标签
 */
public class StatSources {
    /**
     * 统计来源标识
     */
    public static final String SOURCE_STATISTICS = "statistics";
    
    /**
     * 生命周期来源标识
     */
    public static final String SOURCE_LIFECYCLE = "Lifecycle";
    
    /**
     * 反馈功能来源标识
     */
    public static final String SOURCE_FEEDBACK = "feed_back";
    
    /**
     * shot来源标识
     */
    public static final String SOURCE_SHOT = "shot";
    
    /**
     * Applovin广告SDK来源
     */
    public static final String SOURCE_APPLOVIN_SDK = "applovin_sdk";

    /**
     * 用户IP来源
     */
    public static final String SOURCE_USER_IP = "user_ip";
    
    /**
     * 广告ID获取来源
     */
    public static final String SOURCE_GET_GAID = "get_gaid";
   
    /**
     * Applovin开屏广告来源
     */
    public static final String SOURCE_APPLOVIN_OPEN = "applovin_open";
    
    /**
     * 网络时间获取来源
     */
    public static final String SOURCE_NET_TIME = "net_time";
    
    /**
     * Facebook来源
     */
    public static final String SOURCE_FB = "fb";
    
    /**
     * Bigo广告SDK来源
     */
    public static final String SOURCE_BIGO_SDK = "bigo_sdk";
    
    /**
     * user_kinfe来源标识
     */
    public static final String SOURCE_USER = "user_kinfe";
    
    /**
     * Applovin横幅广告来源
     */
    public static final String SOURCE_APPLOVIN_BANNER = "applovin_banner";
    
    /**
     * Firebase来源
     */
    public static final String SOURCE_FIREBASE = "firebase";
    
    /**
     * Admob开屏广告来源
     */
    public static final String SOURCE_ADMOB_OPEN = "admob_open";
    
    /**
     * Admob广告来源
     */
    public static final String SOURCE_ADMOB = "admob";
    
    /**
     * 邮件功能来源标识
     */
    public static final String SOURCE_EMAIL = "email";

    /**
     * 配置来源标识
     */
    public static final String SOURCE_CONFIG = "config";
    
    /**
     * Applovin MREC广告来源
     */
    public static final String SOURCE_APPLOVIN_MRECS = "applovin_mrecs";
    
    /**
     * Applovin插屏广告来源
     */
    public static final String SOURCE_APPLOVIN_INTER = "applovin_inter";
    
    /**
     * Applovin奖励广告来源
     */
    public static final String SOURCE_APPLOVIN_REWARD = "applovin_reward";
    
    /**
     * TopOn奖励广告来源
     */
    public static final String SOURCE_TOPON_REWARD = "topon_reward";
    
    /**
     * Applovin原生广告来源
     */
    public static final String SOURCE_APPLOVIN_NATIVE = "applovin_native";
    
    /**
     * Applovin Bigo插屏广告来源
     */
    public static final String SOURCE_APPLOVIN_BIGO_INTER = "applovin_bigo_inter";
    
    /**
     * Applovin Bigo奖励广告来源
     */
    public static final String SOURCE_APPLOVIN_BIGO_REWARD = "applovin_bigo_reward";
    
    /**
     * Applovin Bigo开屏广告来源
     */
    public static final String SOURCE_APPLOVIN_BIGO_OPEN = "applovin_bigo_open";
    
    /**
     * Tenjin来源
     */
    public static final String SOURCE_GALDELIA = "galdelia";
    
    /**
     * TopOn广告来源
     */
    public static final String SOURCE_TOPON = "topon";
    
    /**
     * 基础库来源标识
     */
    public static final String SOURCE_BASE_LIB = "base_lib";
    
    /**
     * TopOn插屏广告来源
     */
    public static final String SOURCE_TOPON_INTER = "topon_inter";
    
    /**
     * TopOn开屏广告来源
     */
    public static final String SOURCE_TOPON_OPEN = "topon_open";

}
