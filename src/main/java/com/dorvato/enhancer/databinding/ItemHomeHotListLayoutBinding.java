/*
 * Binds the item_home_hot_list_layout view: one RoundedImageView child, plus the FrameLayout root,
 * which is exposed both through getRoot and as itemRootLayout. inflate passes the inflated root to
 * bind. bind checks the single child and then builds the binding.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;

public final class ItemHomeHotListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView itemPhotoIv;

  @NonNull
  public final FrameLayout itemRootLayout;

  private ItemHomeHotListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView itemPhotoIv, @NonNull FrameLayout itemRootLayout) {
    this.rootView = rootView;
    this.itemPhotoIv = itemPhotoIv;
    this.itemRootLayout = itemRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHotListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHotListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the item root itself; it is attached by
    // hand only when asked.
    View root = inflater.inflate(R.layout.item_home_hot_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHotListLayoutBinding bind(@NonNull View rootView) {
    // With only one child to find, the constant id is used directly instead of the labelled-block
    // pattern that tracks which id failed.
    RoundedImageView itemPhotoIv = ViewBindings.findChildViewById(rootView, R.id.item_photo_iv);
    if (itemPhotoIv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item_photo_iv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Not looked up: it is the root view cast to FrameLayout, so itemRootLayout and getRoot()
    // return the same object.
    FrameLayout itemRootLayout = (FrameLayout) rootView;

    return new ItemHomeHotListLayoutBinding((FrameLayout) rootView, itemPhotoIv, itemRootLayout);
  }
}
