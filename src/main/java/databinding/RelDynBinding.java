/*
 * Binds the rel_dyn layout: a button handle, an EditText, a RecyclerView and an included title bar
 * exposed as its own binding. inflate creates the tree and passes the root to bind, which looks up
 * the four ids in order and throws a NullPointerException naming the first missing one. The title
 * bar view is then handed to TitleBarBinding.bind before the outer binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import app.alsavik.binding.TitleBarBinding;

/**
 * View binding for layout rel_dyn.xml: typed handles to the views its callers use.
 */
public final class RelDynBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnConfirm;

  @NonNull
  public final EditText editRelDyn;

  @NonNull
  public final RecyclerView rvReleDyn;

  /**
   * Holds the nested binding, not the view found under view_title_bar; code that needs the title
   * bar's children goes through it.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private RelDynBinding(@NonNull ConstraintLayout rootView, @NonNull View btnConfirm, @NonNull EditText editRelDyn, @NonNull RecyclerView rvReleDyn, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editRelDyn = editRelDyn;
    this.rvReleDyn = rvReleDyn;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelDynBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelDynBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rel_dyn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelDynBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edit_rel_dyn;
      EditText editRelDyn = ViewBindings.findChildViewById(rootView, id);
      if (editRelDyn == null) {
        break missingId;
      }

      id = R.id.rv_rele_dyn;
      RecyclerView rvReleDyn = ViewBindings.findChildViewById(rootView, id);
      if (rvReleDyn == null) {
        break missingId;
      }

      id = R.id.view_title_bar;
      // Looked up as plain View because its only use is as input to TitleBarBinding.bind; this
      // check only proves that the included root exists.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs after the null check, so it always receives a non-null view. Anything it throws
      // passes out of this bind unchanged, and no RelDynBinding is built.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new RelDynBinding((ConstraintLayout) rootView, btnConfirm, editRelDyn, rvReleDyn, binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
