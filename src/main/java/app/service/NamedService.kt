/*
 * Extends BaseService with getName, which returns the service's name.
 */
package app.service

/**
 * 服务接口. 使用时必须指定一个名字.
 */
interface NamedService : BaseService {
    fun getName(): String
}
