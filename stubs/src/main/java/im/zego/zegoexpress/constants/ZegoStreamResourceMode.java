// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): where a played stream comes from.
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    DEFAULT, ONLY_CDN, ONLY_L3, ONLY_RTC
}
