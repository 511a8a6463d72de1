/*
 * Binds the merge layout aa9, an SVGAImageView from the SVGA player library plus a text, into a
 * caller's parent. inflate attaches the merged views and binds the parent. bind resolves svga,
 * then text, by ID and throws naming the first one absent. Loading or playing an animation is left
 * to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.alsavik.alsavik.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding for layout aa9.xml: typed handles to the views its callers use.
 */
public final class ViewChatRoomGiftComboBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Looked up first, so a layout missing both views reports svga.
   */
  @NonNull
  public final SVGAImageView svga;

  @NonNull
  public final TextView text;

  private ViewChatRoomGiftComboBinding(@NonNull View rootView, @NonNull SVGAImageView svga, @NonNull TextView text) {
    this.rootView = rootView;
    this.svga = svga;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout has a merge root, so its views always go into the given parent. */
  @NonNull
  public static ViewChatRoomGiftComboBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.aa9, parent);
    // Binding the parent, not a new root, is required because the merge layout leaves no root view
    // to bind.
    return bind(parent);
  }

  @NonNull
  public static ViewChatRoomGiftComboBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.svga;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when both views are found; the root may be any View.
      return new ViewChatRoomGiftComboBinding((View) rootView, svga, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
