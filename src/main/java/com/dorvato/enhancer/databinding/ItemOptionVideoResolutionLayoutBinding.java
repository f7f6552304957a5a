/*
 * Binds the four required views of item_option_video_resolution_layout (a divider, an intro text,
 * a nested LinearLayout and a title text) along with its LinearLayout root. Both inflate overloads
 * funnel into bind. bind resolves each id in order and returns a binding only when all four are
 * present. Otherwise it throws a NullPointerException naming the first id that was absent.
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

public final class ItemOptionVideoResolutionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final LinearLayout itemRootLayout;

  @NonNull
  public final TextView itemTitleTv;

  private ItemOptionVideoResolutionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View itemDividerView, @NonNull TextView itemIntroTv,
      @NonNull LinearLayout itemRootLayout, @NonNull TextView itemTitleTv) {
    this.rootView = rootView;
    this.itemDividerView = itemDividerView;
    this.itemIntroTv = itemIntroTv;
    this.itemRootLayout = itemRootLayout;
    this.itemTitleTv = itemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionVideoResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionVideoResolutionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done separately, so bind always
    // works on the item root.
    View root = inflater.inflate(R.layout.item_option_video_resolution_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionVideoResolutionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id is reassigned before every lookup, so a break leaves the failing id in place. If
    // item_divider_view is absent, it is reported and the other three ids are not checked.
    missingId: {
      id = R.id.item_divider_view;
      // Typed as plain View, so any view with this id satisfies the lookup.
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      // Unlike the root field, this LinearLayout is found by id, so a layout without
      // item_root_layout fails to bind.
      id = R.id.item_root_layout;
      LinearLayout itemRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRootLayout == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemOptionVideoResolutionLayoutBinding((LinearLayout) rootView, itemDividerView,
          itemIntroTv, itemRootLayout, itemTitleTv);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
