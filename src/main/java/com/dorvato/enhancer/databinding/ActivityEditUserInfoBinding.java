/*
 * Binds the activity_edit_user_info layout: inflate builds the tree and bind resolves seven
 * required children, including a RoundedImageView and a MultiStateContainer, into final public
 * fields. Lookups run in alphabetical order of id name. They stop at the first one that returns
 * null, which becomes a NullPointerException carrying that id's resource name. The root is cast to
 * FrameLayout only once all seven views are found, and getRoot returns it.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;
import com.zy.multistatepage.MultiStateContainer;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot; unlike the children it is not exposed as a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Declared as MultiStateContainer, so the view with id lightLoadingContainer must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MultiStateContainer lightLoadingContainer;

  @NonNull
  public final TextView userDestroyTv;

  @NonNull
  public final RoundedImageView userHeaderIv;

  @NonNull
  public final LinearLayout userHeaderLl;

  @NonNull
  public final LinearLayout userNameLl;

  @NonNull
  public final TextView userNameTv;

  private ActivityEditUserInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull MultiStateContainer lightLoadingContainer, @NonNull TextView userDestroyTv,
      @NonNull RoundedImageView userHeaderIv, @NonNull LinearLayout userHeaderLl,
      @NonNull LinearLayout userNameLl, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.lightLoadingContainer = lightLoadingContainer;
    this.userDestroyTv = userDestroyTv;
    this.userHeaderIv = userHeaderIv;
    this.userHeaderLl = userHeaderLl;
    this.userNameLl = userNameLl;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps bind working on the new subtree, because inflating
    // attached would return the parent instead; when the flag is true the parent must be non-null
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is reassigned before every lookup so that, after a break, it names exactly the view that
    // was not found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.lightLoadingContainer;
      MultiStateContainer lightLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (lightLoadingContainer == null) {
        break missingId;
      }

      id = R.id.user_destroy_tv;
      TextView userDestroyTv = ViewBindings.findChildViewById(rootView, id);
      if (userDestroyTv == null) {
        break missingId;
      }

      id = R.id.user_header_iv;
      RoundedImageView userHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderIv == null) {
        break missingId;
      }

      id = R.id.user_header_ll;
      LinearLayout userHeaderLl = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderLl == null) {
        break missingId;
      }

      id = R.id.user_name_ll;
      LinearLayout userNameLl = ViewBindings.findChildViewById(rootView, id);
      if (userNameLl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so any missing child is reported before a wrongly typed
      // root raises ClassCastException.
      return new ActivityEditUserInfoBinding((FrameLayout) rootView, backIv, lightLoadingContainer,
          userDestroyTv, userHeaderIv, userHeaderLl, userNameLl, userNameTv);
    }
    // Example: with user_header_ll missing, the four earlier lookups succeed, id holds
    // R.id.user_header_ll at the break, and user_name_ll and user_name_tv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
