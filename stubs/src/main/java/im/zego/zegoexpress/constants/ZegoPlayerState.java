// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): player state.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY, PLAY_REQUESTING, PLAYING
}
