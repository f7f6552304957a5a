/*
 * Binds item_option_color_enhance_layout, a LinearLayout root with a single required title
 * TextView. inflate produces the view tree and passes it to bind. bind either finds the title and
 * builds the binding, or throws a NullPointerException carrying the id's resource name.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class ItemOptionColorEnhanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitleTv;

  private ItemOptionColorEnhanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTitleTv) {
    this.rootView = rootView;
    this.itemTitleTv = itemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionColorEnhanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionColorEnhanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_option_color_enhance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionColorEnhanceLayoutBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the id constant is used directly in both the lookup and the
    // error message.
    TextView itemTitleTv = ViewBindings.findChildViewById(rootView, R.id.item_title_tv);
    if (itemTitleTv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item_title_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the title view exists; the root must be a LinearLayout for the cast to
    // work.
    return new ItemOptionColorEnhanceLayoutBinding((LinearLayout) rootView, itemTitleTv);
  }
}
