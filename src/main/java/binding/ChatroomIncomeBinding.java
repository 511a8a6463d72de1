/*
 * Holds the views of the chatroom_income layout: a back text, two tab texts and a ViewPager2.
 * inflate builds the layout and passes its root to bind, which looks the four children up in field
 * order and fails on the first one absent. Screens then take getRoot as content and reach the
 * pager and texts through the public fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.alsavik.alsavik.R;

/**
 * Binding for the chat room income screen: two tabs over a pager.
 */
public final class ChatroomIncomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvSoundWave;

  @NonNull
  public final ViewPager2 vp;

  private ChatroomIncomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBack,
      @NonNull TextView tvFlow,
      @NonNull TextView tvSoundWave,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvFlow = tvFlow;
    this.tvSoundWave = tvSoundWave;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomIncomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so on a break it names the view that failed. With tv_back
    // found and tv_flow absent, the exception text ends in id/tv_flow and the later views are not
    // searched.
    missingId: {
      id = R.id.tv_back;
      // ViewBindings.findChildViewById searches below each direct child of the root, never the
      // root itself. A view with the right id but another class fails with ClassCastException at
      // this assignment rather than with the missing-view exception.
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_sound_wave;
      TextView tvSoundWave = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundWave == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ChatroomIncomeBinding((ConstraintLayout) rootView, tvBack, tvFlow, tvSoundWave, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
