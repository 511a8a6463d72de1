/*
 * Binds a layout whose ConstraintLayout root holds a close image and a media3 PlayerView. inflate
 * builds the tree and bind checks the close image first, then the player, and throws on the first
 * one missing.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final PlayerView playerView;

    private PlayerDialogBinding(ConstraintLayout rootView, ImageView ivClose, PlayerView playerView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.playerView = playerView;
    }

    /**
     * The root is assigned only in the private constructor, which only bind calls, and only after
     * both lookups succeed.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent, but the method still returns this
     * binding and not the parent.
     */
    public static PlayerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ox;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ws;
            // The PlayerView is stored just as it was found. No player is set on it here, so the
            // caller has to attach one before playback.
            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            return new PlayerDialogBinding((ConstraintLayout) rootView, ivClose, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
