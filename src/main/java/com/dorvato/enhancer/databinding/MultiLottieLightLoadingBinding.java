/*
 * Wraps the light loading layout, a bare FrameLayout root with no bound children. inflate builds
 * the layout and passes it to bind, which checks the root for null and casts it, so callers only
 * ever get the root back through getRoot.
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

public final class MultiLottieLightLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MultiLottieLightLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLottieLightLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLottieLightLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_lottie_light_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLottieLightLoadingBinding bind(@NonNull View rootView) {
    // bind performs no id lookups, so this guard is the only check on the argument. A null root
    // fails with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout fails here with a ClassCastException.
    return new MultiLottieLightLoadingBinding((FrameLayout) rootView);
  }
}
