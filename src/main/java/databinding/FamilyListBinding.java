/*
 * Binds the family_list screen: a back control, a create-family frame and icon, a RecyclerView and
 * the SmartRefreshLayout named srl. inflate builds the tree and passes its root to bind, which
 * resolves the five children by ID and throws at the first one absent. The constructor then stores
 * them in final fields that callers read directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout family_list.xml: typed handles to the views its callers use.
 */
public final class FamilyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnTitleBack;

  @NonNull
  public final FrameLayout flCreateFamily;

  @NonNull
  public final ImageView ivCreateFamily;

  @NonNull
  public final RecyclerView rvFamily;

  /**
   * The view found under R.id.srl must be a SmartRefreshLayout or a subclass of it, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FamilyListBinding(@NonNull ConstraintLayout rootView, @NonNull View btnTitleBack, @NonNull FrameLayout flCreateFamily, @NonNull ImageView ivCreateFamily, @NonNull RecyclerView rvFamily, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.btnTitleBack = btnTitleBack;
    this.flCreateFamily = flCreateFamily;
    this.ivCreateFamily = ivCreateFamily;
    this.rvFamily = rvFamily;
    this.srl = srl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the family_list root itself; parent is
    // joined only through the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_title_back;
      View btnTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBack == null) {
        break missingId;
      }

      id = R.id.fl_create_family;
      FrameLayout flCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (flCreateFamily == null) {
        break missingId;
      }

      id = R.id.iv_create_family;
      ImageView ivCreateFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateFamily == null) {
        break missingId;
      }

      id = R.id.rv_family;
      RecyclerView rvFamily = ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      id = R.id.srl;
      // Unlike the other lookups, this one is cast explicitly. Casting null yields null, so a
      // missing srl still reaches the null check and the missing-view path.
      SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      return new FamilyListBinding((ConstraintLayout) rootView, btnTitleBack, flCreateFamily, ivCreateFamily, rvFamily, srl);
    }
    // Reached only through a break, with id holding the last ID tried. For example, when
    // btn_title_back is found but fl_create_family is not, the message names fl_create_family.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
