/*
 * Plays short sounds through one lazily built SoundPool and caches each sound's sample id by name,
 * so a name is loaded once and later plays reuse that id. Public calls take a SoundResource whose
 * type picks a raw resource, file path or asset descriptor. A first play loads the sample and
 * starts it from the load-complete callback, while later plays go straight to playStream. The
 * latest stream id per name backs pause2, resume2 and stop2. As a lifecycle observer it calls
 * release2 on ON_DESTROY, and the lazy pool is not rebuilt afterwards.
 */
package com.melnorex.money.reward.free.base.lottery

import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.net.Uri
import android.util.ArrayMap
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.lottery.ui.SoundResource
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.util.LogUtil

class SoundPoolManager(private val maxStreams: Int) : LifecycleEventObserver {

    companion object {
        private const val TAG = "SoundPoolManager"

        private const val INVALID_SOUND_ID = 0
    }

    /**
     * The lazy body runs on first access, after construction, so pendingCallbacks already exists
     * even though it is declared below.
     */
    private val soundPool: SoundPool by lazy {
        SoundPool.Builder().setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        ).setMaxStreams(maxStreams).build().apply {
            // remove returns and drops the list in one step, so each callback runs at most once; a
            // sample with no waiting callbacks yields null and nothing runs.
            setOnLoadCompleteListener { _, sampleId, status ->
                pendingCallbacks.remove(sampleId)?.forEach { it(status) }
            }
        }
    }

    /**
     * Callbacks waiting for a sample to finish loading, keyed by sample id.
     */
    private val pendingCallbacks = ArrayMap<Int, MutableList<(Int) -> Unit>>()

    private fun onLoadComplete(soundId: Int, callback: (Int) -> Unit) {
        // Callbacks for the same sample id are appended and later run in the order they were
        // added.
        pendingCallbacks.getOrPut(soundId) { mutableListOf() }.add(callback)
    }

    /**
     * Maps sound name to sample id. Loading the same name again replaces the stored id.
     */
    private val loadedSoundIds = ArrayMap<String, Int>()

    /**
     * Maps sound name to its most recent stream id. A new play of that name replaces the entry, so
     * pause, resume and stop reach only the latest stream.
     */
    private val playingStreamIds = ArrayMap<String, Int>()

    private fun loadResource(soundName: String, @RawRes resId: Int, onLoaded: ((Int) -> Unit)? = null) {
        try {
            val soundId = soundPool.load(BaseLibApp.getAppContext(), resId, 1)
            // The id is cached before loading finishes, so a second play of this name during the
            // load takes the cached branch instead of waiting on the callback.
            loadedSoundIds[soundName] = soundId
            // The callback is kept per sample id until its load completes. onLoaded
            // runs even when status reports a failure.
            onLoadComplete(soundId) { status ->
                if (status == 0) {
                    LogUtil.i(TAG, "load $soundName success")
                } else {
                    LogUtil.e(TAG, "load $soundName fail")
                }

                onLoaded?.invoke(soundId)
            }
        } catch (e: Exception) {
            // When load throws, nothing is cached and onLoaded is never called.
            LogUtil.e(TAG, "load error", e)
        }
    }

    private fun loadAsset(
        soundName: String,
        descriptor: AssetFileDescriptor,
        onLoaded: ((Int) -> Unit)? = null
    ) {
        try {
            val soundId = soundPool.load(descriptor, 1)
            loadedSoundIds[soundName] = soundId
            onLoadComplete(soundId) { status ->
                if (status == 0) {
                    LogUtil.i(TAG, "load $soundName success")
                } else {
                    LogUtil.e(TAG, "load $soundName fail")
                }

                onLoaded?.invoke(soundId)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "load error", e)
        }
    }

    private fun loadFile(soundName: String, fileName: String, onLoaded: ((Int) -> Unit)? = null) {
        try {
            // Same flow as loadResource, but the sample is read from a file path.
            val soundId = soundPool.load(fileName, 1)
            loadedSoundIds[soundName] = soundId
            onLoadComplete(soundId) { status ->
                if (status == 0) {
                    LogUtil.i(TAG, "load $soundName success")
                } else {
                    LogUtil.e(TAG, "load $soundName fail")
                }

                onLoaded?.invoke(soundId)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "load error", e)
        }
    }
    private fun playResource(
        soundName: String,
        @RawRes resId: Int,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1f
    ) {
        // If the id is cached, the sound plays now. Otherwise the play is deferred into the load
        // callback, which passes the new sample id on.
        val soundId = loadedSoundIds[soundName]
        if (soundId == null) {
            loadResource(soundName, resId) {
                playStream(soundName, it, leftVolume, rightVolume, priority, loop, rate)
            }
        } else {
            playStream(soundName, soundId, leftVolume, rightVolume, priority, loop, rate)
        }
    }

    private fun playFile(
        soundName: String, fileName: String, leftVolume: Float = 1f, rightVolume: Float = 1f, priority: Int = 1,
        loop: Int = 0, rate: Float = 1f
    ) {
        val soundId = loadedSoundIds[soundName]
        if (soundId == null) {
            loadFile(soundName, fileName) {
                playStream(soundName, it, leftVolume, rightVolume, priority, loop, rate)
            }
        } else {
            playStream(soundName, soundId, leftVolume, rightVolume, priority, loop, rate)
        }
    }

    private fun playAsset(
        soundName: String,
        descriptor: AssetFileDescriptor,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1f
    ) {
        val soundId = loadedSoundIds[soundName]
        if (soundId == null) {
            loadAsset(soundName, descriptor) {
                playStream(soundName, it, leftVolume, rightVolume, priority, loop, rate)
            }
        } else {
            playStream(soundName, soundId, leftVolume, rightVolume, priority, loop, rate)
        }
    }

    private fun playStream(
        soundName: String,
        soundId: Int,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1f
    ) {
        // A zero sample id returns before play, so playingStreamIds keeps its previous entry.
        if (soundId == INVALID_SOUND_ID) {
            return
        }

        // A zero result from play and a caught exception both produce stream id 0, and that 0 is
        // still stored under the name, replacing the previous stream id.
        val streamId = try {
            val streamId = soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate)
            if (streamId == 0) {
                LogUtil.e(TAG, "$soundName play error soundPool.play() return 0")
            } else {
                LogUtil.i(TAG, "play $soundName success")
            }

            streamId
        } catch (e: Exception) {
            LogUtil.e(TAG, "play error", e)
            0
        }
        playingStreamIds[soundName] = streamId
    }

    fun pause2(soundName: String) {
        // Names that never started a stream are ignored.
        val streamId = playingStreamIds[soundName] ?: return

        try {
            soundPool.pause(streamId)
        } catch (e: Exception) {
            LogUtil.e(TAG, "pause error", e)
        }
    }

    fun resume2(soundName: String) {
        val streamId = playingStreamIds[soundName] ?: return
        try {
            soundPool.resume(streamId)
        } catch (e: Exception) {
            LogUtil.e(TAG, "resume error", e)
        }
    }

    fun stop2(soundName: String) {
        val streamId = playingStreamIds[soundName] ?: return
        try {
            soundPool.stop(streamId)
        } catch (e: Exception) {
            LogUtil.e(TAG, "stop error", e)
        }
    }

    fun release2() {
        try {
            // The listener is cleared first so loads that finish during release run no pending
            // callbacks. autoPause then stops active streams before each cached sample is
            // unloaded.
            soundPool.setOnLoadCompleteListener(null)
            soundPool.autoPause()
            if (!loadedSoundIds.isEmpty()) {
                for (sound in loadedSoundIds.values) {
                    soundPool.unload(sound)
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "release resource error", e)
        } finally {
            // This sits in finally, so the pool is released even if pausing or unloading throws.
            try {
                soundPool.release()
            } catch (e: Exception) {
                LogUtil.e(TAG, "release SoundPool error", e)
            }
        }

        loadedSoundIds.clear()
        playingStreamIds.clear()
    }

    // Source types: 0 raw resource id, 1 file path, 2 asset file descriptor
    fun load2(soundData: SoundResource, onLoaded: ((Int) -> Unit)? = null) {
        // An unknown type does nothing. The data is cast to the type's expected class, and a
        // mismatch throws ClassCastException to the caller because this code has no try.
        when (soundData.type) {
            0 -> {
                loadResource(soundData.name, soundData.data as Int, onLoaded)
            }

            1 -> {
                loadFile(soundData.name, soundData.data as String, onLoaded)
            }

            2 -> {
                loadAsset(soundData.name, soundData.data as AssetFileDescriptor, onLoaded)
            }

            else -> {
            }
        }
    }

    fun play2(soundData: SoundResource) {
        playWithLoopAndVolume(soundData, false, 1f)
    }

    /**
     * The Float argument becomes the playback rate. Both volumes stay at 1.
     */
    fun playWithVolume(soundData: SoundResource, rate: Float) {
        playWithLoopAndVolume(soundData, false, rate)
    }

    fun playWithLoopFlag(soundData: SoundResource, loop: Boolean) {
        playWithLoopAndVolume(soundData, loop, 1f)
    }

    fun playWithLoopAndVolume(soundData: SoundResource, loop: Boolean, rate: Float) {
        // true becomes -1, which SoundPool loops until stopped. false becomes 0, which plays once.
        playWithLoopCount(soundData, if (loop) -1 else 0, rate)
    }

    fun playWithLoopCount(soundData: SoundResource, loop: Int, rate: Float) {
        // Only loop and rate are passed; volumes and priority keep their defaults of 1.
        when (soundData.type) {
            0 -> {
                playResource(soundData.name, soundData.data as Int, loop = loop, rate = rate)
            }

            1 -> {
                playFile(soundData.name, soundData.data as String, loop = loop, rate = rate)
            }

            2 -> {
                playAsset(soundData.name, soundData.data as AssetFileDescriptor, loop = loop, rate = rate)
            }

            else -> {
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            release2()
        }
    }

    private fun getResourceDuration(resId: Int): Int {
        var duration = 0
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(
                BaseLibApp.getAppContext(),
                Uri.parse("android.resource://" + BaseLibApp.getAppContext().packageName + "/" + resId)
            )
            mediaPlayer.prepare()
            duration = mediaPlayer.duration
        } catch (e: Exception) {
        } finally {
            // Any exception leaves duration at 0, and the player is released in every case.
            mediaPlayer.release()
        }
        return duration
    }
}
