package app.service

/**
 * 服务接口顶级接口
 서비스 인터페이스의 최상위 인터페이스
 */
interface BaseService
