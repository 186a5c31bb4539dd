package ad.provider

import com.ss.baselib.base.util.LogUtil

/**
 * Open-ad milestones in the debug log.
 */
object DebugUtil {
    fun log(msg: String) {
        LogUtil.d("DebugUtil", msg)
    }
}
