/*
 * Wraps the activity_video_quality_result layout so callers reach its fourteen child widgets
 * through typed final fields instead of repeated id lookups. These include two PlayerView
 * instances, two RadioButtons with their RadioGroup, a SeekBar and a CircularProgressButton.
 * Control runs one way: either inflate overload builds the view tree and hands its root to bind,
 * which finds every required child by id, casts the root to LinearLayout and calls the private
 * constructor. Fields are assigned once, so a binding stays tied to the single view tree it was
 * built from, and a missing child aborts with a NullPointerException naming its id.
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

public final class ActivityVideoQualityResultBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose LinearLayout return type narrows the
   * plain View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout finishAdLayout;

  @NonNull
  public final RadioGroup finishModeRg;

  @NonNull
  public final FrameLayout finishOptimizeLayout;

  @NonNull
  public final PlayerView finishOptimizePlayer;

  @NonNull
  public final RadioButton finishOptimizeRb;

  @NonNull
  public final FrameLayout finishOriginLayout;

  /**
   * The two players are held as separate, unrelated fields; nothing in this class connects
   * finishOriginPlayer with finishOptimizePlayer or attaches a player to either.
   */
  @NonNull
  public final PlayerView finishOriginPlayer;

  @NonNull
  public final RadioButton finishOriginRb;

  @NonNull
  public final ImageView finishPlayIv;

  @NonNull
  public final SeekBar finishSeekBar;

  @NonNull
  public final CardView finishVideoContainer;

  @NonNull
  public final TextView finishVideoTimeTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircularProgressButton ivSave;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; the argument order here must match the order bind passes them in.
   */
  private ActivityVideoQualityResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout finishAdLayout, @NonNull RadioGroup finishModeRg,
      @NonNull FrameLayout finishOptimizeLayout, @NonNull PlayerView finishOptimizePlayer,
      @NonNull RadioButton finishOptimizeRb, @NonNull FrameLayout finishOriginLayout,
      @NonNull PlayerView finishOriginPlayer, @NonNull RadioButton finishOriginRb,
      @NonNull ImageView finishPlayIv, @NonNull SeekBar finishSeekBar,
      @NonNull CardView finishVideoContainer, @NonNull TextView finishVideoTimeTv,
      @NonNull ImageView ivBack, @NonNull CircularProgressButton ivSave) {
    this.rootView = rootView;
    this.finishAdLayout = finishAdLayout;
    this.finishModeRg = finishModeRg;
    this.finishOptimizeLayout = finishOptimizeLayout;
    this.finishOptimizePlayer = finishOptimizePlayer;
    this.finishOptimizeRb = finishOptimizeRb;
    this.finishOriginLayout = finishOriginLayout;
    this.finishOriginPlayer = finishOriginPlayer;
    this.finishOriginRb = finishOriginRb;
    this.finishPlayIv = finishPlayIv;
    this.finishSeekBar = finishSeekBar;
    this.finishVideoContainer = finishVideoContainer;
    this.finishVideoTimeTv = finishVideoTimeTv;
    this.ivBack = ivBack;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view bind received, so after inflate it is the freshly inflated root, not
    // any parent it was added to.
    return rootView;
  }

  @NonNull
  public static ActivityVideoQualityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root element's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoQualityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false while parent is still passed, so the root gets layout params
    // suited to parent's type and inflate returns the layout's own root rather than parent;
    // attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_video_quality_result, parent, false);
    // A true attachToParent needs a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoQualityResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the message names the
      // earliest one, for example finish_ad_layout ahead of finish_mode_rg.
      id = R.id.finish_ad_layout;
      FrameLayout finishAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishAdLayout == null) {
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

      id = R.id.finish_optimize_player;
      PlayerView finishOptimizePlayer = ViewBindings.findChildViewById(rootView, id);
      if (finishOptimizePlayer == null) {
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

      id = R.id.finish_origin_player;
      PlayerView finishOriginPlayer = ViewBindings.findChildViewById(rootView, id);
      if (finishOriginPlayer == null) {
        break missingId;
      }

      id = R.id.finish_origin_rb;
      RadioButton finishOriginRb = ViewBindings.findChildViewById(rootView, id);
      if (finishOriginRb == null) {
        break missingId;
      }

      id = R.id.finish_play_iv;
      ImageView finishPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (finishPlayIv == null) {
        break missingId;
      }

      id = R.id.finish_seek_bar;
      SeekBar finishSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (finishSeekBar == null) {
        break missingId;
      }

      id = R.id.finish_video_container;
      CardView finishVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishVideoContainer == null) {
        break missingId;
      }

      id = R.id.finish_video_time_tv;
      TextView finishVideoTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (finishVideoTimeTv == null) {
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

      // Reached only after all fourteen lookups succeed; if rootView is not a LinearLayout, such
      // as a view from another layout, the cast throws ClassCastException here.
      return new ActivityVideoQualityResultBinding((LinearLayout) rootView, finishAdLayout,
          finishModeRg, finishOptimizeLayout, finishOptimizePlayer, finishOptimizeRb,
          finishOriginLayout, finishOriginPlayer, finishOriginRb, finishPlayIv, finishSeekBar,
          finishVideoContainer, finishVideoTimeTv, ivBack, ivSave);
    }
    // Converts the int id left by the failed lookup into its full resource name, giving a message
    // like "Missing required view with ID: <package>:id/finish_seek_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing inside bind means a layout lacking any required id is caught when the binding is
    // made, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
