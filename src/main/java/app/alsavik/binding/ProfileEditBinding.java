/*
 * Binds a layout's text inputs, images, RecyclerView, plain views, inner ConstraintLayouts and a
 * nested title-bar binding as final fields. Both inflate overloads delegate to bind, which checks
 * thirty child ids in a fixed order and then binds the title bar through its own binding. It
 * builds the object only if everything resolves. A failed lookup aborts with a
 * NullPointerException naming the first missing id, so no partially filled binding is ever
 * returned. Instances keep only these references and add no behaviour of their own.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavik.alsavik.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; unlike the other fields it is not found by id
   * but is the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText etAbout;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClearNickname;

  @NonNull
  public final ImageView ivRegion;

  /**
   * line1 to line3 are typed as plain View, so bind accepts any widget class under their ids and
   * only checks presence.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvAlbumTip;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvAvatarTip;

  @NonNull
  public final TextView tvAvatarTitle;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvHeightTitle;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvOccupationTitle;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TextView tvWeightTitle;

  /**
   * view1 to view3 are child ConstraintLayouts found by id, distinct from the root
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  /**
   * Holds a nested binding built by TitleBarBinding.bind from the view with id R.id.b07, not that
   * View itself.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull TextView btnConfirm,
      @NonNull EditText etAbout, @NonNull EditText etHeight, @NonNull EditText etNickname,
      @NonNull EditText etWeight, @NonNull ImageView ivAvatar, @NonNull ImageView ivClearNickname,
      @NonNull ImageView ivRegion, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvAlbumTip, @NonNull TextView tvAlbumTitle,
      @NonNull TextView tvAvatarTip, @NonNull TextView tvAvatarTitle, @NonNull TextView tvGender,
      @NonNull TextView tvGenderTitle, @NonNull TextView tvHeightTitle,
      @NonNull TextView tvNicknameTitle, @NonNull TextView tvOccupation,
      @NonNull TextView tvOccupationTitle, @NonNull TextView tvProfileTitle,
      @NonNull TextView tvRegionTitle, @NonNull TextView tvWeightTitle,
      @NonNull ConstraintLayout view1, @NonNull ConstraintLayout view2,
      @NonNull ConstraintLayout view3, @NonNull TitleBarBinding viewTitleBar) {
    // The constructor only stores references; being private, every instance comes through bind
    // with all views already verified.
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.btnConfirm = btnConfirm;
    this.etAbout = etAbout;
    this.etHeight = etHeight;
    this.etNickname = etNickname;
    this.etWeight = etWeight;
    this.ivAvatar = ivAvatar;
    this.ivClearNickname = ivClearNickname;
    this.ivRegion = ivRegion;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvAboutTitle = tvAboutTitle;
    this.tvAlbumTip = tvAlbumTip;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvAvatarTip = tvAvatarTip;
    this.tvAvatarTitle = tvAvatarTitle;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvHeightTitle = tvHeightTitle;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvOccupation = tvOccupation;
    this.tvOccupationTitle = tvOccupationTitle;
    this.tvProfileTitle = tvProfileTitle;
    this.tvRegionTitle = tvRegionTitle;
    this.tvWeightTitle = tvWeightTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout params; addView then attaches,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a7v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block gives one exit for all thirty checks: break leaves id holding the id just
    // tried, which the code after the block reports.
    missingId: {
      id = R.id.c1;
      // A view with this id but of another class fails this cast with ClassCastException rather
      // than taking the missing-view path.
      RecyclerView albumRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      // btnConfirm is typed as TextView, so a Button in the layout also satisfies the cast as a
      // subclass.
      id = R.id.e1;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The four EditText lookups run consecutively; a missing etAbout stops bind before etHeight
      // is even searched.
      id = R.id.jf;
      EditText etAbout = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAbout == null) {
        break missingId;
      }

      id = R.id.ji;
      EditText etHeight = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.jj;
      EditText etNickname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.jn;
      EditText etWeight = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      // R.id.qr is also the avatar id in VipDialogBinding; lookups are scoped to this root, so the
      // shared id does not collide.
      id = R.id.qr;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.qy;
      ImageView ivClearNickname = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClearNickname == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ivRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // Plain View lookups need no cast, so only absence can fail here.
      id = R.id.s7;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.s8;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.s9;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.a9k;
      TextView tvAboutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.a9m;
      TextView tvAlbumTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTip == null) {
        break missingId;
      }

      id = R.id.a9n;
      TextView tvAlbumTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.a9s;
      TextView tvAvatarTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTip == null) {
        break missingId;
      }

      id = R.id.a9t;
      TextView tvAvatarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTitle == null) {
        break missingId;
      }

      id = R.id.a_e;
      TextView tvGender = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.a_f;
      TextView tvGenderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.a_h;
      TextView tvHeightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeightTitle == null) {
        break missingId;
      }

      id = R.id.a_q;
      TextView tvNicknameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.a_s;
      TextView tvOccupation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.a_t;
      TextView tvOccupationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOccupationTitle == null) {
        break missingId;
      }

      id = R.id.a_y;
      TextView tvProfileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.aa2;
      TextView tvRegionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.ayr;
      TextView tvWeightTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      // The ConstraintLayout casts below require that class or a subclass under these ids.
      id = R.id.azo;
      ConstraintLayout view1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.azp;
      ConstraintLayout view2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.azq;
      ConstraintLayout view3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The title bar is first checked as a plain View so its absence is reported as R.id.b07 like
      // any other missing child.
      id = R.id.b07;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after every outer check has passed; any exception from TitleBarBinding.bind
      // propagates out of this method unchanged, since nothing here catches it.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The root is cast again for the rootView field; argument order must match the constructor's
      // parameter list exactly, since many parameters share the TextView type and a swap would
      // still compile.
      return new ProfileEditBinding((ConstraintLayout) rootView, albumRecyclerView, btnConfirm,
          etAbout, etHeight, etNickname, etWeight, ivAvatar, ivClearNickname, ivRegion, line1,
          line2, line3, tvAboutTitle, tvAlbumTip, tvAlbumTitle, tvAvatarTip, tvAvatarTitle, tvGender,
          tvGenderTitle, tvHeightTitle, tvNicknameTitle, tvOccupation, tvOccupationTitle,
          tvProfileTitle, tvRegionTitle, tvWeightTitle, view1, view2, view3, binding_viewTitleBar);
    }
    // Only reached through a break, so id names the first lookup that returned null;
    // getResourceName turns it into the package:type/entry text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
