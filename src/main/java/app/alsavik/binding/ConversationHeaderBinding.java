/*
 * Binds R.layout.conversation_header. The only inflate overload takes a parent and an attach flag,
 * and passes the new root to bind. bind requires one RecyclerView, rv_active, below the root. The
 * root is kept as a plain View, so any root type is accepted.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/** View binding for layout conversation_header.xml: the message tab's row of active users. */
public final class ConversationHeaderBinding implements ViewBinding {
  /**
   * Typed as View, so bind needs no cast and accepts whatever root the layout has.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvActive;

  private ConversationHeaderBinding(@NonNull View rootView, @NonNull RecyclerView rvActive) {
    this.rootView = rootView;
    this.rvActive = rvActive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationHeaderBinding bind(@NonNull View rootView) {
    // A single required view, so the check is done inline, without a label and a shared id
    // variable; the message still has the same form.
    RecyclerView rvActive = ViewBindings.findChildViewById(rootView, R.id.rv_active);
    if (rvActive == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_active)));
    }
    return new ConversationHeaderBinding(rootView, rvActive);
  }
}
