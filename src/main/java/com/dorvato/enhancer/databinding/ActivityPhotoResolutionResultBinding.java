/*
 * Gives typed access to the views of the activity_photo_resolution_result layout, so callers don't
 * look views up by id themselves. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required view by id in a fixed order. It builds the instance only when every
 * view is present, and otherwise throws with the first missing id. The root and the 14 view
 * references are held in final fields, so they stay the same for the life of the instance.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;
import com.dorvato.enhancer.views.CustomSeekbar;

public final class ActivityPhotoResolutionResultBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout finishAdLayout;

  @NonNull
  public final RadioButton finishCompareRb;

  @NonNull
  public final CustomSeekbar finishDividerSeek;

  @NonNull
  public final RadioGroup finishModeRg;

  @NonNull
  public final FrameLayout finishOptimizeLayout;

  @NonNull
  public final RadioButton finishOptimizeRb;

  @NonNull
  public final FrameLayout finishOriginLayout;

  @NonNull
  public final RadioButton finishOriginRb;

  /**
   * Holds the two photo views below. Each is bound to its own field, so callers can reach them
   * without going through the container.
   */
  @NonNull
  public final FrameLayout finishPhotoContainer;

  @NonNull
  public final RoundedImageView finishPhotoOptimizedIv;

  @NonNull
  public final RoundedImageView finishPhotoOriginIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircularProgressButton ivSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a view in every parameter only after
   * checking that none is null.
   */
  private ActivityPhotoResolutionResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout finishAdLayout, @NonNull RadioButton finishCompareRb,
      @NonNull CustomSeekbar finishDividerSeek, @NonNull RadioGroup finishModeRg,
      @NonNull FrameLayout finishOptimizeLayout, @NonNull RadioButton finishOptimizeRb,
      @NonNull FrameLayout finishOriginLayout, @NonNull RadioButton finishOriginRb,
      @NonNull FrameLayout finishPhotoContainer,
      @NonNull RoundedImageView finishPhotoOptimizedIv,
      @NonNull RoundedImageView finishPhotoOriginIv, @NonNull ImageView ivBack,
      @NonNull CircularProgressButton ivSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.finishAdLayout = finishAdLayout;
    this.finishCompareRb = finishCompareRb;
    this.finishDividerSeek = finishDividerSeek;
    this.finishModeRg = finishModeRg;
    this.finishOptimizeLayout = finishOptimizeLayout;
    this.finishOptimizeRb = finishOptimizeRb;
    this.finishOriginLayout = finishOriginLayout;
    this.finishOriginRb = finishOriginRb;
    this.finishPhotoContainer = finishPhotoContainer;
    this.finishPhotoOptimizedIv = finishPhotoOptimizedIv;
    this.finishPhotoOriginIv = finishPhotoOriginIv;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the exact view bind received, which is the top view a caller displays or attaches.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityPhotoResolutionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used to add the
   * root.
   */
  @NonNull
  public static ActivityPhotoResolutionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than parent, while a non-null parent
    // still gives it matching layout params. Attaching separately below means bind always searches
    // the new layout, not the whole parent.
    View root = inflater.inflate(R.layout.activity_photo_resolution_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required id is absent, and ClassCastException if rootView
   * is not a LinearLayout or if a found view's class doesn't fit its field.
   */
  @NonNull
  public static ActivityPhotoResolutionResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. Example: if
    // the first three views are found but finish_mode_rg is not, the block exits with id equal to
    // R.id.finish_mode_rg.
    missingId: {
      id = R.id.finish_ad_layout;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // takes the type of the local variable it is assigned to.
      FrameLayout finishAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishAdLayout == null) {
        break missingId;
      }

      id = R.id.finish_compare_rb;
      RadioButton finishCompareRb = ViewBindings.findChildViewById(rootView, id);
      if (finishCompareRb == null) {
        break missingId;
      }

      id = R.id.finish_divider_seek;
      CustomSeekbar finishDividerSeek = ViewBindings.findChildViewById(rootView, id);
      if (finishDividerSeek == null) {
        break missingId;
      }

      id = R.id.finish_mode_rg;
      RadioGroup finishModeRg = ViewBindings.findChildViewById(rootView, id);
      if (finishModeRg == null) {
        break missingId;
      }

      id = R.id.finish_optimize_layout;
      FrameLayout finishOptimizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishOptimizeLayout == null) {
        break missingId;
      }

      id = R.id.finish_optimize_rb;
      RadioButton finishOptimizeRb = ViewBindings.findChildViewById(rootView, id);
      if (finishOptimizeRb == null) {
        break missingId;
      }

      id = R.id.finish_origin_layout;
      FrameLayout finishOriginLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishOriginLayout == null) {
        break missingId;
      }

      id = R.id.finish_origin_rb;
      RadioButton finishOriginRb = ViewBindings.findChildViewById(rootView, id);
      if (finishOriginRb == null) {
        break missingId;
      }

      id = R.id.finish_photo_container;
      FrameLayout finishPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishPhotoContainer == null) {
        break missingId;
      }

      id = R.id.finish_photo_optimized_iv;
      RoundedImageView finishPhotoOptimizedIv = ViewBindings.findChildViewById(rootView, id);
      if (finishPhotoOptimizedIv == null) {
        break missingId;
      }

      id = R.id.finish_photo_origin_iv;
      RoundedImageView finishPhotoOriginIv = ViewBindings.findChildViewById(rootView, id);
      if (finishPhotoOriginIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      CircularProgressButton ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeeded, so every argument is non-null.
      return new ActivityPhotoResolutionResultBinding((LinearLayout) rootView, finishAdLayout,
          finishCompareRb, finishDividerSeek, finishModeRg, finishOptimizeLayout, finishOptimizeRb,
          finishOriginLayout, finishOriginRb, finishPhotoContainer, finishPhotoOptimizedIv,
          finishPhotoOriginIv, ivBack, ivSave, tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
