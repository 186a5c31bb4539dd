package app.ads.init

/**
 * 启动类型常量，用于标识当前应用启动方式。
 */
object LaunchType {
    /**
     * 热启动类型
     */
    const val HOT_START = "hot_start"

    /**
     * 冷启动类型
     */
    const val COLD_START = "cold_start"
}
