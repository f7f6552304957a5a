/*
 * Gives typed access to the eleven views of the activity_video_quality_repair layout, including a
 * media3 PlayerView, a seek bar with a time label, and an expandable option area. The inflate
 * methods inflate the layout and pass its root to bind, and bind can also wrap a root inflated
 * elsewhere. bind looks up each id in order and builds the instance only when all are found,
 * throwing with the first missing id otherwise. The fields are final, so a binding always refers
 * to the same views.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.dorvato.enhancer.R;

public final class ActivityVideoQualityRepairBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts its argument to FrameLayout, so the layout must begin with
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView containerLayout;

  @NonNull
  public final FrameLayout expandContainerLayout;

  /**
   * Typed as a plain View, so bind checks only that the id is present.
   */
  @NonNull
  public final View expandMaskView;

  @NonNull
  public final CircularProgressButton importTv;

  /**
   * Uses the same iv_back id as the photo result layout. Each binding searches only under its own
   * root, so the shared id finds this layout's view.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout optionExpandLayout;

  @NonNull
  public final TextView optionTv;

  @NonNull
  public final ImageView repairPlayIv;

  @NonNull
  public final SeekBar repairSeekBar;

  @NonNull
  public final PlayerView repairVideo;

  @NonNull
  public final TextView repairVideoTimeTv;

  /**
   * Private, so instances exist only after bind has found all eleven views.
   */
  private ActivityVideoQualityRepairBinding(@NonNull FrameLayout rootView,
      @NonNull CardView containerLayout, @NonNull FrameLayout expandContainerLayout,
      @NonNull View expandMaskView, @NonNull CircularProgressButton importTv,
      @NonNull ImageView ivBack, @NonNull FrameLayout optionExpandLayout,
      @NonNull TextView optionTv, @NonNull ImageView repairPlayIv, @NonNull SeekBar repairSeekBar,
      @NonNull PlayerView repairVideo, @NonNull TextView repairVideoTimeTv) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.expandContainerLayout = expandContainerLayout;
    this.expandMaskView = expandMaskView;
    this.importTv = importTv;
    this.ivBack = ivBack;
    this.optionExpandLayout = optionExpandLayout;
    this.optionTv = optionTv;
    this.repairPlayIv = repairPlayIv;
    this.repairSeekBar = repairSeekBar;
    this.repairVideo = repairVideo;
    this.repairVideoTimeTv = repairVideoTimeTv;
  }

  /**
   * Returns the exact root bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityVideoQualityRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, because the root is then added to it.
   */
  @NonNull
  public static ActivityVideoQualityRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of parent, so bind searches this layout
    // alone, while a given parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_video_quality_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException on the first absent id, or ClassCastException if rootView is not a
   * FrameLayout or a found view's class doesn't fit its field.
   */
  @NonNull
  public static ActivityVideoQualityRepairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is written before every lookup, so a break carries the failing id out of the block.
    // Example: if repair_seek_bar is missing, the block ends with id set to R.id.repair_seek_bar,
    // and repair_video is never looked up.
    missingId: {
      id = R.id.container_layout;
      CardView containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.expand_container_layout;
      FrameLayout expandContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandContainerLayout == null) {
        break missingId;
      }

      id = R.id.expand_mask_view;
      View expandMaskView = ViewBindings.findChildViewById(rootView, id);
      if (expandMaskView == null) {
        break missingId;
      }

      id = R.id.import_tv;
      CircularProgressButton importTv = ViewBindings.findChildViewById(rootView, id);
      if (importTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.option_expand_layout;
      FrameLayout optionExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionExpandLayout == null) {
        break missingId;
      }

      id = R.id.option_tv;
      TextView optionTv = ViewBindings.findChildViewById(rootView, id);
      if (optionTv == null) {
        break missingId;
      }

      id = R.id.repair_play_iv;
      ImageView repairPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (repairPlayIv == null) {
        break missingId;
      }

      id = R.id.repair_seek_bar;
      SeekBar repairSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (repairSeekBar == null) {
        break missingId;
      }

      id = R.id.repair_video;
      // The lookup's generic type comes from this variable. A view with this id that is not a
      // PlayerView fails here as a cast error rather than returning null.
      PlayerView repairVideo = ViewBindings.findChildViewById(rootView, id);
      if (repairVideo == null) {
        break missingId;
      }

      id = R.id.repair_video_time_tv;
      TextView repairVideoTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (repairVideoTimeTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded.
      return new ActivityVideoQualityRepairBinding((FrameLayout) rootView, containerLayout,
          expandContainerLayout, expandMaskView, importTv, ivBack, optionExpandLayout, optionTv,
          repairPlayIv, repairSeekBar, repairVideo, repairVideoTimeTv);
    }
    // Maps the failing id to its package:type/entry resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
