/*
 * Binds item_home_type_layout, whose LinearLayout root holds a label TextView and a RecyclerView.
 * The inflate overloads inflate the layout and delegate to bind. bind resolves both ids before
 * calling the private constructor and throws a NullPointerException naming the first id it cannot
 * find.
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

public final class ItemHomeTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLabelTv;

  @NonNull
  public final RecyclerView itemListRv;

  private ItemHomeTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLabelTv,
      @NonNull RecyclerView itemListRv) {
    this.rootView = rootView;
    this.itemLabelTv = itemLabelTv;
    this.itemListRv = itemListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below, so bind receives the LinearLayout root even when
    // attachToParent is true. A null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The label is looked up before the list. If both are missing, the error names item_label_tv.
    missingId: {
      id = R.id.item_label_tv;
      TextView itemLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLabelTv == null) {
        break missingId;
      }

      id = R.id.item_list_rv;
      RecyclerView itemListRv = ViewBindings.findChildViewById(rootView, id);
      if (itemListRv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other type throws
      // ClassCastException here, after both lookups have succeeded.
      return new ItemHomeTypeLayoutBinding((LinearLayout) rootView, itemLabelTv, itemListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
