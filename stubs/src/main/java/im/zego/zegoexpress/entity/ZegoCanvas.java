// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): the view a video renders into.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FIT;
    public int backgroundColor;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
