// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): room login options.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
