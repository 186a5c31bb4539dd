package app.task.active

import e.j.g.y.c

/**
 * Parsed from the "active_reward" config; day is matched against the active-day count.
 */
data class ActiveConfigBean(
    @c("d")
    val day: Int, // day
    @c("r")
    val reward: Float // reward
)
