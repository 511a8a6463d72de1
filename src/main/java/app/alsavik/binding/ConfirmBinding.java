/*
 * Wraps a layout whose root is a FrameLayout with one required TextView, btnConfirm. inflate
 * builds the view tree and passes it to bind, which finds that child and throws if it is absent.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView btnConfirm;

    private ConfirmBinding(FrameLayout rootView, TextView btnConfirm) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build layout parameters. Attaching happens
     * afterwards with addView, so a true attachToParent needs a non-null parent.
     */
    public static ConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfirmBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw below, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.e1;
            TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            return new ConfirmBinding((FrameLayout) rootView, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
