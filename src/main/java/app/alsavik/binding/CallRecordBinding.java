/*
 * Binds R.layout.call_record. inflate creates the tree and hands its root to bind, which looks up
 * two CircleImageViews and three TextViews in a fixed order. It builds an immutable binding only
 * when all five are present; otherwise it throws, naming the first missing id. The root must be a
 * ConstraintLayout because bind casts it.
 */
package app.alsavik.binding;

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
import com.base.common.view.CircleImageView;

/**
 * Binding for one video call record row.
 */
public final class CallRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the view under R.id.civ_avatar must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView civAvatar;

  /**
   * Also a CircleImageView; bind's cast applies to this id too.
   */
  @NonNull
  public final CircleImageView civCallRecordRegion;

  @NonNull
  public final TextView tvCallStats;

  @NonNull
  public final TextView tvCallTime;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private CallRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar,
      @NonNull CircleImageView civCallRecordRegion,
      @NonNull TextView tvCallStats,
      @NonNull TextView tvCallTime,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civCallRecordRegion = civCallRecordRegion;
    this.tvCallStats = tvCallStats;
    this.tvCallTime = tvCallTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each break leaves id on the view whose lookup returned null. For example, if tv_call_time is
    // missing, the three lookups before it succeed and the error reports R.id.tv_call_time.
    missingId: {
      id = R.id.civ_avatar;
      // The generic result is cast to CircleImageView on assignment, so a plain ImageView under
      // this id throws ClassCastException rather than reaching the null check.
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.civ_call_record_region;
      CircleImageView civCallRecordRegion = ViewBindings.findChildViewById(rootView, id);
      if (civCallRecordRegion == null) {
        break missingId;
      }

      id = R.id.tv_call_stats;
      TextView tvCallStats = ViewBindings.findChildViewById(rootView, id);
      if (tvCallStats == null) {
        break missingId;
      }

      id = R.id.tv_call_time;
      TextView tvCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new CallRecordBinding((ConstraintLayout) rootView, civAvatar, civCallRecordRegion, tvCallStats, tvCallTime, tvName);
    }
    // The numeric id is turned into its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
