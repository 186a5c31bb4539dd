/*
 * Builds a JSON object of collected data. When the constructor argument is non-null, it collects
 * for that argument with the application context and the copied key list. Otherwise it collects
 * using only the key list. Either way, the "md" entry is then rewritten by d_2.a.
 */
package com.ironsource.environment.a

import com.ironsource.environment.ContextProvider
import com.ironsource.environment.c.a.a_2
import com.ironsource.environment.c.c
import com.ironsource.environment.c.d_2

import org.json.JSONException
import org.json.JSONObject

class b(private val a: a_2?) {
    /**
     * Copies the key list from a new a instance into a private ArrayList, so this object works on
     * its own list.
     */
    private val b: ArrayList<String> = ArrayList(com.ironsource.environment.a.a().a)
    private val c_3 = c()

    /**
     * A JSONException can come from the collection calls or from put.
     */
    @Throws(JSONException::class)
    fun a(): JSONObject {
        val auctionData = a?.let {
            c.a(
                c_3.a(
                    ContextProvider.getInstance().applicationContext,
                    it
                ), b.toTypedArray()
            )
        }

        // Falls back to the global data when there is no config or it yields nothing
        val dataToParse = auctionData ?: c_3.a(b)

        dataToParse.apply {
            // "md" is replaced only when d_2.a returns non-null; otherwise the original entry
            // stays.
            d_2.a(optJSONObject("md"))
                ?.let { put("md", it) }
        }

        return dataToParse
    }
}
