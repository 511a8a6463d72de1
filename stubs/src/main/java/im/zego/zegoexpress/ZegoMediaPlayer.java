// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): the media player. A plain player: a
// resource loads when it exists (a local file must be there, media data must not be empty), the
// play position runs on the clock while playing, and when the length is known the player reports
// PLAY_ENDED at its end (or starts over when repeat is on). No sound or picture is produced.
// State changes are posted to the main thread.
package im.zego.zegoexpress;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.entity.ZegoCanvas;

import java.io.File;

public final class ZegoMediaPlayer {

    /** Error code given when a resource cannot be loaded or nothing is loaded. */
    private static final int ERROR_RESOURCE = 1008001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerEventHandler eventHandler;
    private ZegoMediaPlayerState state = ZegoMediaPlayerState.NO_PLAY;
    private boolean loaded;
    private long totalDuration;
    private long positionMs;
    private long playingSince;
    private int volume = 60;
    private boolean aux;
    private boolean repeat;
    private boolean mutedLocal;
    private ZegoCanvas canvas;
    private final Runnable endTick = this::onReachedEnd;

    ZegoMediaPlayer() {
    }

    public void setEventHandler(IZegoMediaPlayerEventHandler handler) {
        this.eventHandler = handler;
    }

    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        stop();
        boolean ok = path != null && !path.isEmpty();
        long duration = 0;
        if (ok && (path.startsWith("/") || path.startsWith("file://"))) {
            File file = new File(path.startsWith("file://") ? path.substring(7) : path);
            ok = file.isFile();
            if (ok) duration = readDuration(file.getPath());
        }
        finishLoad(ok, duration, callback);
    }

    public void loadResourceFromMediaData(byte[] mediaData, long startPosition, IZegoMediaPlayerLoadResourceCallback callback) {
        stop();
        // The data is only checked for being non-empty and is never parsed, so its length stays 0
        // and play never ends on its own; the SDK decodes the data.
        finishLoad(mediaData != null && mediaData.length > 0, 0, callback);
        positionMs = Math.max(0, startPosition);
    }

    private void finishLoad(boolean ok, long duration, IZegoMediaPlayerLoadResourceCallback callback) {
        loaded = ok;
        totalDuration = ok ? duration : 0;
        positionMs = 0;
        int code = ok ? 0 : ERROR_RESOURCE;
        if (callback != null) main.post(() -> callback.onLoadResourceCallback(code));
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (!loaded) {
            setState(ZegoMediaPlayerState.NO_PLAY, ERROR_RESOURCE);
            return;
        }
        if (totalDuration > 0 && positionMs >= totalDuration) positionMs = 0;
        run();
    }

    private void run() {
        playingSince = SystemClock.uptimeMillis();
        setState(ZegoMediaPlayerState.PLAYING, 0);
        main.removeCallbacks(endTick);
        if (totalDuration > 0) main.postDelayed(endTick, totalDuration - positionMs);
    }

    private void onReachedEnd() {
        if (state != ZegoMediaPlayerState.PLAYING) return;
        if (repeat) {
            positionMs = 0;
            run();
        } else {
            positionMs = totalDuration;
            setState(ZegoMediaPlayerState.PLAY_ENDED, 0);
        }
    }

    public void pause() {
        if (state != ZegoMediaPlayerState.PLAYING) return;
        positionMs = getCurrentProgress();
        main.removeCallbacks(endTick);
        setState(ZegoMediaPlayerState.PAUSING, 0);
    }

    public void resume() {
        if (state == ZegoMediaPlayerState.PAUSING) run();
    }

    public void stop() {
        main.removeCallbacks(endTick);
        positionMs = 0;
        if (state != ZegoMediaPlayerState.NO_PLAY) setState(ZegoMediaPlayerState.NO_PLAY, 0);
    }

    void release() {
        stop();
        loaded = false;
        eventHandler = null;
    }

    public long getCurrentProgress() {
        long pos = positionMs;
        if (state == ZegoMediaPlayerState.PLAYING) pos += SystemClock.uptimeMillis() - playingSince;
        return totalDuration > 0 ? Math.min(pos, totalDuration) : pos;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        int code = loaded ? 0 : ERROR_RESOURCE;
        if (loaded) {
            positionMs = totalDuration > 0 ? Math.min(Math.max(0, millisecond), totalDuration) : Math.max(0, millisecond);
            if (state == ZegoMediaPlayerState.PLAYING) run();
        }
        if (callback != null) main.post(() -> callback.onSeekToTimeCallback(code));
    }

    public void setPlayVolume(int volume) {
        this.volume = Math.max(0, Math.min(200, volume));
    }

    public int getPlayVolume() {
        return volume;
    }

    public void enableAux(boolean enable) {
        // The flag is only stored in this stub; the SDK mixes the player's sound into the
        // published stream when aux is on.
        aux = enable;
    }

    public void muteLocal(boolean mute) {
        mutedLocal = mute;
    }

    public void enableRepeat(boolean enable) {
        repeat = enable;
    }

    public void setPlayerCanvas(ZegoCanvas canvas) {
        this.canvas = canvas;
    }

    private void setState(ZegoMediaPlayerState newState, int errorCode) {
        state = newState;
        main.post(() -> {
            IZegoMediaPlayerEventHandler h = eventHandler;
            if (h != null) h.onMediaPlayerStateUpdate(this, newState, errorCode);
        });
    }
}
