/*
 * Holds one process-wide registry from path strings to services, created on first getInstance.
 * register adds an entry and throws on a repeated path. getAppService looks up
 * APP_SERVICE_CONSTANT and returns null when that entry is missing or is not a NamedService.
 */
package app.service

import com.ss.baselib.base.util.safeCall

/**
 * 应用服务管理类，用于管理和查询所有的应用服务
 */
class ServiceManager private constructor() {

    private val services: MutableMap<String, BaseService> = mutableMapOf()

    fun getAppService() : NamedService? {
        return findService(ServiceConstants.APP_SERVICE_CONSTANT) as? NamedService
    }

    /**
     * Returns the manager so that registrations can be chained.
     */
    fun register(path: String, service: BaseService):ServiceManager {
        if (services.containsKey(path)) {
            throw RuntimeException("The path must be unique, error path $path")
        } else if (services[path] != null) {
            throw RuntimeException("The service duplicate register, error service $service")
        } else {
            services[path] = service
        }
        return this
    }

    private fun findService(path: String): BaseService? {
        return safeCall<BaseService?> { services[path] }
    }

    companion object {

        @Volatile
        private var INSTANCE: ServiceManager? = null

        fun getInstance(): ServiceManager {
            // Double-checked locking: the @Volatile field is read without the lock, and the
            // instance is created under the lock only if it is still null.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ServiceManager().also { INSTANCE = it }
            }
        }
    }
}
