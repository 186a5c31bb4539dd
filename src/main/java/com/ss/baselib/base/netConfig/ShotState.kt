/*
 * String values published through stateLD; the annotation is source-retained, so nothing enforces
 * it at runtime.
 */
package com.ss.baselib.base.netConfig

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class ShotState {
    companion object {
        const val SUCCESS = "state_success"
        const val FAILED = "state_failed"
        const val RETRYING = "state_retrying"
        const val START_REQUEST = "state_start_request"
        const val NONE = "state_none"
    }
}
