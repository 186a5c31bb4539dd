/*
 * Holds the key under which ServiceManager looks up the app service.
 */
package app.service

class ServiceConstants {
    companion object {

        const val APP_SERVICE_CONSTANT = "app_service_constant"
    }
}
