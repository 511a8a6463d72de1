/*
 * Wraps a family_item root and its tv_join text view, created either through inflate or by calling
 * bind on an existing root; both paths end in bind, which requires that view to exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout family_item.xml: typed handles to the views its callers use.
 */
public final class FamilyItemBinding implements ViewBinding {
  /**
   * Set from the bound root after bind casts it to ConstraintLayout; getRoot returns this same
   * instance every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvJoin;

  private FamilyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item root. When attachToParent is true it is
    // then added to parent, and either way bind sees the same root.
    View root = inflater.inflate(R.layout.family_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemBinding bind(@NonNull View rootView) {
    int id;
    // Only tv_join is required, so a missing tv_join is the single failure this block can report.
    missingId: {
      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      return new FamilyItemBinding((ConstraintLayout) rootView, tvJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
