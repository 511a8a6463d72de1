/*
 * Binds an item layout whose ConstraintLayout root holds an AspectRatioFrameLayout, an image and
 * four text views. inflate builds the tree, and bind checks six children in declaration order and
 * throws naming the first one missing. A returned binding therefore has every public field
 * non-null.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AspectRatioFrameLayout content;
    public final ImageView image;
    public final TextView tvBonus;
    public final TextView tvCoins;
    public final TextView tvPrice;
    public final TextView tvTitle;

    private ProductItemBinding(ConstraintLayout rootView, AspectRatioFrameLayout content, ImageView image,
            TextView tvBonus, TextView tvCoins, TextView tvPrice, TextView tvTitle) {
        this.rootView = rootView;
        this.content = content;
        this.image = image;
        this.tvBonus = tvBonus;
        this.tvCoins = tvCoins;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    /**
     * The one-argument form inflates with no parent. The root stays unattached and gets no layout
     * parameters based on a parent.
     */
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent with attachToRoot false lets the inflater build layout parameters from
     * the parent's type. The root stays detached until the explicit addView.
     */
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hg;
            // AspectRatioFrameLayout comes from media3 ui. The cast needs the layout to declare
            // that exact class, or a subclass of it, under this id.
            AspectRatioFrameLayout content = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.n7;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.a4w;
            TextView tvBonus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBonus == null) {
                break missingId;
            }
            id = R.id.a5c;
            TextView tvCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }
            // RechargeBinding uses the same price id. Each lookup is scoped to the root passed to
            // bind, so the two layouts do not interfere.
            id = R.id.a7i;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.a8p;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // This is reached only when all six lookups returned non-null views.
            return new ProductItemBinding((ConstraintLayout) rootView, content, image,
                    tvBonus, tvCoins, tvPrice, tvTitle);
        }
        // id holds the lookup that failed. For example, if the image lookup returns null, id is
        // still R.id.n7 and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
