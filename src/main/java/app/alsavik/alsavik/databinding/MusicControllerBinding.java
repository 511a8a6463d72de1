/*
 * Wraps the inflated aag layout and its twelve child views: song name, current time and total time
 * texts; two Media3 DefaultTimeBar widgets (exo_player and volume); previous, play/pause, next and
 * sound images; the cl_volume container; a volume image; and a volume text. Both inflate overloads
 * inflate R.layout.aag and call bind. bind looks up all twelve ids in a fixed order and builds the
 * binding only when every one resolves, so callers may use any field without null checks. The
 * binding keeps no state besides these final references.
 */
package app.alsavik.alsavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.alsavik.alsavik.R;

/**
 * Holds the views of one inflated aag layout; every field is non-null once bind
 * returns.
 */
public final class MusicControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvCurrentTime;

  /**
   * Typed as Media3 DefaultTimeBar, so the view with the exo_player id must be that class or a
   * subclass for the lookup's cast to pass.
   */
  @NonNull
  public final DefaultTimeBar exoPlayer;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSound;

  /**
   * A nested ConstraintLayout held in its own field, separate from rootView, so callers can work
   * with that container directly.
   */
  @NonNull
  public final ConstraintLayout clVolume;

  @NonNull
  public final ImageView ivVolume;

  /**
   * A second DefaultTimeBar besides exoPlayer, bound from the volume id.
   */
  @NonNull
  public final DefaultTimeBar volume;

  @NonNull
  public final TextView tvVolume;

  private MusicControllerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSongName, @NonNull TextView tvCurrentTime, @NonNull DefaultTimeBar exoPlayer, @NonNull TextView tvTotalTime, @NonNull ImageView ivPrevious, @NonNull ImageView ivPlayPause, @NonNull ImageView ivNext, @NonNull ImageView ivSound, @NonNull ConstraintLayout clVolume, @NonNull ImageView ivVolume, @NonNull DefaultTimeBar volume, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.tvSongName = tvSongName;
    this.tvCurrentTime = tvCurrentTime;
    this.exoPlayer = exoPlayer;
    this.tvTotalTime = tvTotalTime;
    this.ivPrevious = ivPrevious;
    this.ivPlayPause = ivPlayPause;
    this.ivNext = ivNext;
    this.ivSound = ivSound;
    this.clVolume = clVolume;
    this.ivVolume = ivVolume;
    this.volume = volume;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is aag, not a name matching the class. attachToRoot false makes the call
    // return that layout's root for bind.
    View root = inflater.inflate(R.layout.aag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order and throws on the first one absent, naming it by
   * resource name.
   */
  @NonNull
  public static MusicControllerBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in field order. If iv_next and tv_volume are both absent, the break
    // at iv_next leaves id at R.id.iv_next, tv_volume is never checked, and the message names only
    // iv_next.
    missingId: {
      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.exo_player;
      DefaultTimeBar exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.cl_volume;
      ConstraintLayout clVolume = ViewBindings.findChildViewById(rootView, id);
      if (clVolume == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.volume;
      DefaultTimeBar volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. The root cast throws ClassCastException
      // if the aag root is not a ConstraintLayout.
      return new MusicControllerBinding((ConstraintLayout) rootView, tvSongName, tvCurrentTime, exoPlayer, tvTotalTime, ivPrevious, ivPlayPause, ivNext, ivSound, clVolume, ivVolume, volume, tvVolume);
    }
    // The message uses the full resource name, of the form package:id/iv_next, so a failed bind
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
