/*
 * Exposes a TextView, an ImageView and an SVGAImageView found under a ConstraintLayout root as
 * final fields. Callers either inflate the layout resource through one of two overloads or hand an
 * existing root to bind. Every path ends in bind, which looks up the three children in a fixed
 * order and either returns a fully populated holder or throws for the first one absent.
 */
package app.alsavik.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.alsavik.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;

public final class MatchStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final SVGAImageView svgaImageView;

  private MatchStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull ImageView ivCover, @NonNull SVGAImageView svgaImageView) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivCover = ivCover;
    this.svgaImageView = svgaImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a81, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchStartBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order. If btnStart is missing, ivCover and svgaImageView are never
      // searched, and the error names only btnStart's id.
      id = R.id.fd;
      TextView btnStart = ViewBindings.findChildViewById(rootView, R.id.fd);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.r0;
      // The generic result is cast at this assignment, so a view with this id that is not an
      // ImageView throws ClassCastException instead of the missing-view error.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.r0);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.a2k;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, R.id.a2k);
      if (svgaImageView == null) {
        break missingId;
      }

      return new MatchStartBinding((ConstraintLayout) rootView, btnStart, ivCover, svgaImageView);
    }
    // getResourceName turns the int id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
