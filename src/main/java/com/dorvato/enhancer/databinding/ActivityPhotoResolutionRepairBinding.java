/*
 * Binds the activity_photo_resolution_repair layout to eight required children, including a
 * CircularProgressButton, a RoundedImageView, a plain View and several FrameLayouts. inflate
 * builds the tree unattached and passes it to bind. bind resolves the ids in alphabetical order of
 * id name and throws a NullPointerException naming the first one that comes back null. The root is
 * cast to FrameLayout only after every child is found, and getRoot returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;

public final class ActivityPhotoResolutionRepairBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout expandContainerLayout;

  /**
   * Typed as plain View, so any widget class at expand_mask_view satisfies bind.
   */
  @NonNull
  public final View expandMaskView;

  /**
   * The view at import_tv must be a CircularProgressButton, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircularProgressButton importTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout optionExpandLayout;

  @NonNull
  public final FrameLayout optionTitleLayout;

  @NonNull
  public final TextView optionTv;

  @NonNull
  public final RoundedImageView repairPhotoIv;

  private ActivityPhotoResolutionRepairBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout expandContainerLayout, @NonNull View expandMaskView,
      @NonNull CircularProgressButton importTv, @NonNull ImageView ivBack,
      @NonNull FrameLayout optionExpandLayout, @NonNull FrameLayout optionTitleLayout,
      @NonNull TextView optionTv, @NonNull RoundedImageView repairPhotoIv) {
    this.rootView = rootView;
    this.expandContainerLayout = expandContainerLayout;
    this.expandMaskView = expandMaskView;
    this.importTv = importTv;
    this.ivBack = ivBack;
    this.optionExpandLayout = optionExpandLayout;
    this.optionTitleLayout = optionTitleLayout;
    this.optionTv = optionTv;
    this.repairPhotoIv = repairPhotoIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoResolutionRepairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoResolutionRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new root rather than the parent, which is
    // what bind needs; parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_photo_resolution_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoResolutionRepairBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id tracks the current lookup so the message after the block names the exact missing view.
    missingId: {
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

      id = R.id.option_title_layout;
      FrameLayout optionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTitleLayout == null) {
        break missingId;
      }

      id = R.id.option_tv;
      TextView optionTv = ViewBindings.findChildViewById(rootView, id);
      if (optionTv == null) {
        break missingId;
      }

      id = R.id.repair_photo_iv;
      RoundedImageView repairPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (repairPhotoIv == null) {
        break missingId;
      }

      // Reached only when all eight lookups are non-null; a root that is not a FrameLayout still
      // fails here with ClassCastException.
      return new ActivityPhotoResolutionRepairBinding((FrameLayout) rootView, expandContainerLayout,
          expandMaskView, importTv, ivBack, optionExpandLayout, optionTitleLayout, optionTv,
          repairPhotoIv);
    }
    // Example: if option_title_layout is missing, the first five lookups succeed, id equals
    // R.id.option_title_layout at the break, and option_tv and repair_photo_iv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
