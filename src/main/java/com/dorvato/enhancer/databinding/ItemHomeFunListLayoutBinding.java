/*
 * Binds the three child views of item_home_fun_list_layout (an icon ImageView and two TextViews)
 * plus its FrameLayout root. inflate builds the view tree and hands it to bind. bind returns a
 * binding only when all three ids resolve, and otherwise throws with the missing id's name.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class ItemHomeFunListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemIconIv;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * Private, so bind is the only way in; it stores the views without further checks.
   */
  private ItemHomeFunListLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemIconIv,
      @NonNull TextView itemIntroTv, @NonNull TextView itemNameTv) {
    this.rootView = rootView;
    this.itemIconIv = itemIconIv;
    this.itemIntroTv = itemIntroTv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFunListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFunListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens by hand so that bind receives
    // the item root, and a null parent together with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_home_fun_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFunListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The id is updated before each lookup, so when a lookup comes back null the break leaves the
    // id that failed. If item_icon_iv is missing, item_intro_tv and item_name_tv are never looked
    // up.
    missingId: {
      id = R.id.item_icon_iv;
      ImageView itemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIconIv == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new ItemHomeFunListLayoutBinding((FrameLayout) rootView, itemIconIv, itemIntroTv,
          itemNameTv);
    }
    // Only the first missing view is reported, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
