/*
 * Binds the activity_main layout with a View-typed root and seven child fields for a container and
 * two tab groups. bind never throws for absent children: each lookup result, null included, goes
 * straight into a @Nullable field, so callers must null-check every field before use. Because the
 * root is never cast, any view type is accepted as root.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated layout has no main_container child; the same holds for each tab field
   * below.
   */
  @Nullable
  public final FrameLayout mainContainer;

  @Nullable
  public final ImageView tabHomeIv;

  @Nullable
  public final LinearLayout tabHomeLayout;

  @Nullable
  public final TextView tabHomeTv;

  @Nullable
  public final ImageView tabUserIv;

  @Nullable
  public final LinearLayout tabUserLayout;

  @Nullable
  public final TextView tabUserTv;

  private ActivityMainBinding(@NonNull View rootView, @Nullable FrameLayout mainContainer,
      @Nullable ImageView tabHomeIv, @Nullable LinearLayout tabHomeLayout,
      @Nullable TextView tabHomeTv, @Nullable ImageView tabUserIv,
      @Nullable LinearLayout tabUserLayout, @Nullable TextView tabUserTv) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.tabHomeIv = tabHomeIv;
    this.tabHomeLayout = tabHomeLayout;
    this.tabHomeTv = tabHomeTv;
    this.tabUserIv = tabUserIv;
    this.tabUserLayout = tabUserLayout;
    this.tabUserTv = tabUserTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the new root rather than the parent; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Every view here is optional, so missing ones stay null.
    FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
    ImageView tabHomeIv = ViewBindings.findChildViewById(rootView, R.id.tab_home_iv);
    LinearLayout tabHomeLayout = ViewBindings.findChildViewById(rootView, R.id.tab_home_layout);
    TextView tabHomeTv = ViewBindings.findChildViewById(rootView, R.id.tab_home_tv);
    ImageView tabUserIv = ViewBindings.findChildViewById(rootView, R.id.tab_user_iv);
    LinearLayout tabUserLayout = ViewBindings.findChildViewById(rootView, R.id.tab_user_layout);
    TextView tabUserTv = ViewBindings.findChildViewById(rootView, R.id.tab_user_tv);

    // Example: if the inflated layout lacks tab_user_layout, tabUserLayout is null here, and the
    // binding is still built with the results of the other six lookups.
    return new ActivityMainBinding(rootView, mainContainer, tabHomeIv, tabHomeLayout, tabHomeTv,
        tabUserIv, tabUserLayout, tabUserTv);
  }
}
