/*
 * Inflates or wraps the user header item layout and keeps typed references to its ten required
 * child views, so callers use fields instead of repeated id lookups. Both inflate overloads lead
 * into bind. bind looks up the children by id in a fixed order and either builds the binding or
 * throws an exception naming the first id it could not find. The binding keeps no state beyond
 * these final view references, and those are set once in the private constructor.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;

public final class ItemUserHeaderLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout. bind casts the given root to this
   * type, so a layout whose top element is anything else fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMsgTv;

  @NonNull
  public final FrameLayout taskEmptyLayout;

  @NonNull
  public final RoundedImageView userHeaderIv;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userIntroTv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userTaskLabelTv;

  @NonNull
  public final TextView userVipIntroTv;

  @NonNull
  public final TextView userVipPayTv;

  @NonNull
  public final TextView userVipTitleTv;

  private ItemUserHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyMsgTv, @NonNull FrameLayout taskEmptyLayout,
      @NonNull RoundedImageView userHeaderIv, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userIntroTv, @NonNull TextView userNameTv,
      @NonNull TextView userTaskLabelTv, @NonNull TextView userVipIntroTv,
      @NonNull TextView userVipPayTv, @NonNull TextView userVipTitleTv) {
    this.rootView = rootView;
    this.emptyMsgTv = emptyMsgTv;
    this.taskEmptyLayout = taskEmptyLayout;
    this.userHeaderIv = userHeaderIv;
    this.userInfoLayout = userInfoLayout;
    this.userIntroTv = userIntroTv;
    this.userNameTv = userNameTv;
    this.userTaskLabelTv = userTaskLabelTv;
    this.userVipIntroTv = userVipIntroTv;
    this.userVipPayTv = userVipPayTv;
    this.userVipTitleTv = userVipTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and nothing is
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // deferred here (the literal false) and done by the explicit addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserHeaderLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when the labeled block is left by a break it
    // still names the missing view. Lookups stop at the first absent view: if user_header_iv is
    // missing, the message names it and the seven later ids are never checked.
    int id;
    missingId: {
      id = R.id.empty_msg_tv;
      TextView emptyMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsgTv == null) {
        break missingId;
      }

      id = R.id.task_empty_layout;
      FrameLayout taskEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskEmptyLayout == null) {
        break missingId;
      }

      id = R.id.user_header_iv;
      RoundedImageView userHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderIv == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_intro_tv;
      TextView userIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (userIntroTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_task_label_tv;
      TextView userTaskLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (userTaskLabelTv == null) {
        break missingId;
      }

      id = R.id.user_vip_intro_tv;
      TextView userVipIntroTv = ViewBindings.findChildViewById(rootView, id);
      if (userVipIntroTv == null) {
        break missingId;
      }

      id = R.id.user_vip_pay_tv;
      TextView userVipPayTv = ViewBindings.findChildViewById(rootView, id);
      if (userVipPayTv == null) {
        break missingId;
      }

      id = R.id.user_vip_title_tv;
      TextView userVipTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (userVipTitleTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view of the expected type.
      return new ItemUserHeaderLayoutBinding((LinearLayout) rootView, emptyMsgTv, taskEmptyLayout,
          userHeaderIv, userInfoLayout, userIntroTv, userNameTv, userTaskLabelTv, userVipIntroTv,
          userVipPayTv, userVipTitleTv);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form, so the
    // exception text names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
