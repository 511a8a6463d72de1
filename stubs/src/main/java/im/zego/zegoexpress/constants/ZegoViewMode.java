// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): how a video fills its view.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FIT, ASPECT_FILL, SCALE_TO_FILL
}
