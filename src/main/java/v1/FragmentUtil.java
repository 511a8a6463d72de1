/*
 * Each fragment lives in the FragmentManager under the tag "fragment_type_<type>", so every lookup
 * goes by tag and this class keeps no list of fragments. Commits run at once, so a fragment that
 * was just added is found by the next call. Only currentType is kept here, and it is not saved, so
 * it starts at 0 again.
 */
package v1;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The fragments of one screen, each added once under a type number into one container and shown
 * one at a time: the current type is the one last shown (0 before any).
 */
public class FragmentUtil {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private int currentType;

    public FragmentUtil(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    private static String tag(int type) {
        return "fragment_type_" + type;
    }

    public int getCurrentType() {
        return currentType;
    }

    @Nullable
    public Fragment getFragment(int type) {
        return fragmentManager.findFragmentByTag(tag(type));
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return getFragment(currentType);
    }

    public boolean isAdded(int type) {
        return getFragment(type) != null;
    }

    /** Adds [fragment] hidden under [type]; a null fragment adds nothing. */
    public void add(@Nullable Fragment fragment, int type) {
        if (fragment == null) {
            return;
        }
        // The fragment is hidden when added, so nothing shows until show or switchTo is called.
        fragmentManager.beginTransaction().add(containerId, fragment, tag(type)).hide(fragment).commitNowAllowingStateLoss();
    }

    public void hide(int type) {
        Fragment fragment = getFragment(type);
        if (fragment != null) {
            fragmentManager.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
        }
    }

    /** Shows [type] and makes it the current type. */
    public void show(int type) {
        Fragment fragment = getFragment(type);
        if (fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commitNowAllowingStateLoss();
        }
        // Set even when no fragment is under type, so getCurrentFragment then returns null.
        currentType = type;
    }

    /** Hides the current fragment and shows [type]. */
    public void switchTo(int type) {
        // Switching from 1 to 2 hides type 1 and shows type 2; switching to the current type only
        // shows it again.
        if (type != currentType) {
            hide(currentType);
        }
        show(type);
    }
}
