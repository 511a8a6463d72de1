/*
 * Exposes three ConstraintLayout rows and four SwitchButton controls found under a
 * ConstraintLayout root as final fields. The inflate overloads create the view tree from the
 * layout resource and pass its root to bind. bind can also be called on a tree the caller already
 * holds. It looks up the seven ids in order and either builds the holder or throws for the first
 * id it cannot find.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavik.app.mvp.view.SwitchButton;

public final class NotifySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPostLike;

  @NonNull
  public final ConstraintLayout clSystemMessage;

  @NonNull
  public final ConstraintLayout clUserFollow;

  @NonNull
  public final SwitchButton sbImMessage;

  @NonNull
  public final SwitchButton sbPostLike;

  @NonNull
  public final SwitchButton sbSystemMessage;

  @NonNull
  public final SwitchButton sbUserFollow;

  private NotifySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPostLike, @NonNull ConstraintLayout clSystemMessage,
      @NonNull ConstraintLayout clUserFollow, @NonNull SwitchButton sbImMessage,
      @NonNull SwitchButton sbPostLike, @NonNull SwitchButton sbSystemMessage,
      @NonNull SwitchButton sbUserFollow) {
    this.rootView = rootView;
    this.clPostLike = clPostLike;
    this.clSystemMessage = clSystemMessage;
    this.clUserFollow = clUserFollow;
    this.sbImMessage = sbImMessage;
    this.sbPostLike = sbPostLike;
    this.sbSystemMessage = sbSystemMessage;
    this.sbUserFollow = sbUserFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the view detached and without parent layout params, which suits a root
    // the caller will place on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a82, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifySettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The three row containers are resolved before any switch, so a missing row is reported even
      // when switches are also missing.
      id = R.id.gp;
      ConstraintLayout clPostLike = ViewBindings.findChildViewById(rootView, R.id.gp);
      if (clPostLike == null) {
        break missingId;
      }

      id = R.id.gr;
      ConstraintLayout clSystemMessage = ViewBindings.findChildViewById(rootView, R.id.gr);
      if (clSystemMessage == null) {
        break missingId;
      }

      id = R.id.gs;
      ConstraintLayout clUserFollow = ViewBindings.findChildViewById(rootView, R.id.gs);
      if (clUserFollow == null) {
        break missingId;
      }

      id = R.id.zt;
      // A view with this id that is not a SwitchButton throws ClassCastException at this
      // assignment, before the null check.
      SwitchButton sbImMessage = ViewBindings.findChildViewById(rootView, R.id.zt);
      if (sbImMessage == null) {
        break missingId;
      }

      // Worked case: if the layout lacks this view, the first four lookups succeed and id is left
      // at R.id.zu when the break runs. The message then names that id, and sbSystemMessage and
      // sbUserFollow are never searched.
      id = R.id.zu;
      SwitchButton sbPostLike = ViewBindings.findChildViewById(rootView, R.id.zu);
      if (sbPostLike == null) {
        break missingId;
      }

      id = R.id.zw;
      SwitchButton sbSystemMessage = ViewBindings.findChildViewById(rootView, R.id.zw);
      if (sbSystemMessage == null) {
        break missingId;
      }

      id = R.id.zx;
      SwitchButton sbUserFollow = ViewBindings.findChildViewById(rootView, R.id.zx);
      if (sbUserFollow == null) {
        break missingId;
      }

      // All seven children are non-null here. The root cast still throws ClassCastException for a
      // root of another type.
      return new NotifySettingsBinding((ConstraintLayout) rootView, clPostLike, clSystemMessage,
          clUserFollow, sbImMessage, sbPostLike, sbSystemMessage, sbUserFollow);
    }
    // The resource name, not the raw int, goes into the message, so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
