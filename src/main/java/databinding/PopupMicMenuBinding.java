/*
 * Binds the popup_mic_menu layout: its root ConstraintLayout, two handles held only as View and
 * two ImageViews. Either inflate overload inflates without attaching, adds the root to the parent
 * when asked, and calls bind. bind resolves the four ids in order and builds the binding only if
 * all exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;

/**
 * View binding for layout popup_mic_menu.xml: typed handles to the views its callers use.
 */
public final class PopupMicMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * allMic and allRoom are typed only as View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View allMic;

  @NonNull
  public final View allRoom;

  @NonNull
  public final ImageView micCheckbox;

  @NonNull
  public final ImageView roomCheckbox;

  private PopupMicMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View allMic, @NonNull View allRoom, @NonNull ImageView micCheckbox, @NonNull ImageView roomCheckbox) {
    this.rootView = rootView;
    this.allMic = allMic;
    this.allRoom = allRoom;
    this.micCheckbox = micCheckbox;
    this.roomCheckbox = roomCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMicMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMicMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_mic_menu, parent, false);
    // Asking to attach with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMicMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path with id still set. With
    // all_mic and all_room present but mic_checkbox absent, the message ends in id/mic_checkbox
    // and room_checkbox is never searched.
    missingId: {
      id = R.id.all_mic;
      View allMic = ViewBindings.findChildViewById(rootView, id);
      if (allMic == null) {
        break missingId;
      }

      id = R.id.all_room;
      View allRoom = ViewBindings.findChildViewById(rootView, id);
      if (allRoom == null) {
        break missingId;
      }

      id = R.id.mic_checkbox;
      ImageView micCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (micCheckbox == null) {
        break missingId;
      }

      id = R.id.room_checkbox;
      ImageView roomCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (roomCheckbox == null) {
        break missingId;
      }

      return new PopupMicMenuBinding((ConstraintLayout) rootView, allMic, allRoom, micCheckbox, roomCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
