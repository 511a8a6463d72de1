// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): media player load result.
package im.zego.zegoexpress.callback;

public interface IZegoMediaPlayerLoadResourceCallback {
    void onLoadResourceCallback(int errorCode);
}
