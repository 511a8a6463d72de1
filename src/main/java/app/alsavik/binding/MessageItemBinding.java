/*
 * Holds typed references to the views of one message-row layout so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, which resolves each child by id in a fixed
 * order. It constructs the binding only when every lookup succeeds, and otherwise throws with the
 * first missing id. The layout root is stored twice, as rootView and as llMessageBg.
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

import app.alsavik.alsavik.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView civAvatar;

  @NonNull
  public final ImageView civMessageRegion;

  /**
   * Never looked up by id: bind assigns the root itself here, so changes made through this field
   * affect the whole layout.
   */
  @NonNull
  public final ConstraintLayout llMessageBg;

  @NonNull
  public final View point;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadNum;

  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView civAvatar,
      @NonNull ImageView civMessageRegion, @NonNull ConstraintLayout llMessageBg,
      @NonNull View point, @NonNull TextView tvContent, @NonNull TextView tvNickName,
      @NonNull TextView tvTime, @NonNull TextView tvUnreadNum) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civMessageRegion = civMessageRegion;
    this.llMessageBg = llMessageBg;
    this.point = point;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvUnreadNum = tvUnreadNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater derive layout params from it without attaching;
    // addView below does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so a missing R.id.gh, for instance, breaks out with id
    // equal to R.id.gh rather than R.id.g9.
    missingId: {
      id = R.id.g9;
      ImageView civAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.gh;
      ImageView civMessageRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (civMessageRegion == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a ConstraintLayout, before the
      // later lookups run.
      ConstraintLayout llMessageBg = (ConstraintLayout) rootView;

      id = R.id.wt;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.a5f;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.a7_;
      TextView tvNickName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.a8j;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.a90;
      TextView tvUnreadNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNum == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new MessageItemBinding((ConstraintLayout) rootView, civAvatar, civMessageRegion,
          llMessageBg, point, tvContent, tvNickName, tvTime, tvUnreadNum);
    }
    // getResourceName gives the package:type/entry form, so the message names the absent view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
