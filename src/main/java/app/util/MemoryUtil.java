/*
 * Reports device memory as human-readable strings: available RAM from ActivityManager and total
 * RAM from the first line of /proc/meminfo. Each value is logged and returned, and logMemoryInfo
 * calls both only for their logging.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.ss.baselib.base.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil {

    /* RAM = Random Access Memory(内存)   ROM = Read Only Memory(硬盘) */

    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        String avail = Formatter.formatFileSize(context, mi.availMem);
        LogUtil.e("cqw", "getAvailMemory:" + avail);
        return avail;
    }

    public static String getTotalMemory(Context context) {
        String path = "/proc/meminfo";
        long size = 0L;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 8192);
            String info = br.readLine();//MemTotal:         512988 kB
            // Splitting on runs of whitespace gives ["MemTotal:", "512988", "kB"], so index 1
            // holds the number.
            String[] arr = info.split("\\s+");//进行分组输出
            for (int i = 0; i < arr.length; i++) {
                LogUtil.i(info, arr[i] + "\t");
            }
            int value = Integer.valueOf(arr[1]);//获取后面的内存值
            // meminfo reports kilobytes, so 512988 kB becomes 525299712 bytes before formatting.
            size = new Long(value * 1024L);//文件内存单位为KB，转换成字节
            br.close();
        } catch (IOException e) {
        }
        // When an IOException occurs, size stays 0 and the formatted zero size is returned.
        String total = Formatter.formatFileSize(context, size);
        LogUtil.e("cqw", "getTotalMemory:" + total);
        return total;
    }

    /**
     * 获取内存储信息
     */
    public static void logMemoryInfo(Context context) {
        getAvailMemory(context);
        getTotalMemory(context);
    }

}
