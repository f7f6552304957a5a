/*
 * Binds the seven required child views of the fragment_user layout, among them a RecyclerView, a
 * SwipeRefreshLayout and a MultiStateContainer, to public final fields, together with the
 * FrameLayout root. Either inflate overload inflates the layout and passes the root to bind. bind
 * checks each id in turn and builds the binding through the private constructor only once every
 * view has been found. Otherwise it throws a NullPointerException that names the first id that was
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;
import com.zy.multistatepage.MultiStateContainer;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, so the layout root must be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView taskTipCloseIv;

  @NonNull
  public final TextView taskTipTextTv;

  @NonNull
  public final RecyclerView userListRv;

  @NonNull
  public final MultiStateContainer userLoadingContainer;

  @NonNull
  public final SwipeRefreshLayout userRefreshView;

  @NonNull
  public final ImageView userSetIv;

  @NonNull
  public final LinearLayout userTaskTipLayout;

  /**
   * Reachable only from bind, which guarantees that none of these arguments is null.
   */
  private FragmentUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView taskTipCloseIv,
      @NonNull TextView taskTipTextTv, @NonNull RecyclerView userListRv,
      @NonNull MultiStateContainer userLoadingContainer,
      @NonNull SwipeRefreshLayout userRefreshView, @NonNull ImageView userSetIv,
      @NonNull LinearLayout userTaskTipLayout) {
    this.rootView = rootView;
    this.taskTipCloseIv = taskTipCloseIv;
    this.taskTipTextTv = taskTipTextTv;
    this.userListRv = userListRv;
    this.userLoadingContainer = userLoadingContainer;
    this.userRefreshView = userRefreshView;
    this.userSetIv = userSetIv;
    this.userTaskTipLayout = userTaskTipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller is responsible for placing the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are computed. Attaching stays manual below,
    // so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first one that returns null breaks out with id
    // still holding that id. For example, with user_list_rv and user_set_iv both absent, the error
    // names user_list_rv, because it is checked first.
    missingId: {
      id = R.id.task_tip_close_iv;
      ImageView taskTipCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (taskTipCloseIv == null) {
        break missingId;
      }

      id = R.id.task_tip_text_tv;
      TextView taskTipTextTv = ViewBindings.findChildViewById(rootView, id);
      if (taskTipTextTv == null) {
        break missingId;
      }

      id = R.id.user_list_rv;
      RecyclerView userListRv = ViewBindings.findChildViewById(rootView, id);
      if (userListRv == null) {
        break missingId;
      }

      id = R.id.user_loading_container;
      MultiStateContainer userLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (userLoadingContainer == null) {
        break missingId;
      }

      id = R.id.user_refresh_view;
      SwipeRefreshLayout userRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (userRefreshView == null) {
        break missingId;
      }

      id = R.id.user_set_iv;
      ImageView userSetIv = ViewBindings.findChildViewById(rootView, id);
      if (userSetIv == null) {
        break missingId;
      }

      id = R.id.user_task_tip_layout;
      LinearLayout userTaskTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTaskTipLayout == null) {
        break missingId;
      }

      // Runs only after all seven views were found. The cast requires a FrameLayout root.
      return new FragmentUserBinding((FrameLayout) rootView, taskTipCloseIv, taskTipTextTv,
          userListRv, userLoadingContainer, userRefreshView, userSetIv, userTaskTipLayout);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
