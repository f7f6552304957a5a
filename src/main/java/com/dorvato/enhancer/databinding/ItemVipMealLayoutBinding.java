/*
 * Binds the VIP meal item layout, a FrameLayout root holding one container and six text views, and
 * exposes them as typed final fields. The inflate overloads inflate the layout resource and hand
 * the root to bind. bind resolves the children in declaration order and stops at the first one
 * that is missing, reporting it by resource name. Callers receive either a fully populated binding
 * or an exception, never a binding with some views absent.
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

public final class ItemVipMealLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout itemContainerLayout;

  @NonNull
  public final TextView itemIntroTv;

  @NonNull
  public final TextView itemLabelTv;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final TextView itemOriginPriceTv;

  @NonNull
  public final TextView itemPriceTv;

  @NonNull
  public final TextView itemUnitTv;

  private ItemVipMealLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout itemContainerLayout, @NonNull TextView itemIntroTv,
      @NonNull TextView itemLabelTv, @NonNull TextView itemNameTv,
      @NonNull TextView itemOriginPriceTv, @NonNull TextView itemPriceTv,
      @NonNull TextView itemUnitTv) {
    this.rootView = rootView;
    this.itemContainerLayout = itemContainerLayout;
    this.itemIntroTv = itemIntroTv;
    this.itemLabelTv = itemLabelTv;
    this.itemNameTv = itemNameTv;
    this.itemOriginPriceTv = itemOriginPriceTv;
    this.itemPriceTv = itemPriceTv;
    this.itemUnitTv = itemUnitTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipMealLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipMealLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attachToParent false gives the root the parent's
    // layout params without attaching it yet. The addView below does the attaching only when
    // asked, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_meal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipMealLayoutBinding bind(@NonNull View rootView) {
    // Trace: if item_name_tv is absent, id is left equal to R.id.item_name_tv when the break
    // leaves the block. The price and unit views after it are never searched, and the exception
    // names only that first gap.
    int id;
    missingId: {
      id = R.id.item_container_layout;
      // The typed lookup searches below rootView. A view with this id but a different class fails
      // with a ClassCastException, not the missing-view message.
      FrameLayout itemContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemContainerLayout == null) {
        break missingId;
      }

      id = R.id.item_intro_tv;
      TextView itemIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroTv == null) {
        break missingId;
      }

      id = R.id.item_label_tv;
      TextView itemLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLabelTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.item_origin_price_tv;
      TextView itemOriginPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginPriceTv == null) {
        break missingId;
      }

      id = R.id.item_price_tv;
      TextView itemPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTv == null) {
        break missingId;
      }

      id = R.id.item_unit_tv;
      TextView itemUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires the layout root to be a
      // FrameLayout.
      return new ItemVipMealLayoutBinding((FrameLayout) rootView, itemContainerLayout, itemIntroTv,
          itemLabelTv, itemNameTv, itemOriginPriceTv, itemPriceTv, itemUnitTv);
    }
    // Runs only after a break, so it turns the missing numeric id into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
