// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): media player seek result.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerSeekToCallback {
    void onSeekToTimeCallback(int errorCode);
}
