// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): room state.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
