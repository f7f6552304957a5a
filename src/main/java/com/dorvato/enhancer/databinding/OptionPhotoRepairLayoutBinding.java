/*
 * Binds the photo repair option layout: a LinearLayout root with a label and a radio group
 * containing on and off buttons. inflate builds the layout and delegates to bind. bind resolves
 * the four children in order and stops at the first missing one, naming it in the exception. The
 * buttons and the group are looked up separately, so the binding holds direct references to each
 * button as well as to the group.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class OptionPhotoRepairLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionLabelTv;

  /**
   * Found by its own id under the root, independently of optionRepairRg. Callers can therefore
   * check or read this button without going through the group.
   */
  @NonNull
  public final RadioButton optionRepairOff;

  @NonNull
  public final RadioButton optionRepairOn;

  @NonNull
  public final RadioGroup optionRepairRg;

  private OptionPhotoRepairLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionLabelTv, @NonNull RadioButton optionRepairOff,
      @NonNull RadioButton optionRepairOn, @NonNull RadioGroup optionRepairRg) {
    this.rootView = rootView;
    this.optionLabelTv = optionLabelTv;
    this.optionRepairOff = optionRepairOff;
    this.optionRepairOn = optionRepairOn;
    this.optionRepairRg = optionRepairRg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionPhotoRepairLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionPhotoRepairLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached by the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.option_photo_repair_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionPhotoRepairLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the exception names the first gap. For example, if
    // option_repair_on is missing, the radio group id is never checked.
    int id;
    missingId: {
      id = R.id.option_label_tv;
      TextView optionLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (optionLabelTv == null) {
        break missingId;
      }

      id = R.id.option_repair_off;
      RadioButton optionRepairOff = ViewBindings.findChildViewById(rootView, id);
      if (optionRepairOff == null) {
        break missingId;
      }

      id = R.id.option_repair_on;
      RadioButton optionRepairOn = ViewBindings.findChildViewById(rootView, id);
      if (optionRepairOn == null) {
        break missingId;
      }

      id = R.id.option_repair_rg;
      RadioGroup optionRepairRg = ViewBindings.findChildViewById(rootView, id);
      if (optionRepairRg == null) {
        break missingId;
      }

      // Reached only when the label, both buttons and the group were all found; the root must be a
      // LinearLayout for this cast.
      return new OptionPhotoRepairLayoutBinding((LinearLayout) rootView, optionLabelTv,
          optionRepairOff, optionRepairOn, optionRepairRg);
    }
    // Converts the failing id into its resource name before building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
