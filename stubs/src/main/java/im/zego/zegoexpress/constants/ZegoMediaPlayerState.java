// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): media player state.
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerState {
    NO_PLAY, PLAYING, PAUSING, PLAY_ENDED
}
