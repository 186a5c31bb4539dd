/*
 * Logs tagged checkpoints with the seconds elapsed since the first logTime call, which sets the
 * shared start time.
 */
package ad.provider

import com.ss.baselib.base.util.LogUtil

object LogTimeUtil {
    private var startTime = -1L

    @JvmStatic
    fun logTime(tag: String) {
        if (startTime < 0) {
            startTime = System.currentTimeMillis()
            LogUtil.i("LogTimeUtil", "logTime: ----- startTime = $startTime")
        }
        // For example, a call 2500 ms after the start logs 2.5s.
        LogUtil.i("LogTimeUtil", "logTime: ----- $tag 相差= ${(System.currentTimeMillis() - startTime).toFloat() / 1000}s")
    }

    fun getElapsedTime(): Long = System.currentTimeMillis() - startTime
}
