/*
 * Loads LibGDX native libraries in the constructor. The synchronized lazy instance builds one host
 * on first access, for example instance.warmUp(), which itself does nothing.
 */
package game.assets

import com.badlogic.gdx.utils.GdxNativesLoader

/**
 * 创建时加载 LibGDX 的 native 库，通过 instance 共享同一个实例。
 */
class GdxNativeHost {

    init {
        GdxNativesLoader.load()
    }

    fun warmUp() = Unit

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GdxNativeHost() }

        val instance: GdxNativeHost
            get() = lazyInstance.value
    }
}
