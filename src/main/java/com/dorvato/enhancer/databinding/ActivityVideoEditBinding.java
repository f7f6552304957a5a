/*
 * Gives typed access to the twelve views of the activity_video_edit layout, including a range seek
 * bar, a frame list, a media player view and a loading overlay. Both inflate methods inflate the
 * layout and delegate to bind, and bind can also be called directly with a root that was inflated
 * elsewhere. bind resolves every id in a fixed order and constructs the instance only if all are
 * present. On the first absent id it throws, naming that id. The view references are final and
 * never reassigned.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.luck.picture.lib.widget.MediaPlayerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.dorvato.enhancer.R;

public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts its argument to FrameLayout, so the layout's outermost
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RangeSeekBar cutSeekBar;

  @NonNull
  public final TextView loadingErrorTv;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Typed only as View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View loadingMaskView;

  @NonNull
  public final CircularProgressBar loadingPb;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final FrameLayout videoFrameLayout;

  @NonNull
  public final RecyclerView videoFrameRv;

  /**
   * Also held as a plain View, so bind checks only that the id exists, not its class.
   */
  @NonNull
  public final View videoPlayIndicator;

  @NonNull
  public final ImageView videoPlayIv;

  @NonNull
  public final MediaPlayerView videoView;

  /**
   * Private, so every instance comes from bind, after all twelve views have been found.
   */
  private ActivityVideoEditBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTv,
      @NonNull RangeSeekBar cutSeekBar, @NonNull TextView loadingErrorTv,
      @NonNull FrameLayout loadingLayout, @NonNull View loadingMaskView,
      @NonNull CircularProgressBar loadingPb, @NonNull TextView saveTv,
      @NonNull FrameLayout videoFrameLayout, @NonNull RecyclerView videoFrameRv,
      @NonNull View videoPlayIndicator, @NonNull ImageView videoPlayIv,
      @NonNull MediaPlayerView videoView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cutSeekBar = cutSeekBar;
    this.loadingErrorTv = loadingErrorTv;
    this.loadingLayout = loadingLayout;
    this.loadingMaskView = loadingMaskView;
    this.loadingPb = loadingPb;
    this.saveTv = saveTv;
    this.videoFrameLayout = videoFrameLayout;
    this.videoFrameRv = videoFrameRv;
    this.videoPlayIndicator = videoPlayIndicator;
    this.videoPlayIv = videoPlayIv;
    this.videoView = videoView;
  }

  /**
   * Returns the root passed to bind, the view a caller displays or attaches.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is created without container layout params and stays detached.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent has to be non-null because the root is added to it.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while a given parent
    // still supplies layout params. This keeps bind's search inside this layout, and the root is
    // added by hand only if asked.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing id, and ClassCastException if rootView is
   * not a FrameLayout or a found view doesn't match its field's type.
   */
  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated just before each lookup, so breaking out leaves the failing id in it. Example:
    // if cancel_tv is found but cutSeekBar is not, the block exits with id set to R.id.cutSeekBar
    // and the later ids are never checked.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.cutSeekBar;
      // The generic lookup takes its result type from this variable. A view with this id but a
      // class other than RangeSeekBar fails at this assignment, not with a null.
      RangeSeekBar cutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cutSeekBar == null) {
        break missingId;
      }

      id = R.id.loadingErrorTv;
      TextView loadingErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorTv == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingMaskView;
      View loadingMaskView = ViewBindings.findChildViewById(rootView, id);
      if (loadingMaskView == null) {
        break missingId;
      }

      id = R.id.loadingPb;
      CircularProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.videoFrameLayout;
      FrameLayout videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoFrameRv;
      RecyclerView videoFrameRv = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameRv == null) {
        break missingId;
      }

      id = R.id.videoPlayIndicator;
      View videoPlayIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIndicator == null) {
        break missingId;
      }

      id = R.id.videoPlayIv;
      ImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIv == null) {
        break missingId;
      }

      id = R.id.videoView;
      MediaPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Only reached once all twelve lookups have returned non-null views.
      return new ActivityVideoEditBinding((FrameLayout) rootView, cancelTv, cutSeekBar,
          loadingErrorTv, loadingLayout, loadingMaskView, loadingPb, saveTv, videoFrameLayout,
          videoFrameRv, videoPlayIndicator, videoPlayIv, videoView);
    }
    // Looks up the readable package:type/entry name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
