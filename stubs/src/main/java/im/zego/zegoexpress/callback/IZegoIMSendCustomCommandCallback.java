// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): custom command send result.
package im.zego.zegoexpress.callback;

public interface IZegoIMSendCustomCommandCallback {
    void onIMSendCustomCommandResult(int errorCode);
}
