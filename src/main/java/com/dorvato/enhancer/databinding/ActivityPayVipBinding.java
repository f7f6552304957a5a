/*
 * Binds the activity_pay_vip layout, exposing a back ImageView, a MagicIndicator with a background
 * ImageView, and a ViewPager2. inflate builds the tree unattached and passes it to bind. bind
 * checks the four ids in order and throws a NullPointerException naming the first absent one. Only
 * when all four are found is the root cast to FrameLayout and wrapped.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvato.enhancer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPayVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Declared as MagicIndicator, so the view at vip_indicator must be that type or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator vipIndicator;

  @NonNull
  public final ImageView vipIndicatorBgIv;

  @NonNull
  public final ViewPager2 vipPager;

  private ActivityPayVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull MagicIndicator vipIndicator, @NonNull ImageView vipIndicatorBgIv,
      @NonNull ViewPager2 vipPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.vipIndicator = vipIndicator;
    this.vipIndicatorBgIv = vipIndicatorBgIv;
    this.vipPager = vipPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means bind sees the new root rather than
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // The order of lookups fixes which id is reported when several are absent: with both
    // vip_indicator and vip_pager missing, only vip_indicator is named.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.vip_indicator;
      MagicIndicator vipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vipIndicator == null) {
        break missingId;
      }

      id = R.id.vip_indicator_bg_iv;
      ImageView vipIndicatorBgIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIndicatorBgIv == null) {
        break missingId;
      }

      id = R.id.vip_pager;
      ViewPager2 vipPager = ViewBindings.findChildViewById(rootView, id);
      if (vipPager == null) {
        break missingId;
      }

      return new ActivityPayVipBinding((FrameLayout) rootView, backIv, vipIndicator, vipIndicatorBgIv,
          vipPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
