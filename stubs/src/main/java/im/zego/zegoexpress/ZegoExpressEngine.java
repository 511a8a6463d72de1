// Stand-in for Zego Express RTC SDK (im.zego.zegoexpress): the engine. There is no RTC server
// here, so it keeps the room in this process: logging in reports CONNECTING then CONNECTED
// (LOGINING then LOGINED), publishing reports PUBLISH_REQUESTING then PUBLISHING, playing reports
// PLAY_REQUESTING and, once the stream is in the room, PLAYING with the remote camera OPEN;
// logging out reports DISCONNECTED (LOGOUT). Remote users and their streams enter a room only
// through a test's own call (testRemoteJoin / testRemoteLeave / testRemoteCommand). Capture and
// rendering are plain: no camera or microphone is read, so sound levels are 0. Events are posted
// to the main thread.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ZegoExpressEngine {

    /** Error code given when an operation needs a room the engine is not logged in to. */
    private static final int ERROR_NOT_LOGGED_IN = 1000002;

    private static ZegoExpressEngine engine;

    /** Remote streams by room id, each keyed by stream id; filled only by the test hooks. */
    private static final Map<String, LinkedHashMap<String, ZegoStream>> remoteStreams = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Held but never read: no app id or sign is checked here, unlike the library, which
     * authenticates the app with them before a room can be entered.
     */
    private final ZegoEngineProfile profile;
    private IZegoEventHandler eventHandler;

    private String roomID;
    private ZegoUser user;
    private String token;
    private String publishingStreamID;
    private final Set<String> playingStreams = new HashSet<>();
    private ZegoCanvas previewCanvas;
    private boolean microphoneMuted;
    private boolean speakerMuted;
    private boolean cameraEnabled = true;
    private boolean frontCamera = true;
    private int soundLevelInterval;
    private final Runnable soundLevelTick = new Runnable() {
        @Override
        public void run() {
            IZegoEventHandler h = eventHandler;
            if (h != null) {
                h.onCapturedSoundLevelUpdate(0f);
                HashMap<String, Float> levels = new HashMap<>();
                for (String id : playingStreams) levels.put(id, 0f);
                h.onRemoteSoundLevelUpdate(levels);
            }
            main.postDelayed(this, soundLevelInterval);
        }
    };

    private ZegoExpressEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        this.profile = profile;
        this.eventHandler = eventHandler;
    }

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(profile, eventHandler);
        }
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    private void post(java.util.function.Consumer<IZegoEventHandler> event) {
        main.post(() -> {
            IZegoEventHandler h = eventHandler;
            if (h != null) event.accept(h);
        });
    }

    // ---- room ----

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        if (this.roomID != null && !this.roomID.equals(roomID)) {
            logoutRoom(this.roomID);
        }
        this.roomID = roomID;
        this.user = user;
        this.token = config == null ? null : config.token;
        JSONObject extended = new JSONObject();
        post(h -> {
            h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, extended);
            h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINING, 0, extended);
        });
        post(h -> {
            if (!roomID.equals(this.roomID)) return;
            h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, extended);
            h.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, extended);
            LinkedHashMap<String, ZegoStream> streams = remoteStreams.get(roomID);
            if (streams != null && !streams.isEmpty()) {
                ArrayList<ZegoUser> users = new ArrayList<>();
                for (ZegoStream s : streams.values()) users.add(s.user);
                h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users);
                h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, new ArrayList<>(streams.values()), extended);
            }
        });
    }

    public void logoutRoom() {
        logoutRoom(roomID);
    }

    public void logoutRoom(String roomID) {
        if (this.roomID == null || (roomID != null && !roomID.equals(this.roomID))) return;
        String leaving = this.roomID;
        stopPublishingStream();
        for (String id : new ArrayList<>(playingStreams)) stopPlayingStream(id);
        this.roomID = null;
        this.token = null;
        JSONObject extended = new JSONObject();
        post(h -> {
            h.onRoomStateUpdate(leaving, ZegoRoomState.DISCONNECTED, 0, extended);
            h.onRoomStateChanged(leaving, ZegoRoomStateChangedReason.LOGOUT, 0, extended);
        });
    }

    public void renewToken(String roomID, String token) {
        if (roomID != null && roomID.equals(this.roomID)) this.token = token;
    }

    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList,
                                  IZegoIMSendCustomCommandCallback callback) {
        // Only the result code is reported; command and toUserList are ignored, so nothing reaches
        // any other user, whereas the library delivers the command to the room's users.
        int code = roomID != null && roomID.equals(this.roomID) ? 0 : ERROR_NOT_LOGGED_IN;
        if (callback != null) main.post(() -> callback.onIMSendCustomCommandResult(code));
    }

    // ---- publish / preview ----

    public void startPreview(ZegoCanvas canvas) {
        // Only stored: no camera is opened and nothing is rendered into the canvas, unlike the
        // library, which shows the local preview there.
        previewCanvas = canvas;
    }

    public void stopPreview() {
        previewCanvas = null;
    }

    public void startPublishingStream(String streamID) {
        if (roomID == null) {
            post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGGED_IN, new JSONObject()));
            return;
        }
        publishingStreamID = streamID;
        post(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        post(h -> {
            if (streamID.equals(publishingStreamID)) {
                h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject());
            }
        });
    }

    public void stopPublishingStream() {
        if (publishingStreamID == null) return;
        String id = publishingStreamID;
        publishingStreamID = null;
        post(h -> h.onPublisherStateUpdate(id, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    public void enableCamera(boolean enable) {
        // Only stored: nothing is captured either way, whereas the library starts or stops sending
        // camera video.
        cameraEnabled = enable;
    }

    public void useFrontCamera(boolean enable) {
        // Only stored: no camera is ever opened, so nothing switches, unlike the library.
        frontCamera = enable;
    }

    public void muteMicrophone(boolean mute) {
        microphoneMuted = mute;
    }

    public boolean isMicrophoneMuted() {
        return microphoneMuted;
    }

    public void muteSpeaker(boolean mute) {
        // Only stored: no remote sound is played, so muting changes nothing here.
        speakerMuted = mute;
    }

    public void startSoundLevelMonitor(int millisecond) {
        soundLevelInterval = millisecond;
        main.removeCallbacks(soundLevelTick);
        main.postDelayed(soundLevelTick, millisecond);
    }

    public void stopSoundLevelMonitor() {
        main.removeCallbacks(soundLevelTick);
    }

    // ---- play ----

    public void startPlayingStream(String streamID) {
        startPlayingStream(streamID, null, null);
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, null);
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        // canvas and config are ignored: no remote video is decoded or rendered, whereas the
        // library draws the stream into the canvas.
        if (streamID == null || playingStreams.contains(streamID)) return;
        playingStreams.add(streamID);
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        reportPlayingIfInRoom(streamID);
    }

    private void reportPlayingIfInRoom(String streamID) {
        post(h -> {
            LinkedHashMap<String, ZegoStream> streams = roomID == null ? null : remoteStreams.get(roomID);
            if (playingStreams.contains(streamID) && streams != null && streams.containsKey(streamID)) {
                h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
                h.onRemoteCameraStateUpdate(streamID, ZegoRemoteDeviceState.OPEN);
            }
        });
    }

    public void stopPlayingStream(String streamID) {
        if (!playingStreams.remove(streamID)) return;
        post(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    // ---- media players ----

    public ZegoMediaPlayer createMediaPlayer() {
        return new ZegoMediaPlayer();
    }

    public void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer) {
        if (mediaPlayer != null) mediaPlayer.release();
    }

    // ---- test hooks: the far side of a call, set only by a test's own call ----

    /** A remote user joins the room and publishes a stream. */
    public static void testRemoteJoin(String roomID, ZegoUser user, String streamID) {
        ZegoStream stream = new ZegoStream(user, streamID);
        synchronized (remoteStreams) {
            LinkedHashMap<String, ZegoStream> streams = remoteStreams.get(roomID);
            if (streams == null) {
                streams = new LinkedHashMap<>();
                remoteStreams.put(roomID, streams);
            }
            streams.put(streamID, stream);
        }
        ZegoExpressEngine e = getEngine();
        if (e != null && roomID.equals(e.roomID)) {
            ArrayList<ZegoUser> users = new ArrayList<>();
            users.add(user);
            ArrayList<ZegoStream> list = new ArrayList<>();
            list.add(stream);
            e.post(h -> {
                h.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, users);
                h.onRoomStreamUpdate(roomID, ZegoUpdateType.ADD, list, new JSONObject());
            });
            e.reportPlayingIfInRoom(streamID);
        }
    }

    /** A remote user stops publishing and leaves the room. */
    public static void testRemoteLeave(String roomID, String userID) {
        ArrayList<ZegoStream> removed = new ArrayList<>();
        synchronized (remoteStreams) {
            LinkedHashMap<String, ZegoStream> streams = remoteStreams.get(roomID);
            if (streams != null) {
                for (ZegoStream s : new ArrayList<>(streams.values())) {
                    if (s.user.userID.equals(userID)) removed.add(streams.remove(s.streamID));
                }
            }
        }
        ZegoExpressEngine e = getEngine();
        if (e != null && roomID.equals(e.roomID) && !removed.isEmpty()) {
            ArrayList<ZegoUser> users = new ArrayList<>();
            users.add(removed.get(0).user);
            e.post(h -> {
                h.onRoomStreamUpdate(roomID, ZegoUpdateType.DELETE, removed, new JSONObject());
                h.onRoomUserUpdate(roomID, ZegoUpdateType.DELETE, users);
            });
        }
    }

    /** A remote user sends a custom command to the room. */
    public static void testRemoteCommand(String roomID, ZegoUser fromUser, String command) {
        ZegoExpressEngine e = getEngine();
        if (e != null && roomID.equals(e.roomID)) {
            e.post(h -> h.onIMRecvCustomCommand(roomID, fromUser, command));
        }
    }
}
