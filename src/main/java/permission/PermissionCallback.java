package permission;

import java.util.List;

/** Result of a PermissionUtils2 request. */
public interface PermissionCallback {

    /** The permissions granted; all tells whether every requested one was. */
    default void onGranted(List<String> permissions, boolean all) {
    }

    /** Not called: a grant is reported once, through onGranted (its all tells whether every requested one was). */
    default void onAllGranted(List<String> permissions, boolean all) {
    }

    /** The permissions refused; never tells whether one of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
