/*
 * Binds a dialog layout whose ConstraintLayout root holds twelve required child views of mixed
 * widget types: a button, a GiftView, an image, two linear layouts, four radio buttons, a radio
 * group and two texts. inflate builds the tree from the layout resource and passes the root to
 * bind. bind resolves each child in a fixed order and stores it in a public final field. The first
 * child that cannot be found stops the search and raises an exception naming its resource, so a
 * binding object exists only when every child was found.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import com.alsavik.app.mvp.view.GiftView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftDialogBinding implements ViewBinding {
    /**
     * The root is private and reached through getRoot, while the children are public so callers
     * can use widgets directly without findViewById.
     */
    private final ConstraintLayout rootView;
    public final Button btnSendGift;
    public final GiftView gvIM;
    public final ImageView ivRecharge;
    public final LinearLayout llGiftRadio;
    public final LinearLayout llGiftRecharge;
    public final RadioButton rbtnGift1;
    public final RadioButton rbtnGift11;
    public final RadioButton rbtnGift33;
    public final RadioButton rbtnGift77;
    public final RadioGroup rgGift;
    public final TextView tvGiftTitle;
    public final TextView tvYueXiaBalance;

    private GiftDialogBinding(ConstraintLayout rootView, Button btnSendGift, GiftView gvIM, ImageView ivRecharge,
            LinearLayout llGiftRadio, LinearLayout llGiftRecharge, RadioButton rbtnGift1, RadioButton rbtnGift11,
            RadioButton rbtnGift33, RadioButton rbtnGift77, RadioGroup rgGift, TextView tvGiftTitle,
            TextView tvYueXiaBalance) {
        this.rootView = rootView;
        this.btnSendGift = btnSendGift;
        this.gvIM = gvIM;
        this.ivRecharge = ivRecharge;
        this.llGiftRadio = llGiftRadio;
        this.llGiftRecharge = llGiftRecharge;
        this.rbtnGift1 = rbtnGift1;
        this.rbtnGift11 = rbtnGift11;
        this.rbtnGift33 = rbtnGift33;
        this.rbtnGift77 = rbtnGift77;
        this.rgGift = rgGift;
        this.tvGiftTitle = tvGiftTitle;
        this.tvYueXiaBalance = tvYueXiaBalance;
    }

    /**
     * Inflates with no parent, so the inflater builds no parent-derived layout parameters for the
     * root, and the caller must attach it.
     */
    public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the concrete
     * root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps root pointing at the
     * inflated layout. Letting the inflater attach would return the parent instead, and bind would
     * then search the wrong tree.
     */
    public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a2w, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a null result that breaks out of this block leaves
        // the message naming exactly that child. Children later in the order are not checked at
        // all.
        missingId: {
            id = R.id.er;
            Button btnSendGift = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSendGift == null) {
                break missingId;
            }
            id = R.id.me;
            // The cast assumes the view under this id is a GiftView. Another widget class under
            // the same id fails with ClassCastException, not with the missing-view message.
            GiftView gvIM = (GiftView) ViewBindings.findChildViewById(rootView, id);
            if (gvIM == null) {
                break missingId;
            }
            id = R.id.py;
            ImageView ivRecharge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRecharge == null) {
                break missingId;
            }
            id = R.id.sh;
            LinearLayout llGiftRadio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGiftRadio == null) {
                break missingId;
            }
            id = R.id.si;
            LinearLayout llGiftRecharge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGiftRecharge == null) {
                break missingId;
            }
            id = R.id.xo;
            // The four radio buttons are looked up on their own, apart from rgGift.
            // findChildViewById calls findViewById on each child of the root, so it finds them at
            // any depth, inside the group or not.
            RadioButton rbtnGift1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbtnGift1 == null) {
                break missingId;
            }
            id = R.id.xp;
            RadioButton rbtnGift11 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbtnGift11 == null) {
                break missingId;
            }
            id = R.id.xq;
            RadioButton rbtnGift33 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbtnGift33 == null) {
                break missingId;
            }
            id = R.id.xr;
            RadioButton rbtnGift77 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbtnGift77 == null) {
                break missingId;
            }
            id = R.id.yf;
            RadioGroup rgGift = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgGift == null) {
                break missingId;
            }
            id = R.id.a66;
            TextView tvGiftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTitle == null) {
                break missingId;
            }
            id = R.id.a9i;
            TextView tvYueXiaBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvYueXiaBalance == null) {
                break missingId;
            }
            // The root cast succeeds only if the view given to bind is a ConstraintLayout. Any
            // other root type throws ClassCastException here, after all the child lookups have
            // passed.
            return new GiftDialogBinding((ConstraintLayout) rootView, btnSendGift, gvIM,
                    ivRecharge, llGiftRadio, llGiftRecharge, rbtnGift1, rbtnGift11, rbtnGift33,
                    rbtnGift77, rgGift, tvGiftTitle, tvYueXiaBalance);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
