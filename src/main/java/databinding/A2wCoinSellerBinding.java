/*
 * Typed, non-null handles to the views of one inflated layout. inflate creates the view tree, and
 * bind finds each required child by id, failing on the first one absent instead of leaving a field
 * null. An instance exists only after every view was found, so callers never null-check the
 * fields. getRoot gives the ConstraintLayout the tree hangs from.
 */
package databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.alsavik.app.mvp.view.GiftView;

/**
 * View binding for layout a2w_coin_seller.xml: the coin seller chat's gift panel, whose send button
 * and recharge row carry the ids its click code matches (fj, x8).
 */
public final class A2wCoinSellerBinding implements ViewBinding {
  /**
   * This is the tree's root view; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the private constructor.
   */
  @NonNull
  public final Button btnSendGift;

  @NonNull
  public final GiftView gvIM;

  @NonNull
  public final ImageView ivRecharge;

  @NonNull
  public final LinearLayout llGiftRadio;

  @NonNull
  public final LinearLayout llGiftRecharge;

  @NonNull
  public final RadioButton rbtnGift1;

  @NonNull
  public final RadioButton rbtnGift11;

  @NonNull
  public final RadioButton rbtnGift33;

  @NonNull
  public final RadioButton rbtnGift77;

  @NonNull
  public final RadioGroup rgGift;

  @NonNull
  public final TextView tvGiftTitle;

  /**
   * This is the last view bind requires.
   */
  @NonNull
  public final TextView tvYueXiaBalance;

  /**
   * The constructor is private, so bind is the only way to build an instance, with every view
   * already found.
   */
  private A2wCoinSellerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSendGift, @NonNull GiftView gvIM, @NonNull ImageView ivRecharge, @NonNull LinearLayout llGiftRadio, @NonNull LinearLayout llGiftRecharge, @NonNull RadioButton rbtnGift1, @NonNull RadioButton rbtnGift11, @NonNull RadioButton rbtnGift33, @NonNull RadioButton rbtnGift77, @NonNull RadioGroup rgGift, @NonNull TextView tvGiftTitle, @NonNull TextView tvYueXiaBalance) {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A2wCoinSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A2wCoinSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand. parent must therefore be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.a2w_coin_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static A2wCoinSellerBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was not found.
    int id;
    // A labelled block: a missing view breaks out to the throw below; a complete set returns from
    // inside.
    missingId: {
      id = R.id.fj;
      // findChildViewById searches rootView's descendants through its children, not rootView
      // itself.
      Button btnSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGift == null) {
        break missingId;
      }

      // Each step sets id before the lookup, so the error message always reports the id that
      // failed.
      id = R.id.me;
      GiftView gvIM = ViewBindings.findChildViewById(rootView, id);
      if (gvIM == null) {
        break missingId;
      }

      id = R.id.py;
      ImageView ivRecharge = ViewBindings.findChildViewById(rootView, id);
      if (ivRecharge == null) {
        break missingId;
      }

      id = R.id.sh;
      LinearLayout llGiftRadio = ViewBindings.findChildViewById(rootView, id);
      if (llGiftRadio == null) {
        break missingId;
      }

      id = R.id.x8;
      LinearLayout llGiftRecharge = ViewBindings.findChildViewById(rootView, id);
      if (llGiftRecharge == null) {
        break missingId;
      }

      id = R.id.xo;
      // The four radio buttons are required as well; a layout lacking any one fails the whole
      // bind.
      RadioButton rbtnGift1 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift1 == null) {
        break missingId;
      }

      id = R.id.xp;
      RadioButton rbtnGift11 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift11 == null) {
        break missingId;
      }

      id = R.id.xq;
      RadioButton rbtnGift33 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift33 == null) {
        break missingId;
      }

      id = R.id.xr;
      RadioButton rbtnGift77 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnGift77 == null) {
        break missingId;
      }

      // rgGift is a separate required lookup; the radio buttons are found from rootView, not from
      // inside it.
      id = R.id.yf;
      RadioGroup rgGift = ViewBindings.findChildViewById(rootView, id);
      if (rgGift == null) {
        break missingId;
      }

      id = R.id.a66;
      TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.a9i;
      TextView tvYueXiaBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvYueXiaBalance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new A2wCoinSellerBinding((ConstraintLayout) rootView, btnSendGift, gvIM, ivRecharge, llGiftRadio, llGiftRecharge, rbtnGift1, rbtnGift11, rbtnGift33, rbtnGift77, rgGift, tvGiftTitle, tvYueXiaBalance);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
