/*
 * Persists four integers in CacheStore under fixed keys: two cash-out gear ids, which read as -1
 * when never stored, and two game click indexes, which read as 0. Each getter and setter goes
 * straight to CacheStore with no caching here. Renaming a key string would make previously saved
 * values unreadable.
 */
package app.util

object CashGamePrefs {

    private const val KEY_GREEN_GEAR_ID = "cash.out.KEY_CASH_OUT_GREEN_GEAR_ID"
    private const val KEY_GOLD_COIN_GEAR_ID = "cash.out.KEY_CASH_OUT_GOLD_COIN_GEAR_ID"
    private const val KEY_MINI_GAME_CLICK_INDEX = "key_int_mini_game_click_index"
    private const val KEY_QIEZI_GAME_CLICK_INDEX = "key_int_qiezi_game_click_index"

    fun getGoldCoinGearId(): Int {
        return CacheStore.getInstance().getInt(KEY_GOLD_COIN_GEAR_ID,-1)
    }

    fun getGreenGearId(): Int {
        return CacheStore.getInstance().getInt(KEY_GREEN_GEAR_ID,-1)
    }

    fun getMiniGameClickIndex():Int{
        return CacheStore.getInstance().getInt(KEY_MINI_GAME_CLICK_INDEX,0)
    }

    fun getQieziGameClickIndex():Int{
        return CacheStore.getInstance().getInt(KEY_QIEZI_GAME_CLICK_INDEX,0)
    }

    fun setGoldCoinGearId(value:Int) {
        CacheStore.getInstance().putInt(KEY_GOLD_COIN_GEAR_ID,value)
    }

    fun setGreenGearId(value:Int) {
        CacheStore.getInstance().putInt(KEY_GREEN_GEAR_ID,value)
    }

    fun setMiniGameClickIndex(index: Int) {
        CacheStore.getInstance().putInt(KEY_MINI_GAME_CLICK_INDEX,index)
    }

    fun setQieziGameClickIndex(index:Int) {
        CacheStore.getInstance().putInt(KEY_QIEZI_GAME_CLICK_INDEX,index)
    }
}
