/*
 * Binds the activity_wall_paper layout, a LinearLayout root holding a back ImageView, a
 * MagicIndicator, a ViewPager2 and a title TextView, to typed final fields. Either inflate
 * overload builds the tree and passes its root to bind; bind resolves the four ids in order, casts
 * the root and calls the private constructor, or throws a NullPointerException naming the first
 * absent id.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvato.enhancer.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityWallPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final MagicIndicator paperIndicator;

  /**
   * Only the pager view is held; no adapter is set and it is not linked to paperIndicator anywhere
   * in this class.
   */
  @NonNull
  public final ViewPager2 paperPager;

  @NonNull
  public final TextView titleTv;

  private ActivityWallPaperBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
      @NonNull MagicIndicator paperIndicator, @NonNull ViewPager2 paperPager,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.paperIndicator = paperIndicator;
    this.paperPager = paperPager;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root take layout params suited to
    // parent and keeps the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_wall_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallPaperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // back_iv is checked first, so if both it and title_tv are missing the error names back_iv.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.paper_indicator;
      MagicIndicator paperIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paperIndicator == null) {
        break missingId;
      }

      id = R.id.paper_pager;
      ViewPager2 paperPager = ViewBindings.findChildViewById(rootView, id);
      if (paperPager == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All four views were found at this point; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityWallPaperBinding((LinearLayout) rootView, backIv, paperIndicator,
          paperPager, titleTv);
    }
    // getResourceName maps the int id kept from the failed lookup to a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
