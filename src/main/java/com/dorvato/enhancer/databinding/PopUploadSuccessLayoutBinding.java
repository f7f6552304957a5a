/*
 * Binds the upload success popup layout, keeping its LinearLayout root and three TextViews as
 * final fields. The inflate overloads create the view tree and pass it to bind. bind resolves
 * content, title and view text in that order and calls the private constructor only after all
 * three are found. The first missing child stops binding with an exception naming its resource.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvato.enhancer.R;

public final class PopUploadSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popContentTv;

  @NonNull
  public final TextView popTitleTv;

  @NonNull
  public final TextView popViewTv;

  private PopUploadSuccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popContentTv, @NonNull TextView popTitleTv, @NonNull TextView popViewTv) {
    this.rootView = rootView;
    this.popContentTv = popContentTv;
    this.popTitleTv = popTitleTv;
    this.popViewTv = popViewTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUploadSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUploadSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, and bind receives that
    // root whether or not addView attaches it later.
    View root = inflater.inflate(R.layout.pop_upload_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUploadSuccessLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's id.
    int id;
    missingId: {
      // Content is looked up before title and view text; with content and view text both missing,
      // content is reported.
      id = R.id.pop_content_tv;
      TextView popContentTv = ViewBindings.findChildViewById(rootView, id);
      if (popContentTv == null) {
        break missingId;
      }

      id = R.id.pop_title_tv;
      TextView popTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popTitleTv == null) {
        break missingId;
      }

      id = R.id.pop_view_tv;
      // The view text is the last required child, and a failed lookup here still leaves the other
      // two unused.
      TextView popViewTv = ViewBindings.findChildViewById(rootView, id);
      if (popViewTv == null) {
        break missingId;
      }

      // The cast to LinearLayout fails if the layout's root is any other view type.
      return new PopUploadSuccessLayoutBinding((LinearLayout) rootView, popContentTv, popTitleTv,
          popViewTv);
    }
    // id names the view whose lookup failed, e.g. pop_title_tv when content was found but the
    // title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
