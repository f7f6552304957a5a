/*
 * Binds the upload progress popup layout, exposing its LinearLayout root, a ProgressBar and a
 * title TextView as final fields. inflate creates the views, then bind looks up the progress bar
 * and then the title, and builds the binding only if both exist. A missing child raises an
 * exception naming it instead of leaving a null field.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class PopUploadProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar popProgressBar;

  @NonNull
  public final TextView popTitleTv;

  private PopUploadProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar popProgressBar, @NonNull TextView popTitleTv) {
    this.rootView = rootView;
    this.popProgressBar = popProgressBar;
    this.popTitleTv = popTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUploadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUploadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is a separate addView step so the
    // returned view is always this layout's root.
    View root = inflater.inflate(R.layout.pop_upload_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUploadProgressLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's id.
    int id;
    missingId: {
      id = R.id.pop_progress_bar;
      // The progress bar is looked up first, so if both children are missing, its id is the one
      // reported.
      ProgressBar popProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (popProgressBar == null) {
        break missingId;
      }

      id = R.id.pop_title_tv;
      TextView popTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PopUploadProgressLayoutBinding((LinearLayout) rootView, popProgressBar,
          popTitleTv);
    }
    // When only pop_title_tv is missing, id holds that value because the progress bar lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
