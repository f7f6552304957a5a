/*
 * Binds the five required child views of item_task_list_layout, a cover RoundedImageView, an icon
 * ImageView and three TextViews for name, info and state, along with its FrameLayout root. Either
 * inflate overload inflates the layout and passes the root to bind. bind checks the ids one after
 * another and reaches the private constructor only when none is missing. A missing view ends
 * binding with a NullPointerException that carries the first missing id's resource name.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvato.enhancer.R;

public final class ItemTaskListLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; comes from casting bind's argument, so the layout root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemIconIv;

  @NonNull
  public final RoundedImageView itemTaskCoverIv;

  @NonNull
  public final TextView itemTaskInfoTv;

  @NonNull
  public final TextView itemTaskNameTv;

  @NonNull
  public final TextView itemTaskStateTv;

  /**
   * Private; every argument has already passed bind's null checks.
   */
  private ItemTaskListLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemIconIv,
      @NonNull RoundedImageView itemTaskCoverIv, @NonNull TextView itemTaskInfoTv,
      @NonNull TextView itemTaskNameTv, @NonNull TextView itemTaskStateTv) {
    this.rootView = rootView;
    this.itemIconIv = itemIconIv;
    this.itemTaskCoverIv = itemTaskCoverIv;
    this.itemTaskInfoTv = itemTaskInfoTv;
    this.itemTaskNameTv = itemTaskNameTv;
    this.itemTaskStateTv = itemTaskStateTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. Attaching is done manually so that bind gets the
    // item root, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_task_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run icon, cover, info, name, state. The first null breaks out with id holding that
    // id, so if the cover and state views are both missing, only item_task_cover_iv is reported.
    missingId: {
      id = R.id.item_icon_iv;
      ImageView itemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIconIv == null) {
        break missingId;
      }

      id = R.id.item_task_cover_iv;
      // The lookup's result type follows the variable, so the view with this id is used as a
      // RoundedImageView.
      RoundedImageView itemTaskCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskCoverIv == null) {
        break missingId;
      }

      id = R.id.item_task_info_tv;
      TextView itemTaskInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskInfoTv == null) {
        break missingId;
      }

      id = R.id.item_task_name_tv;
      TextView itemTaskNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskNameTv == null) {
        break missingId;
      }

      id = R.id.item_task_state_tv;
      TextView itemTaskStateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskStateTv == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast expects a FrameLayout root.
      return new ItemTaskListLayoutBinding((FrameLayout) rootView, itemIconIv, itemTaskCoverIv,
          itemTaskInfoTv, itemTaskNameTv, itemTaskStateTv);
    }
    // Converts the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
