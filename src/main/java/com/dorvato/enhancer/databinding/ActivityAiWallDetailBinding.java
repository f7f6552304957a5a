/*
 * Binds the activity_ai_wall_detail layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up four child views by id. If any of them is absent, bind throws a
 * NullPointerException naming the first one not found. The root must be a FrameLayout, and it is
 * stored twice: privately for getRoot and in the public rootView field.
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

import com.dorvato.enhancer.R;

public final class ActivityAiWallDetailBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field, since bind passes one
   * cast root for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout wallDownloadLayout;

  @NonNull
  public final ImageView wallPaperIv;

  private ActivityAiWallDetailBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivBack,
      @NonNull FrameLayout rootView, @NonNull TextView tvTitle,
      @NonNull FrameLayout wallDownloadLayout, @NonNull ImageView wallPaperIv) {
    this.rootView_ = rootView_;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.wallDownloadLayout = wallDownloadLayout;
    this.wallPaperIv = wallPaperIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAiWallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiWallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attachToParent false, so inflate returns the new root
    // rather than the parent, and attaching is done by hand below; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_ai_wall_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiWallDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast runs only after iv_back is found, so a missing iv_back is reported before a root
      // of the wrong type raises ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wall_download_layout;
      FrameLayout wallDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallDownloadLayout == null) {
        break missingId;
      }

      id = R.id.wall_paper_iv;
      ImageView wallPaperIv = ViewBindings.findChildViewById(rootView, id);
      if (wallPaperIv == null) {
        break missingId;
      }

      return new ActivityAiWallDetailBinding(rootLayout, ivBack, rootLayout, tvTitle,
          wallDownloadLayout, wallPaperIv);
    }
    // Example: if tv_title is absent, id still holds R.id.tv_title here, so the message reads
    // Missing required view with ID: com.dorvato.enhancer:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
