/*
 * Binds activity_family_member_list: a back view, the member RecyclerView, the SmartRefreshLayout
 * srl and the apply-list text view. bind is the single place where children are resolved; the
 * inflate overloads only produce a root for it. The returned object keeps the same view instances
 * in final fields for as long as it is held.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for layout activity_family_member_list.xml: typed handles to the views its callers use.
 */
public final class ActivityFamilyMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnTitleBack;

  @NonNull
  public final RecyclerView rvFamilyMember;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvApplyList;

  private ActivityFamilyMemberListBinding(@NonNull ConstraintLayout rootView, @NonNull View btnTitleBack, @NonNull RecyclerView rvFamilyMember, @NonNull SmartRefreshLayout srl, @NonNull TextView tvApplyList) {
    this.rootView = rootView;
    this.btnTitleBack = btnTitleBack;
    this.rvFamilyMember = rvFamilyMember;
    this.srl = srl;
    this.tvApplyList = tvApplyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent is available; the inflated root gets no LayoutParams from its XML and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create LayoutParams of the parent's type;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_family_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMemberListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, and the missing-view message is built from its last
    // value.
    int id;
    missingId: {
      id = R.id.btn_title_back;
      View btnTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBack == null) {
        break missingId;
      }

      id = R.id.rv_family_member;
      RecyclerView rvFamilyMember = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilyMember == null) {
        break missingId;
      }

      id = R.id.srl;
      // A view under srl that is not a SmartRefreshLayout throws ClassCastException here instead
      // of reaching the missing-view error.
      SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_apply_list;
      TextView tvApplyList = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyList == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root itself must be a
      // ConstraintLayout or the cast throws.
      return new ActivityFamilyMemberListBinding((ConstraintLayout) rootView, btnTitleBack, rvFamilyMember, srl, tvApplyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
