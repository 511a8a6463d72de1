/*
 * Binds a month_sign_in layout to its close image, a RecyclerView, a TaskProgressView and two rows
 * of three text views each. inflate creates the tree and hands it to bind, which looks up all nine
 * children by ID in field order and throws on the first absent one. A binding therefore exists
 * only when every view was found. The texts are held as separate numbered fields, so code filling
 * them must address each one by name rather than by index.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.alsavik.app.view.TaskProgressView;

/**
 * View binding for layout month_sign_in.xml: typed handles to the views its callers use.
 */
public final class MonthSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * TaskProgressView is a custom view type; the lookup below casts the found view to it, so a
   * different view type under task_progress fails at bind time.
   */
  @NonNull
  public final TaskProgressView taskProgress;

  /**
   * tvAward1 to tvAward3 and tvMonth1 to tvMonth3 are found under the matching suffixed IDs,
   * tv_award1 to tv_award3 and tv_month1 to tv_month3.
   */
  @NonNull
  public final TextView tvAward1;

  @NonNull
  public final TextView tvAward2;

  @NonNull
  public final TextView tvAward3;

  @NonNull
  public final TextView tvMonth1;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvMonth3;

  private MonthSignInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView, @NonNull TaskProgressView taskProgress, @NonNull TextView tvAward1, @NonNull TextView tvAward2, @NonNull TextView tvAward3, @NonNull TextView tvMonth1, @NonNull TextView tvMonth2, @NonNull TextView tvMonth3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.taskProgress = taskProgress;
    this.tvAward1 = tvAward1;
    this.tvAward2 = tvAward2;
    this.tvAward3 = tvAward3;
    this.tvMonth1 = tvMonth1;
    this.tvMonth2 = tvMonth2;
    this.tvMonth3 = tvMonth3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the sign-in root itself; attachToParent then adds it
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.month_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthSignInBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups break out on the first null with id still set to that view's ID. Example:
    // with tv_award2 missing, ivClose, recyclerView, taskProgress and tvAward1 are found, the
    // break leaves id as R.id.tv_award2, and the three later lookups are skipped.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.task_progress;
      TaskProgressView taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.tv_award1;
      TextView tvAward1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward1 == null) {
        break missingId;
      }

      id = R.id.tv_award2;
      TextView tvAward2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward2 == null) {
        break missingId;
      }

      id = R.id.tv_award3;
      TextView tvAward3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAward3 == null) {
        break missingId;
      }

      id = R.id.tv_month1;
      TextView tvMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth1 == null) {
        break missingId;
      }

      id = R.id.tv_month2;
      TextView tvMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth2 == null) {
        break missingId;
      }

      id = R.id.tv_month3;
      TextView tvMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth3 == null) {
        break missingId;
      }

      return new MonthSignInBinding((ConstraintLayout) rootView, ivClose, recyclerView, taskProgress, tvAward1, tvAward2, tvAward3, tvMonth1, tvMonth2, tvMonth3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
