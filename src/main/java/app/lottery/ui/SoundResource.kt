/*
 * Describes one sound as a type code, a name and an untyped payload; the private constructor
 * leaves the three factories as the only way to build one.
 */
package app.lottery.ui

import android.content.res.AssetFileDescriptor
import androidx.annotation.RawRes

/**
 * 声音资源描述类，交给 SoundPoolManager 使用。
 *
 * - 支持 raw / 外部文件 / assets 三种来源；
 * - [name] 用于按名称停止播放。
 */
class SoundResource private constructor(val type: Int, val name: String, val data: Any) {

    /**
     * The type code tells a reader how to cast data: Int, String path or AssetFileDescriptor.
     */
    companion object {
        const val TYPE_RAW = 0
        const val TYPE_FILE = 1
        const val TYPE_ASSET = 2

        fun fromRaw(name: String, @RawRes resId: Int): SoundResource {
            return SoundResource(TYPE_RAW, name, resId)
        }

        fun fromFile(name: String, path: String): SoundResource {
            return SoundResource(TYPE_FILE, name, path)
        }

        fun fromAsset(name: String, afd: AssetFileDescriptor): SoundResource {
            return SoundResource(TYPE_ASSET, name, afd)
        }
    }
}
