// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    /** Playback was stopped before the end. */
    void onInterrupt();

    void onError(String error);

    /** Current position in milliseconds, reported while playing. */
    void onPlaying(long curPosition);
}
