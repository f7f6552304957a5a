/*
 * Binds the popup ad layout: a FrameLayout root with a cancel icon, a rounded cover image and an
 * inner LinearLayout. inflate builds the layout and delegates to bind. bind resolves the three
 * children in order and returns the binding only when all are present; otherwise it throws naming
 * the first missing id.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;

public final class PopAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final RoundedImageView coverIv;

  /**
   * The inner LinearLayout is exposed as its own field, separate from the root. Callers can
   * therefore act on this container without affecting the outer FrameLayout.
   */
  @NonNull
  public final LinearLayout popupAnima;

  private PopAdsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelIv,
      @NonNull RoundedImageView coverIv, @NonNull LinearLayout popupAnima) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.coverIv = coverIv;
    this.popupAnima = popupAnima;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params, but attaching happens only through
    // the addView below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.pop_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAdsLayoutBinding bind(@NonNull View rootView) {
    // Lookups run cancel_iv, cover_iv, popup_anima in that order. If cover_iv is missing, id still
    // holds it after the break, and popup_anima is not checked.
    int id;
    missingId: {
      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      RoundedImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.popup_anima;
      LinearLayout popupAnima = ViewBindings.findChildViewById(rootView, id);
      if (popupAnima == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new PopAdsLayoutBinding((FrameLayout) rootView, cancelIv, coverIv, popupAnima);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
