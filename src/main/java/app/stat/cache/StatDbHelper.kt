/*
 * Stores and manages statistics events through LitePal. toCacheStat copies a Stat into a CacheStat
 * row marked msg "cache". saveCacheStat inserts that row unless one with the same logTime and
 * event already exists. queryCacheStats reads the marked rows in logTime order, and deleteMulti
 * removes uploaded rows by id in a single delete. toAdStatBean separately copies a Stat's device,
 * app and attribution fields into a StatReport.
 */
package app.stat.cache

import com.ss.baselib.base.stat.bean.Stat
import com.ss.baselib.base.stat.cache.CacheStat
import com.ss.baselib.base.util.LogUtil
import org.litepal.LitePal

object StatDbHelper {

    /**
    批量删除已被上传的数据
     */
    @JvmStatic
    fun deleteMulti(cacheStatList: List<CacheStat>) {
        // Any failure during the batch delete is printed and logged, not rethrown.
        try {
            // An empty list returns early, so no delete runs without a condition.
            if (cacheStatList.isEmpty()) {
                return
            }
            var haveEmpty = false
            val idList = mutableListOf<String>()
            val sbWhere = StringBuilder()
            for (cacheStat: CacheStat in cacheStatList) {
                LogUtil.i("StatDbHelper", "uploadStatMulti:  -------event = " + cacheStat.getEvent() + " +  id = " + cacheStat.getBaseObjId())
                idList.add(cacheStat.baseObjId.toString())
                // The flag marks that a clause is already present. For three rows the clause
                // becomes "id = ? or id = ? or id = ?", with the ids bound in list order.
                if (haveEmpty) {
                    sbWhere.append(" or ")
                }
                sbWhere.append("id = ?")
                haveEmpty = true
            }
            val ids = idList.toTypedArray()
            // LitePal returns the number of rows deleted, which is logged.
            var i = LitePal.deleteAll(CacheStat::class.java, sbWhere.toString(), *ids)
            LogUtil.i("StatDbHelper", "deleteMulti: ------- account = $i ")
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            LogUtil.e("StatDbHelper", "deleteMulti: ----- delete error ")
        }
    }

    /**
     * 查询所有缓存的统计数据，按 logTime 排序
     */
    fun queryCacheStats(): List<CacheStat?>? {
        // Reads only rows marked "cache" by toCacheStat, ordered by ascending logTime.
        val cacheStatList: List<CacheStat?>? = LitePal.where(" msg = ? ", "cache")
            .order("logTime")
            .find(CacheStat::class.java)
        return  cacheStatList
    }

    fun toCacheStat(stat: Stat): CacheStat {
        val cacheStat = CacheStat()
        cacheStat.adNetwork = stat.adNetwork
        cacheStat.installDays = stat.installDays
        cacheStat.netType = stat.getNetType()
        cacheStat.event = stat.getEvent()
        cacheStat.eventDuration = stat.eventDuration
        cacheStat.entrance = stat.getEntrance()
        cacheStat.location = stat.getLocation()
        // This is the marker that queryCacheStats filters on.
        cacheStat.msg = "cache"
        cacheStat.remark = stat.getRemark()
        cacheStat.remark2 = stat.getRemark2()
        cacheStat.plan = stat.getPlan()
        cacheStat.revenue = stat.getRevenue()
        cacheStat.logTime = stat.getLogTime()
        cacheStat.operationType = stat.operationType
        cacheStat.currCount = stat.getCurrCount()
        cacheStat.transCount = stat.getTransCount()
        cacheStat.installDaysNature = stat.getInstallDaysNature()
        return cacheStat
    }

    /**
     * Copies only app, device, user and attribution fields; the event fields from toCacheStat are
     * not included.
     */
    fun toAdStatBean(stat: Stat): StatReport {

        val b1 = StatReport()
        b1.packageName = stat.packageName
        b1.appVersion = stat.appVersion
        b1.appRawVersion = stat.appRawVersion
        b1.appVersionName = stat.appVersionName
        b1.mobileId = stat.mobileId
        b1.mediaSource = stat.mediaSource
        b1.adCampaign = stat.adCampaign
        b1.adGroup = stat.adGroup
        b1.adSet = stat.adSet
        b1.adCampaignId = stat.adCampaignId
        b1.adCreativeId = stat.adCreativeId
        b1.adSiteId = stat.adSiteId
        b1.setFirstInstall(stat.firstInstall)
        b1.setOs(stat.os)
        b1.osVersion = stat.osVersion
        b1.phoneModel = stat.phoneModel
        b1.screenInch = stat.screenInch
        b1.screenWh = stat.screenWH
        b1.setDpi(stat.dpi)
        b1.upgradeUser = stat.upgradeUser
        b1.country = stat.country
        b1.setLang(stat.lang)
        b1.firstDate = stat.firstDate
        b1.agentCode = stat.agentCode
        return b1
    }


    /**
     * 缓存字段
     * */
    fun saveCacheStat(cacheStat: CacheStat) {
        // A row counts as a duplicate when both its logTime, compared as a string, and its event
        // match.
        val cacheStatList: List<CacheStat?>? = LitePal.where(" logTime = ? and event = ? ",
            cacheStat.getLogTime().toString(),
            cacheStat.getEvent())
            .order("logTime")
            .find(CacheStat::class.java)
        when {
            cacheStatList.isNullOrEmpty() -> {
                // Inserts the row only when no duplicate was found; otherwise the new stat is only
                // logged and not saved.
                cacheStat.save()
            }else -> {
                LogUtil.i("TAG","saveCacheState: --------event has cache")
            }
        }
    }
}
