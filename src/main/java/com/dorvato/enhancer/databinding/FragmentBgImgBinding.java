/*
 * Binds the fragment_bg_img layout, a FrameLayout root holding a RecyclerView under recyclerView
 * and a SwipeRefreshLayout under refreshView. inflate builds the tree and hands the root to bind,
 * which finds both ids in that order and casts the root before constructing the binding. If either
 * id is absent, bind throws a NullPointerException naming it.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class FragmentBgImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id independently of recyclerView; bind does not check how the two views are nested.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  private FragmentBgImgBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false keeps the returned view this layout's root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_bg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgImgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // These ids use camelCase, so the field names match them directly, and recyclerView is
      // checked before refreshView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // Both views were found; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new FragmentBgImgBinding((FrameLayout) rootView, recyclerView, refreshView);
    }
    // Resolves the kept id, such as the one for refreshView, to its resource name so the error
    // shows a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
