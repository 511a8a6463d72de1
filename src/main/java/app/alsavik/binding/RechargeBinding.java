/*
 * Binds a layout whose ConstraintLayout root holds eleven required children: two text buttons, a
 * back image, four text views and four linear layouts. inflate builds the tree from the layout
 * resource and hands the root to bind. bind resolves the children one at a time in declaration
 * order, stops at the first one missing and throws with that resource name. Only a fully resolved
 * set reaches the private constructor.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnMore;
    public final TextView btnPay;
    public final ImageView ivBack;
    public final TextView text1;
    public final TextView text2;
    public final TextView tvPrice;
    public final TextView tvPriceDesc;
    /**
     * Only four linear layouts are bound here. The numbering skips 2, so bind looks them up in the
     * order view1, view3, view4, view5.
     */
    public final LinearLayout view1;
    public final LinearLayout view3;
    public final LinearLayout view4;
    public final LinearLayout view5;

    /**
     * Parameter order must match the argument order in bind exactly. Several parameters share the
     * type TextView or LinearLayout, so a swapped pair would still compile and put widgets in the
     * wrong fields.
     */
    private RechargeBinding(ConstraintLayout rootView, TextView btnMore, TextView btnPay, ImageView ivBack,
            TextView text1, TextView text2, TextView tvPrice, TextView tvPriceDesc, LinearLayout view1,
            LinearLayout view3, LinearLayout view4, LinearLayout view5) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.btnPay = btnPay;
        this.ivBack = ivBack;
        this.text1 = text1;
        this.text2 = text2;
        this.tvPrice = tvPrice;
        this.tvPriceDesc = tvPriceDesc;
        this.view1 = view1;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * addView is called without an index, so a true attachToParent puts the root after the
     * parent's existing children.
     */
    public static RechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a8c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RechargeBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below writes id before searching. A break therefore carries the failing id
        // to the error message, and the remaining lookups are skipped.
        missingId: {
            id = R.id.ef;
            TextView btnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.en;
            TextView btnPay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }
            id = R.id.om;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.a3a;
            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            id = R.id.a3b;
            TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }
            // This id is also used by ProductItemBinding.tvPrice. findChildViewById searches only
            // below this root, so there is no clash.
            id = R.id.a7i;
            TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.a7k;
            TextView tvPriceDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDesc == null) {
                break missingId;
            }
            // A null for any of the four linear layouts aborts the whole bind, even though the
            // text views before it were found.
            id = R.id.azo;
            LinearLayout view1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            id = R.id.azq;
            LinearLayout view3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }
            id = R.id.azr;
            LinearLayout view4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }
            id = R.id.azs;
            LinearLayout view5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }
            // This is reached only after all eleven lookups succeed. The root must be a
            // ConstraintLayout or the cast throws.
            return new RechargeBinding((ConstraintLayout) rootView, btnMore, btnPay, ivBack, text1, text2,
                    tvPrice, tvPriceDesc, view1, view3, view4, view5);
        }
        // The NullPointerException carries the resource name, such as the entry for R.id.azs if
        // only view5 is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
