/*
 * Builds the typed view holder for family_details: a root ConstraintLayout plus a frame, an image,
 * a member list and eight text views. The usual path is inflate, which creates the tree and passes
 * its root to bind. bind finds the eleven children by ID in a fixed order and constructs the
 * binding only after all are found. Every field is final and assigned once, so a caller can keep
 * the binding as long as it uses the same view tree and read rvMember or the text views at any
 * time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout family_details.xml: typed handles to the views its callers use.
 */
public final class FamilyDetailsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final ImageView ivFamilyPortrait;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFamilyMemberCount;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvType;

  private FamilyDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMore, @NonNull ImageView ivFamilyPortrait, @NonNull RecyclerView rvMember, @NonNull TextView tvBack, @NonNull TextView tvFamilyMemberCount, @NonNull TextView tvFamilyName, @NonNull TextView tvIntro, @NonNull TextView tvJoin, @NonNull TextView tvLevel, @NonNull TextView tvNotice, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flMore = flMore;
    this.ivFamilyPortrait = ivFamilyPortrait;
    this.rvMember = rvMember;
    this.tvBack = tvBack;
    this.tvFamilyMemberCount = tvFamilyMemberCount;
    this.tvFamilyName = tvFamilyName;
    this.tvIntro = tvIntro;
    this.tvJoin = tvJoin;
    this.tvLevel = tvLevel;
    this.tvNotice = tvNotice;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters and never attaches. Attaching, when
    // requested, happens through addView, so the view bound below is this layout's root rather
    // than parent.
    View root = inflater.inflate(R.layout.family_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fl_more, iv_family_portrait, rv_member, then the text views, and
    // the first miss ends the block. For instance, a layout lacking both tv_intro and tv_type
    // reports only tv_intro, because that lookup comes first and breaks with id set to
    // R.id.tv_intro.
    missingId: {
      id = R.id.fl_more;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.iv_family_portrait;
      ImageView ivFamilyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyPortrait == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_family_member_count;
      TextView tvFamilyMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what makes the @NonNull
      // fields hold. The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FamilyDetailsBinding((ConstraintLayout) rootView, flMore, ivFamilyPortrait, rvMember, tvBack, tvFamilyMemberCount, tvFamilyName, tvIntro, tvJoin, tvLevel, tvNotice, tvType);
    }
    // Turns the saved numeric id into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
