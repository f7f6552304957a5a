/*
 * Binds the video resolution option layout, a LinearLayout root holding a label and a RecyclerView
 * for the resolution choices. The inflate overloads inflate the resource and pass the root to
 * bind. bind looks up the label and then the list, and either builds the binding or throws naming
 * the first missing id. The binding only provides the views; adapter and layout manager setup are
 * left to the caller.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class OptionVideoResulutionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionLabelTv;

  @NonNull
  public final RecyclerView optionResolutionRv;

  private OptionVideoResulutionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionLabelTv, @NonNull RecyclerView optionResolutionRv) {
    this.rootView = rootView;
    this.optionLabelTv = optionLabelTv;
    this.optionResolutionRv = optionResolutionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionVideoResulutionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionVideoResulutionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. Attaching is done by the explicit addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.option_video_resulution_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionVideoResulutionLayoutBinding bind(@NonNull View rootView) {
    // id keeps the id that failed: if option_label_tv is absent, option_resolution_rv is never
    // searched, and the message names the label.
    int id;
    missingId: {
      id = R.id.option_label_tv;
      TextView optionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (optionLabelTv == null) {
        break missingId;
      }

      id = R.id.option_resolution_rv;
      // A view with this id that is not a RecyclerView causes a ClassCastException, not the
      // missing-view exception.
      RecyclerView optionResolutionRv = ViewBindings.findChildViewById(rootView, id);
      if (optionResolutionRv == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires a LinearLayout root.
      return new OptionVideoResulutionLayoutBinding((LinearLayout) rootView, optionLabelTv,
          optionResolutionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
