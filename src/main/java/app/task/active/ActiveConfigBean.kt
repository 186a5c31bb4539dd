/*
 * Gson-mapped reward entry: day number under key d, reward amount under key r.
 */
package app.task.active

import com.google.gson.annotations.SerializedName

data class ActiveConfigBean(
    @SerializedName("d")
    val day: Int, // day
    @SerializedName("r")
    val reward: Float // reward
)
