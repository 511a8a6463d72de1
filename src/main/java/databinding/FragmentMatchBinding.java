/*
 * Inflates fragment_match and binds its views. Both inflate overloads end in bind, which looks up
 * eight child views by id and stores them in final fields next to the root ConstraintLayout. bind
 * can also be called alone on a view that was inflated elsewhere. If an id is missing, bind throws
 * a NullPointerException that names it, so a returned instance has every field set.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding for layout fragment_match.xml: typed handles to the views its callers use.
 */
public final class FragmentMatchBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout instead
   * of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnGoddessMatch;

  @NonNull
  public final View btnMatch;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvGoddessMatchPrice;

  @NonNull
  public final TextView tvMatchPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCoupon;

  private FragmentMatchBinding(@NonNull ConstraintLayout rootView, @NonNull View btnGoddessMatch, @NonNull View btnMatch, @NonNull SVGAImageView svgaImageView, @NonNull TextView tvCoupon, @NonNull TextView tvGoddessMatchPrice, @NonNull TextView tvMatchPrice, @NonNull TextView tvTitle, @NonNull View viewCoupon) {
    this.rootView = rootView;
    this.btnGoddessMatch = btnGoddessMatch;
    this.btnMatch = btnMatch;
    this.svgaImageView = svgaImageView;
    this.tvCoupon = tvCoupon;
    this.tvGoddessMatchPrice = tvGoddessMatchPrice;
    this.tvMatchPrice = tvMatchPrice;
    this.tvTitle = tvTitle;
    this.viewCoupon = viewCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when a parent is given. The
    // parent then only supplies layout params, and inflate returns the layout's own root instead
    // of the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. A failed lookup breaks out of it while id still holds the id just
    // tried, so the code after the block knows which view was missing.
    missingId: {
      // Lookups run in a fixed order and the first absent one is reported. If both tv_coupon and
      // tv_title were absent, the message would name tv_coupon.
      id = R.id.btn_goddess_match;
      View btnGoddessMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnGoddessMatch == null) {
        break missingId;
      }

      id = R.id.btn_match;
      View btnMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnMatch == null) {
        break missingId;
      }

      id = R.id.svga_image_view;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_goddess_match_price;
      TextView tvGoddessMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoddessMatchPrice == null) {
        break missingId;
      }

      id = R.id.tv_match_price;
      TextView tvMatchPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_coupon;
      View viewCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewCoupon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new FragmentMatchBinding((ConstraintLayout) rootView, btnGoddessMatch, btnMatch, svgaImageView, tvCoupon, tvGoddessMatchPrice, tvMatchPrice, tvTitle, viewCoupon);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
