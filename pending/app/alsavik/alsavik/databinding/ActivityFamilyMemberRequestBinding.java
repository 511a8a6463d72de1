package app.alsavik.alsavik.databinding;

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
 * Holds the views of one inflated activity_family_member_request layout; every field is non-null once bind
 * returns.
 */
public final class ActivityFamilyMemberRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rvFamilyMemberRequest;

  private ActivityFamilyMemberRequestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBack, @NonNull SmartRefreshLayout srl, @NonNull RecyclerView rvFamilyMemberRequest) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.srl = srl;
    this.rvFamilyMemberRequest = rvFamilyMemberRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMemberRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMemberRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_family_member_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static ActivityFamilyMemberRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.rv_family_member_request;
      RecyclerView rvFamilyMemberRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilyMemberRequest == null) {
        break missingId;
      }

      return new ActivityFamilyMemberRequestBinding((ConstraintLayout) rootView, tvBack, srl, rvFamilyMemberRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
