/*
 * Binds a layout whose RelativeLayout root holds an image and a text. bind requires both, checking
 * the image first, and throws naming the first one absent.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectedLabelBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView ivSelectedLabel;
    public final TextView tvSelectedLabel;

    private SelectedLabelBinding(RelativeLayout rootView, ImageView ivSelectedLabel, TextView tvSelectedLabel) {
        this.rootView = rootView;
        this.ivSelectedLabel = ivSelectedLabel;
        this.tvSelectedLabel = tvSelectedLabel;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SelectedLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent receives the root through addView. The return value is
     * still this binding, whose getRoot is the inflated layout.
     */
    public static SelectedLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a3w, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The local String below reuses the label's name. Java keeps labels and variables in separate
     * namespaces, so this is legal.
     */
    public static SelectedLabelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image is checked first, so if both children are missing, the message names this
            // id.
            id = R.id.q5;
            ImageView ivSelectedLabel = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedLabel == null) {
                break missingId;
            }
            id = R.id.a88;
            TextView tvSelectedLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedLabel == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout. Binding a view of
            // another type throws ClassCastException here.
            return new SelectedLabelBinding((RelativeLayout) rootView, ivSelectedLabel, tvSelectedLabel);
        }
        // This is reached only through a break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
