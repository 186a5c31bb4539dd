/*
 * Stores statistics events locally and later uploads the stored rows, at most 20 per request.
 * addCache turns each event with a non-empty name into a CacheStat and saves it.
 * startUploadCacheStat checks the network and the statistics switch, then throttles itself by a
 * stored timestamp and an in-process flag. A pool thread then reads every cached row and passes
 * the rows to StatManager, either all at once or through uploadInChunks.
 */
package app.stat.cache;

import android.util.Log;

import com.ss.baselib.base.stat.bean.Stat;
import com.ss.baselib.base.stat.cache.CacheStat;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;

import app.prefs.AppPrefs;
import app.stat.StatManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StatCacheHelper {


    /**
     * Preference key of the last completed upload time; the upload task writes the same literal
     * key, so both must change together.
     */
    public static final String lastUploadTimeKey = "key_last_upload_stat_time";

    /**
     * True while an upload task is queued or running, so overlapping calls return at once instead
     * of starting a second task.
     */
    private static final AtomicBoolean uploading = new AtomicBoolean(false);


    /**
     * 上传之前保存到本地
     */
    public static void addCache(Stat stat) {
        if (stat.getEvent().isEmpty()) {
            LogUtil.i("StatCacheHelper","addCache: --------- return event isEmpty ");
            return;
        }
        // Converts the event into a CacheStat row and persists it, so it waits for the next
        // startUploadCacheStat.
        StatDbHelper.INSTANCE.toCacheStat(stat).save();
    }

    /**
     * 开始上传本地的统计数据
     */
    public static void startUploadCacheStat(String tag) {
        LogUtil.i("StatCacheHelper","startUploadCacheStat: ----tag = " + tag );


        // 网络可用且统计开启时上传
        if (AppUtils.isNetworkAvailable() && StatManager.enabled.get()) {
            long lastUploadTime = AppPrefs.getInstance().getLong(lastUploadTimeKey, 0);
            // 避免重复上传过快, 最少需间隔3分钟
            if (Math.abs(System.currentTimeMillis() - lastUploadTime) < 180000) {
                LogUtil.i("StatCacheHelper","startUploadCacheStat: ----  interval time is too short = " );
                return;
            }
            if (!uploading.compareAndSet(false, true)) {
                return;
            }

            TaskManager.execThreadPoolTask(() -> {
                try {
                    List<CacheStat> stats = StatDbHelper.INSTANCE.queryCacheStats();
                    LogUtil.i("StatCacheHelper","startUploadCacheStat: --------- size = " + stats.size() );
                    if (stats != null && stats.size() > 0) {
                        // 每次上传最多20个
                        if (stats.size() > 20) {
                          uploadInChunks(stats);
                        } else {
                            StatManager.getInstance().uploadStats(stats);
                        }
                        // 更新上一次上传的时间
                        AppPrefs.getInstance().putLong3("key_last_upload_stat_time", System.currentTimeMillis());
                    }

                } catch (Exception e) {
                    Log.e("StatCacheHelper","startUploadCacheStat: -------- upload error ");
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a failed upload cannot lock out later calls.
                    uploading.set(false);
                }
            });
        }
    }


    public static void uploadInChunks(List<CacheStat> allStats) {
        final int batchSize = 20;
        int totalSize = allStats.size();
        // Ceiling division: 45 rows give (45 + 19) / 20 = 3 chunks covering 0-20, 20-40 and 40-45;
        // an empty list gives 0 and uploads nothing.
        int numberOfChunks = (totalSize + batchSize - 1) / batchSize; // 计算分页数

        for (int i = 0; i < numberOfChunks; ++i) {
            int fromIndex = i * batchSize;
            int toIndex = (i + 1) * batchSize;
            if (toIndex > totalSize) {
                toIndex = allStats.size();
            }
            // subList is a view of allStats, so the list must not be structurally changed while
            // the chunks are uploaded.
            List<CacheStat> chunk = allStats.subList(fromIndex, toIndex);
             // 执行上传操作
            StatManager.getInstance().uploadStats(chunk);
            LogUtil.i("StatCacheHelper","startUploadCacheStat2: ----- i = " + i );
        }
    }
}
