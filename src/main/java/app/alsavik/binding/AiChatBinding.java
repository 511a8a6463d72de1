/*
 * Binds one inflated layout to its root and thirteen children found by id, each kept as a typed
 * final field. inflate builds the tree and delegates to bind, which looks the children up in a
 * fixed order and throws at the first one that is absent. Unlike AccountSafetyBinding, the child
 * with id R.id.b07 is stored as a plain ConstraintLayout rather than wrapped in a nested binding,
 * so nothing inside it is checked.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;
import app.lorletor.alsavik.view.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final FrameLayout keyboardView;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final FrameLayout tipView;

  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Private; bind is the only caller and passes it views it has already null-checked.
   */
  private AiChatBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomView,
      @NonNull ImageView btnSend, @NonNull EditText etContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivReset, @NonNull FrameLayout keyboardView,
      @NonNull MyRecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull FrameLayout tipView, @NonNull ImageView tvRole, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewTitleBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.keyboardView = keyboardView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tipView = tipView;
    this.tvRole = tvRole;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; a non-null parent is
    // still used for its layout parameters.
    View root = inflater.inflate(R.layout.a7p, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the throw at the end of the method, with the
    // failing id left in id.
    missingId: {
      id = R.id.db;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.eq;
      // findChildViewById is generic, so the found view is cast to the declared type here. A view
      // of another type under this id throws ClassCastException rather than being reported as
      // missing.
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.jd;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.om;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.q3;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ro;
      FrameLayout keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.y7;
      // MyRecyclerView and the SmartRefreshLayout below are matched by type the same way, so the
      // layout must declare those classes, or subclasses, for these ids.
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a11;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a3y;
      FrameLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.a84;
      ImageView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.a8k;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.a8p;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.b07;
      // Kept as the raw ConstraintLayout; its own children are not looked up, so their absence is
      // not detected here.
      ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // The root itself is not found by id but cast, so a layout whose root is another type throws
      // ClassCastException.
      return new AiChatBinding((ConstraintLayout) rootView, bottomView, btnSend, etContent, ivBack,
          ivReset, keyboardView, recyclerView, smartRefreshLayout, tipView, tvRole, tvTip, tvTitle,
          viewTitleBar);
    }
    // Reached only through a break. For example, if only btnSend is absent, id is R.id.eq here and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
