/*
 * Drives app screens under Robolectric as a user would. server() starts the local backend once per
 * JVM, resets per-test state, and must run before any screen opens. open() and follow() build
 * activities through controllers kept in one static weak map; back(), home(), recreated() and the
 * Recreate shadow look screens up there, and idle() removes finished ones. idle() moves the main
 * looper in small steps of real time so replies from other threads arrive. view() and row() search
 * the screen and its showing dialog; click(), touch() and type() idle after acting, and screen()
 * and print() dump what shows.
 */
package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user would, against the backend stand-in. */
public final class ScreenFlow {
    /**
     * URL of the running backend server. Non-null means it was already started in this JVM, so
     * later server() calls skip starting it.
     */
    public static String base;

    public static void server() {
        // Host setting: frames run as the clock moves (as on a device), so an endless animation can't hold the looper.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Forgets the previous test's screens so home() and idle() act only on this test's
        // controllers.
        controllers.clear();
        // Each test's clock starts again: the picker's double-tap guard forgets the last test's tap (a static time).
        try { java.lang.reflect.Field f = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime"); f.setAccessible(true); f.setLong(null, Long.MIN_VALUE / 2); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        // Everything below runs once per JVM: the server and both system properties outlive a
        // single test, so every later test reuses the same URL and key.
        if (base != null) return;
        try { base = stubs.server.BackendServer.start("stubs/data/seed.json"); } catch (Exception e) { throw new RuntimeException(e); }
        System.setProperty("alsavik.api.baseUrl", base);
        System.setProperty("alsavik.api.payloadKey", stubs.server.BackendServer.payloadKey());
        System.out.println("backend stand-in: " + base);
    }

    public static <T extends Activity> T open(Class<T> type) { return open(type, new Intent(RuntimeEnvironment.getApplication(), type)); }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, postCreate, resume and visible, so it is
        // resumed when returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.put(c.get(), c);
        // Lets the screen's first requests and posted work run before the caller inspects it.
        idle(300);
        return c.get();
    }

    /**
     * Keyed by the activity itself, so a controller is found from the screen a test holds. It is
     * static, so it spans tests until server() clears it.
     */
    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /** Back on a screen once those opened above it close, or the user comes back to the app: it is stopped (unless it is) and shown again, as on a device. */
    public static <T extends Activity> T back(T a) {
        // down() first brings a still-resumed screen to stopped, since restart() starts from
        // stopped. A screen never opened here has no controller, and the lookup's null makes
        // down() throw.
        down(controllers.get(a)).restart().resume();
        idle(300);
        return a;
    }

    /** The user presses Home: each screen still up is paused and stopped, as on a device. */
    public static void home() {
        // Stops every tracked screen. Screens that are already stopped are left as they are,
        // because down() checks their state.
        for (ActivityController<?> c : new java.util.ArrayList<>(controllers.values())) down(c);
        idle(300);
    }

    /** [c]'s screen paused and stopped unless it already is, as on a device before it goes away or out of sight. */
    private static ActivityController<?> down(ActivityController<?> c) {
        // read from Activity itself: a library's plain Activity (the country picker) is no LifecycleOwner
        if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(c.get(), "mResumed")) c.pause();
        // Each step is skipped when its flag shows it already happened, so down() can follow
        // home() or be called on a screen in any state.
        if (!org.robolectric.util.ReflectionHelpers.<Boolean>getField(c.get(), "mStopped")) c.stop();
        return c;
    }

    /** The screen in [a]'s place once the app recreated it (its controller holds the new instance). */
    public static Activity recreated(Activity a) { return controllers.get(a).get(); }

    /**
     * Host setting for a test whose app recreates its screens (@Config(shadows = ScreenFlow.Recreate.class)): the
     * controller recreates the screen as before, but with frames paused the new window is drawn only as the clock
     * moves, so Robolectric's last step, giving it focus, finds no view root and throws; that step alone is left out.
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class Recreate extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        protected void recreate() {
            // realActivity is the activity this shadow belongs to. Its controller performs the
            // recreation and then holds the new instance that recreated() returns.
            ActivityController<?> c = controllers.get(realActivity);
            // Posted so the recreation runs on a later main-looper turn, inside a later idle(),
            // rather than within the app's own recreate() call.
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                try { c.recreate(); } catch (NullPointerException e) {
                    // Only an NPE with windowFocusChanged among its top three frames is swallowed,
                    // which is the focus step described above. Any other NPE still fails the run.
                    if (!java.util.Arrays.stream(e.getStackTrace()).limit(3).anyMatch(f -> f.getMethodName().equals("windowFocusChanged"))) throw e;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity follow(Intent next) {
        try {
            // The class comes from the intent's component, so an implicit intent, or the null that
            // next() returns when nothing started, throws here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open((Class<Activity>) type, next);
        } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    /** Splash -> phone-login screen -> device login -> SelectSex (defaults, submit) -> MainActivity; returns the main screen. */
    public static Activity signUp() {
        server();
        Activity a = open(com.alsavik.app.ui.SplashUI.class);
        // Each step waits up to 8000 ms for the current screen to start the next; if none starts,
        // follow() throws on the null.
        a = follow(next(a, 8000));
        click(a, "btn_device_login");
        a = follow(next(a, 8000));
        click(a, "f6");
        a = follow(next(a, 8000));
        // Extra time for the main screen's first loads after the last step.
        idle(1500);
        return a;
    }

    /** Runs the main looper for about ms milliseconds (requests answer on other threads). */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each pass moves the looper clock 20 ms, then sleeps 20 ms of real time for other
            // threads to post back; idle(300) makes about 15 passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
        // A final idle() runs whatever those threads posted during the last sleep, without moving
        // the clock further.
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that finished is destroyed, as on a device.
        for (ActivityController<?> c : new java.util.ArrayList<>(controllers.values()))
            if (c.get().isFinishing() && !c.get().isDestroyed()) { controllers.remove(c.get()); down(c).destroy(); }
    }

    public static Intent next(Activity a, long ms) {
        // Polls in 50 ms idle steps until the deadline, so 8000 means up to about 8 s of real
        // time.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle(50);
            // Reading the next started intent also consumes it, so two calls never return the same
            // one.
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null) { System.out.println("  -> started " + (i.getComponent() != null ? i.getComponent().getClassName() : i)); return i; }
        }
        System.out.println("  -> no screen started by " + a.getClass().getSimpleName());
        // Null tells callers no screen started; StartApp's loop ends on it.
        return null;
    }

    public static int id(String name) {
        // The lookup uses the app's package, not the test's; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "app.alsavik.alsavik");
    }

    public static View view(Activity a, String name) {
        View v = a.findViewById(id(name));
        // The screen's own views are searched first. Only when the view is missing there is the
        // latest dialog searched, and only while it shows.
        if (v == null) { Dialog d = ShadowDialog.getLatestDialog(); if (d != null && d.isShowing()) v = d.findViewById(id(name)); }
        if (v == null) throw new AssertionError("no view " + name + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** The row (or view) showing text on the screen or its dialog, each list scrolled through its rows to find it; null if none. */
    public static View row(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog's window is searched before the screen, since it sits on top; an empty
        // slot is skipped.
        for (View root : new View[]{d != null && d.isShowing() ? d.getWindow().getDecorView() : null, a.getWindow().getDecorView()}) {
            if (root == null) continue;
            View v = withText(root, text);
            // Climbs from the matched text to the child directly under a RecyclerView, so a click
            // lands on the whole row.
            for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent())
                if (c.getParent() instanceof androidx.recyclerview.widget.RecyclerView) return c;
            // A match outside any list is returned as it is.
            if (v != null) return v;
            // When no laid-out view matches, each visible list with an adapter is scrolled one
            // position at a time, idling 40 ms per step, until a bound row shows the text.
            for (androidx.recyclerview.widget.RecyclerView list : lists(root, new java.util.ArrayList<>()))
                for (int i = 0; list.getGlobalVisibleRect(new android.graphics.Rect()) && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    idle(40);
                    // findContainingItemView gives the row holding the text; when the text is not
                    // inside an item, it gives null and the text view itself is returned.
                    if ((v = withText(list, text)) != null) { View item = list.findContainingItemView(v); return item != null ? item : v; }
                }
        }
        return null;
    }

    private static View withText(View v, String text) {
        // Hidden or gone views are skipped with all their children, and the text must match
        // exactly.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static java.util.List<androidx.recyclerview.widget.RecyclerView> lists(View v, java.util.List<androidx.recyclerview.widget.RecyclerView> into) {
        if (v.getVisibility() != View.VISIBLE) return into;
        // A RecyclerView directly inside ViewPager2 holds the pager's pages, not rows, so it is
        // left out while its pages are still searched.
        if (v instanceof androidx.recyclerview.widget.RecyclerView && !(v.getParent() instanceof androidx.viewpager2.widget.ViewPager2)) into.add((androidx.recyclerview.widget.RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    public static void click(Activity a, String name) {
        System.out.println("  click " + name);
        // performClick calls the view's listener directly, whatever lies on top; touch() covers
        // the case where coverage matters.
        view(a, name).performClick();
        idle(500);
    }

    /** A finger's tap at the centre of [name] as the screen shows it: down and up through the window, so the view on top there takes it. */
    public static void touch(Activity a, String name) {
        View v = view(a, name);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: a 200 by 100 view at (40, 300) is tapped at (140, 350).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        System.out.println("  touch " + name);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Both events carry one timestamp, so the pair reads as a quick tap; each event is
            // recycled after dispatch.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
            // Dispatched through the activity, so the window's hierarchy decides which view
            // receives the touch.
            a.dispatchTouchEvent(e);
            e.recycle();
        }
        idle(500);
    }

    public static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
        idle(50);
    }

    public static void toast() {
        // Null when no toast has been shown.
        CharSequence t = ShadowToast.getTextOfLatestToast();
        System.out.println("  toast: " + t);
    }

    public static void screen(Activity a) {
        System.out.println("screen: " + a.getClass().getName());
        print(a.getWindow().getDecorView(), 1);
        // Every attached fragment is listed, and only those reporting isVisible are flagged as
        // visible.
        if (a instanceof FragmentActivity) for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            System.out.println("  fragment: " + f.getClass().getName() + (f.isVisible() ? " (visible)" : ""));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's views print one level deeper than the screen's, to set them apart.
        if (d != null && d.isShowing()) { System.out.println("  dialog: " + d.getClass().getName()); print(d.getWindow().getDecorView(), 2); }
        toast();
    }

    /** Saves what the screen shows as a PNG (the driver class needs @GraphicsMode(GraphicsMode.Mode.NATIVE)). */
    public static void shot(Activity a, String file) {
        View v = a.getWindow().getDecorView();
        // Width and height are at least 1, because a bitmap cannot be created with a zero size,
        // such as before the first layout.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        // PNG is lossless, so the quality of 100 has no effect; any write failure fails the run.
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(file)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("  shot: " + file);
    }

    public static void print(View view, int depth) {
        // Invisible or gone branches are left out entirely, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // Views with no id, or with an id missing from resources, print without one; the lookup's
        // exception is swallowed.
        try { if (view.getId() > 0) id = "#" + view.getResources().getResourceEntryName(view.getId()); } catch (Exception e) { }
        // A view with non-blank text prints that text on one line. Otherwise it prints only when
        // it is clickable and has an id, so unnamed containers stay silent.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            System.out.println("  ".repeat(depth) + id + " '" + ((TextView) view).getText().toString().replace('\n', ' ') + "'");
        else if (view.isClickable() && !id.isEmpty()) System.out.println("  ".repeat(depth) + id + " [clickable]");
        // Children print one level deeper, at two spaces per level.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth + 1);
    }
}
