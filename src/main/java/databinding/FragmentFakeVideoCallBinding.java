/*
 * Binds fragment_fake_video_call: accept and refuse controls, avatar, cover and region images, a
 * media3 PlayerView, a price tip view and four text views. inflate creates the tree and always
 * finishes in bind, which fetches each child by ID and stops with an exception at the first one
 * missing. The fields are final and assigned once, so the binding reflects exactly the view
 * instances found at bind time.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout fragment_fake_video_call.xml: typed handles to the views its callers use.
 */
public final class FragmentFakeVideoCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID R.id.ft, not from an ID matching the field's name. Renaming
   * either the field or that ID means changing the lookup in bind as well.
   */
  @NonNull
  public final View btnAccept;

  /**
   * Filled from R.id.g9, the second lookup in bind.
   */
  @NonNull
  public final View btnRefuse;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View priceFreeTipView;

  @NonNull
  public final TextView tvCallStatus;

  @NonNull
  public final TextView tvFreeNum;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPrice;

  private FragmentFakeVideoCallBinding(@NonNull ConstraintLayout rootView, @NonNull View btnAccept, @NonNull View btnRefuse, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull ImageView ivRegion, @NonNull PlayerView playerView, @NonNull View priceFreeTipView, @NonNull TextView tvCallStatus, @NonNull TextView tvFreeNum, @NonNull TextView tvNickname, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivRegion = ivRegion;
    this.playerView = playerView;
    this.priceFreeTipView = priceFreeTipView;
    this.tvCallStatus = tvCallStatus;
    this.tvFreeNum = tvFreeNum;
    this.tvNickname = tvNickname;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFakeVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attaching is never delegated to it;
    // addView does that step only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fake_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFakeVideoCallBinding bind(@NonNull View rootView) {
    int id;
    // The block runs ft, g9, then the named IDs in field order. If g9 is absent, ft passes, the
    // break leaves id at R.id.g9, and the message reports that resource name even when later views
    // are also absent.
    missingId: {
      id = R.id.ft;
      View btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.g9;
      View btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.price_free_tip_view;
      View priceFreeTipView = ViewBindings.findChildViewById(rootView, id);
      if (priceFreeTipView == null) {
        break missingId;
      }

      id = R.id.tv_call_status;
      TextView tvCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStatus == null) {
        break missingId;
      }

      id = R.id.tv_free_num;
      TextView tvFreeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Runs only once all eleven lookups have succeeded. The arguments follow the constructor
      // order exactly, so btnAccept receives the ft view and btnRefuse the g9 view.
      return new FragmentFakeVideoCallBinding((ConstraintLayout) rootView, btnAccept, btnRefuse, ivAvatar, ivCover, ivRegion, playerView, priceFreeTipView, tvCallStatus, tvFreeNum, tvNickname, tvPrice);
    }
    // getResourceName turns the numeric id kept from the failed step into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
