// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): engine set-up (app id and sign, application).
package im.zego.zegoexpress.entity;

import android.app.Application;

public class ZegoEngineProfile {
    public long appID;
    public String appSign;
    public Application application;
}
