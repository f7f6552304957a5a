/*
 * Wraps the loading layout, a FrameLayout root with no bound child views. The inflate overloads
 * inflate the resource and hand it to bind, which only validates and casts the root. getRoot is
 * the binding's only accessor.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvato.enhancer.R;

public final class MultiLottieLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MultiLottieLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLottieLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_lottie_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLottieLoadingBinding bind(@NonNull View rootView) {
    // bind does no child lookups that would otherwise fail first, so a null argument is rejected
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check. It requires the layout's top element to be a FrameLayout.
    return new MultiLottieLoadingBinding((FrameLayout) rootView);
  }
}
