/*
 * Binds the reward popup layout, holding its LinearLayout root, two TextViews and a FrameLayout as
 * final fields. inflate creates the view tree and passes its root to bind. bind checks the
 * children in a fixed order and builds the binding only once all three exist. A missing child ends
 * binding with an exception naming that child's resource.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class PopRewardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popPayTv;

  @NonNull
  public final FrameLayout popPayVipLayout;

  @NonNull
  public final TextView popWatchAdTv;

  private PopRewardLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView popPayTv,
      @NonNull FrameLayout popPayVipLayout, @NonNull TextView popWatchAdTv) {
    this.rootView = rootView;
    this.popPayTv = popPayTv;
    this.popPayVipLayout = popPayVipLayout;
    this.popWatchAdTv = popWatchAdTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller must add the returned root to a view hierarchy
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root; when
    // requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.pop_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRewardLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's id.
    int id;
    missingId: {
      id = R.id.pop_pay_tv;
      // Order of lookups is pay text, VIP container, watch-ad text; this order decides which id is
      // reported when more than one is absent.
      TextView popPayTv = ViewBindings.findChildViewById(rootView, id);
      if (popPayTv == null) {
        break missingId;
      }

      id = R.id.pop_pay_vip_layout;
      // The VIP entry is bound as a FrameLayout container, not a TextView, so the layout must
      // declare it with that class.
      FrameLayout popPayVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (popPayVipLayout == null) {
        break missingId;
      }

      id = R.id.pop_watch_ad_tv;
      TextView popWatchAdTv = ViewBindings.findChildViewById(rootView, id);
      if (popWatchAdTv == null) {
        break missingId;
      }

      // Only reachable once all three lookups return non-null; the root cast needs a LinearLayout.
      return new PopRewardLayoutBinding((LinearLayout) rootView, popPayTv, popPayVipLayout,
          popWatchAdTv);
    }
    // id is whatever was assigned just before the failing lookup, e.g. pop_watch_ad_tv when only
    // the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
