// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): kind of a room user/stream update.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
