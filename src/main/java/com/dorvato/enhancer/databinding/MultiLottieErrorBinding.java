/*
 * Binds the error layout shown by the multi Lottie view, a FrameLayout root holding one message
 * text view. inflate builds the layout and delegates to bind. bind locates the text view by id and
 * returns the binding, or throws with the missing id's resource name.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class MultiLottieErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loadErrorTv;

  private MultiLottieErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView loadErrorTv) {
    this.rootView = rootView;
    this.loadErrorTv = loadErrorTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLottieErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLottieErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_lottie_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLottieErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The message view is required. If load_error_tv is not found below rootView, control jumps
      // past the return to the exception.
      id = R.id.load_error_tv;
      TextView loadErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorTv == null) {
        break missingId;
      }

      return new MultiLottieErrorBinding((FrameLayout) rootView, loadErrorTv);
    }
    // The resource name makes the failure readable: it names the view id rather than printing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
