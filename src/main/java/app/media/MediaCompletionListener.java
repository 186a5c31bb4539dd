/*
 * MediaPlayer completion listener. It logs the call, tells CreativeInfoManager that video playback
 * finished for this player, and then passes the player with the stored host to d8.a.
 */
package app.media;

import android.media.MediaPlayer;

import com.inmobi.media.d8;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

/**
 * SafeDK: Callback integration
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final d8 host;

    public MediaCompletionListener(d8 host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger.d("InMobi|SafeDK: Execution> Le/l/b/q1;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.inmobi", player);
        // The completion is reported to CreativeInfoManager before it is forwarded to the host.
        MediaCompletionListener.this.handleCompletion(player);
    }

    public void handleCompletion(MediaPlayer player) {
        d8.a(host, player);
    }
}
