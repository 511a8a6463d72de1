// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): publisher state.
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH, PUBLISH_REQUESTING, PUBLISHING
}
