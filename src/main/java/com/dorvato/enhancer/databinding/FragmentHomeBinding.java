/*
 * Binds the fragment_home layout, a LinearLayout root with a FrameLayout slot, a RecyclerView and
 * two TextViews, to typed final fields. Either inflate overload builds the tree and passes the
 * root to bind, which looks up the four ids in order. It then casts the root and calls the private
 * constructor, or throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so callers can add child views to it directly through this field.
   */
  @NonNull
  public final FrameLayout homeBannerAdLayout;

  @NonNull
  public final RecyclerView homeFunRv;

  @NonNull
  public final TextView homeTitleTv;

  @NonNull
  public final TextView homeUpgradeTv;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeBannerAdLayout, @NonNull RecyclerView homeFunRv,
      @NonNull TextView homeTitleTv, @NonNull TextView homeUpgradeTv) {
    this.rootView = rootView;
    this.homeBannerAdLayout = homeBannerAdLayout;
    this.homeFunRv = homeFunRv;
    this.homeTitleTv = homeTitleTv;
    this.homeUpgradeTv = homeUpgradeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand after inflation so the returned root is this layout's own view; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // home_banner_ad_layout is checked first, so it is the id reported when it and any later
      // view are both missing.
      id = R.id.home_banner_ad_layout;
      FrameLayout homeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerAdLayout == null) {
        break missingId;
      }

      id = R.id.home_fun_rv;
      RecyclerView homeFunRv = ViewBindings.findChildViewById(rootView, id);
      if (homeFunRv == null) {
        break missingId;
      }

      id = R.id.home_title_tv;
      TextView homeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleTv == null) {
        break missingId;
      }

      id = R.id.home_upgrade_tv;
      TextView homeUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (homeUpgradeTv == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, homeBannerAdLayout, homeFunRv,
          homeTitleTv, homeUpgradeTv);
    }
    // Turns the stored int id into a resource name for the message thrown on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
