/*
 * Reports a fixed package-style identifier as this service's name.
 */
package app.info

import app.service.NamedService

class AppInfo : NamedService {
    override fun getName(): String {
        return "com.melnorex.money.reward.free"
    }
}
