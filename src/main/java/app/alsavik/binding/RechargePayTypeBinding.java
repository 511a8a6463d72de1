/*
 * Binds a layout whose ConstraintLayout root holds an AppCompat image, two AppCompat text views
 * and a plain TextView. inflate builds the tree and bind resolves the four children in order. bind
 * throws on the first missing one, so a constructed binding always holds all four.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance is immutable after bind. A new row view needs a new bind call, because the fields
 * cannot be pointed at other views.
 */
public final class RechargePayTypeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivRechargePayType;
    public final AppCompatTextView tvRechargePayTypeChannelName;
    /**
     * This field is typed TextView while its neighbours are AppCompatTextView. Because
     * AppCompatTextView extends TextView, the layout may use either class for this id, but the
     * other two ids must be AppCompat views or their casts fail.
     */
    public final TextView tvRechargePayTypePrice;
    public final AppCompatTextView tvRechargePayTypeSave;

    private RechargePayTypeBinding(ConstraintLayout rootView, AppCompatImageView ivRechargePayType,
            AppCompatTextView tvRechargePayTypeChannelName, TextView tvRechargePayTypePrice,
            AppCompatTextView tvRechargePayTypeSave) {
        this.rootView = rootView;
        this.ivRechargePayType = ivRechargePayType;
        this.tvRechargePayTypeChannelName = tvRechargePayTypeChannelName;
        this.tvRechargePayTypePrice = tvRechargePayTypePrice;
        this.tvRechargePayTypeSave = tvRechargePayTypeSave;
    }

    /**
     * Inflates detached, with no parent. The caller is responsible for attaching the returned
     * root.
     */
    public static RechargePayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated against parent for layout parameters only. Attachment, if asked for,
     * is a separate addView, so a null parent with attachToParent true cannot work.
     */
    public static RechargePayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a3s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RechargePayTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pz;
            // If the layout declares a plain ImageView under this id, the AppCompatImageView cast
            // throws ClassCastException, not the missing-view error.
            AppCompatImageView ivRechargePayType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRechargePayType == null) {
                break missingId;
            }
            id = R.id.a7v;
            AppCompatTextView tvRechargePayTypeChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRechargePayTypeChannelName == null) {
                break missingId;
            }
            id = R.id.a7w;
            TextView tvRechargePayTypePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRechargePayTypePrice == null) {
                break missingId;
            }
            id = R.id.a7x;
            AppCompatTextView tvRechargePayTypeSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRechargePayTypeSave == null) {
                break missingId;
            }
            // This is reached only when all four lookups are non-null. The root cast requires a
            // ConstraintLayout.
            return new RechargePayTypeBinding((ConstraintLayout) rootView, ivRechargePayType,
                    tvRechargePayTypeChannelName, tvRechargePayTypePrice, tvRechargePayTypeSave);
        }
        // getResourceName turns the failing id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
