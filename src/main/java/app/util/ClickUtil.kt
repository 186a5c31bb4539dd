/*
 * Detects rapid repeat clicks by remembering the last click time per key in a five-entry LruCache;
 * once more than five keys are in use, the least recently used key is evicted and its next click
 * counts as a first click.
 */
package app.util

import android.util.LruCache

class ClickUtil {
    companion object {
        private const val TAG = "ClickUtil"
        private const val GLOBAL_KEY = "global"
        /**
         * 内置最大容量为5的LruCache，key为点击按钮的标识
         */
        private val clickCache = LruCache<String, Long>(5)

        /**
         * 500 毫秒内的快速点击
         * @return true 快速点击
         */
        fun isQuickClick(): Boolean {
            // Shares GLOBAL_KEY with isQuickClickWithin, so a call to either updates the time the
            // other compares against.
            return checkClick(GLOBAL_KEY, 500)
        }

        /**
         * 判断是否为快速点击
         * @param interval 毫秒
         * @return true 快速点击
         */
        fun isQuickClickWithin(interval: Int): Boolean {
            return checkClick(GLOBAL_KEY, interval)
        }

        /**
         * 判断是否为快速点击
         * @param clickPage 唯一标识，用以区别各点击控件
         * @param within 判断是否在此毫秒数内点击
         * @return true 快速点击
         */
        fun checkClick(clickPage: String, within: Int): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            // A key never seen, or already evicted, reads 0, so its first click gives a huge
            // difference and is not quick.
            val lastTime = clickCache.get(clickPage) ?: 0L
            // The time is stored even for quick clicks, so steady tapping keeps each tap inside
            // the window; e.g. taps at 1000 and 1300 with within 500 give 300, which is quick, and
            // a tap at 1900 gives 600, which is not.
            clickCache.put(clickPage, currentTimeMillis)
            val difference = currentTimeMillis - lastTime
            // difference >= 1 makes a repeat in the same millisecond, or a clock that moved
            // backwards, count as not quick.
            return difference >= 1 && difference < within
        }
    }
}
