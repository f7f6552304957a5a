/*
 * Wraps the video frame item layout, whose root element is itself the only bound view, so no child
 * lookup is needed. bind rejects a null root and then stores the same view as both the root and
 * frameIv.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvato.enhancer.R;

public final class ItemVideoFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView frameIv;

  private ItemVideoFrameLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView frameIv) {
    this.rootView = rootView;
    this.frameIv = frameIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoFrameLayoutBinding bind(@NonNull View rootView) {
    // This explicit guard is here because no id lookup runs first that would fail on its own. A
    // null root throws with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameIv and rootView end up as the same object. The cast throws a ClassCastException if the
    // layout root is not an ImageView.
    ImageView frameIv = (ImageView) rootView;

    return new ItemVideoFrameLayoutBinding((ImageView) rootView, frameIv);
  }
}
