/*
 * Binds a personal_gift_item layout to an image and two text views found by the IDs iv_gift,
 * tv_gift_name and tv_gift_count. Both inflate overloads build the tree and delegate to bind,
 * which checks the IDs in that order and throws on the first absent one, so a returned binding
 * never has a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Binding for one received gift on the profile: icon, name and how many were received.
 */
public final class PersonalGiftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvGiftName;

  /**
   * Only the view is held; whatever count it shows is the text callers set on it.
   */
  @NonNull
  public final TextView tvGiftCount;

  private PersonalGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift, @NonNull TextView tvGiftName, @NonNull TextView tvGiftCount) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvGiftName = tvGiftName;
    this.tvGiftCount = tvGiftCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated against parent but not attached, so the result is its own root; addView
    // attaches it when asked and needs parent non-null.
    View root = inflater.inflate(R.layout.personal_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalGiftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      return new PersonalGiftItemBinding((ConstraintLayout) rootView, ivGift, tvGiftName, tvGiftCount);
    }
    // Only reached through a break, with id naming the view that was not found; getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
