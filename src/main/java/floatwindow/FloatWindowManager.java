/*
 * Keeps system overlay windows in a static map keyed by tag. A Builder gathers the view, position,
 * width, fade time and screen filter, and build replaces any window already under that tag.
 * FloatWindow.show adds the view to the WindowManager only if the foreground and top-screen checks
 * pass, and it fades the view in. hide removes the view at once, and destroy hides the window and
 * drops its tag. Only the showing flag guards addView and removeView, so each window is added at
 * most once.
 */
package floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Floating windows over other screens (system overlay), each kept under a tag: built once with
 * {@link #builder(Context)}, then shown, hidden and destroyed by tag.
 */
public final class FloatWindowManager {

    /**
     * Each tag maps to at most one window, and a rebuild under the same tag replaces the entry.
     */
    private static final Map<String, FloatWindow> WINDOWS = new HashMap<>();

    private FloatWindowManager() {
    }

    public static Builder builder(Context context) {
        // Only the application context is stored, so the builder and its windows never hold an
        // Activity.
        return new Builder(context.getApplicationContext());
    }

    /** The window built under this tag, or null. */
    public static FloatWindow getView(String tag) {
        return WINDOWS.get(tag);
    }

    /** Removes the window of this tag from the screen and forgets it. */
    public static void destroy(String tag) {
        // The entry is removed first, so the tag is freed even when the window was not showing;
        // hide does nothing in that case.
        FloatWindow window = WINDOWS.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public static final class FloatWindow {
        private final WindowManager windowManager;
        private final View view;
        private final WindowManager.LayoutParams params;
        private final boolean desktopShow;
        private final boolean allowed;
        private final List<Class<?>> allowedTypes;
        private final long duration;
        private boolean showing;

        FloatWindow(Builder b) {
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            view = b.view;
            desktopShow = b.desktopShow;
            allowed = b.allowed;
            allowedTypes = b.allowedTypes;
            duration = b.duration;
            params = new WindowManager.LayoutParams();
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android 8 on, and TYPE_PHONE is
            // used before that; both need the draw-over-other-apps permission.
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE keeps key input with the window behind, and touches outside the view
            // pass through to it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // START|TOP makes x and y offsets from the top-left corner of the screen.
            params.gravity = Gravity.START | Gravity.TOP;
            // A width of 0 or less means WRAP_CONTENT; the height always wraps its content.
            params.width = b.width > 0 ? b.width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = b.x;
            params.y = b.y;
        }

        public boolean isShowing() {
            return showing;
        }

        /**
         * Puts the window on the screen, unless the app is in the background and the window is not
         * for the desktop, or the top screen is one the window is kept off (setAllowed(false, ...))
         * or not one of those it is limited to (setAllowed(true, ...)).
         */
        public void show() {
            // Without this guard, a second addView of the same view would throw.
            if (showing) return;
            if (!desktopShow && !AppUtils.isAppForeground()) return;
            Activity top = ActivityUtils.getTopActivity();
            // An empty type list or a null top screen allows the window. With setAllowed(true, A),
            // a top screen of class B gives contains false != true, so the window is not shown.
            // With setAllowed(false, A), a top screen A gives true != false, so it is also not
            // shown.
            if (top != null && !allowedTypes.isEmpty() && allowedTypes.contains(top.getClass()) != allowed) return;
            // The view starts transparent and fades to opaque over duration ms; the default of 0
            // shows it at once.
            view.setAlpha(0f);
            windowManager.addView(view, params);
            view.animate().alpha(1f).setDuration(duration).start();
            showing = true;
        }

        public void hide() {
            if (!showing) return;
            // Removed with no fade-out, and the view can then be shown again.
            windowManager.removeView(view);
            showing = false;
        }
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private boolean desktopShow;
        /**
         * Defaults to true with no types, which means no screen restriction.
         */
        private boolean allowed = true;
        private final List<Class<?>> allowedTypes = new ArrayList<>();
        private long duration;
        private int x;
        private int y;
        private int width;
        private String tag;

        Builder(Context context) {
            this.context = context;
        }

        /** Whether the window stays shown when the app is in the background. */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder add(View view) {
            this.view = view;
            return this;
        }

        /** true: shown only over these screens; false: never shown over them. */
        public Builder setAllowed(boolean allowed, Class<?>... types) {
            this.allowed = allowed;
            // Repeated calls add to the same type list, while allowed takes the last value passed.
            allowedTypes.addAll(Arrays.asList(types));
            return this;
        }

        /** Fade-in time, milliseconds. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the window and keeps it under its tag (it is not shown yet). */
        public FloatWindow build() {
            FloatWindow window = new FloatWindow(this);
            // A window already built under this tag is hidden and dropped first. A null tag is a
            // valid key too, since HashMap allows it.
            FloatWindowManager.destroy(tag);
            WINDOWS.put(tag, window);
            return window;
        }
    }
}
