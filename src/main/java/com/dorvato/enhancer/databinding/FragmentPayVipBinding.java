/*
 * Holds typed references to the nine required child views of the fragment_pay_vip layout and to
 * its FrameLayout root. Both inflate overloads inflate that layout and hand the result to bind.
 * bind looks up each child id in a fixed order and is the only caller of the private constructor.
 * It either returns a binding with every field set or throws, so callers never see a partly filled
 * object. All fields are final, so the view references stay fixed for the life of the binding.
 */
package com.dorvato.enhancer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.labels.LabelsView;
import com.dorvato.enhancer.R;
import com.youth.banner.Banner;

public final class FragmentPayVipBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot. bind casts the incoming view to FrameLayout, so a layout
   * whose root is another type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vipAgreementPayTv;

  @NonNull
  public final TextView vipAgreementPrivacyTv;

  @NonNull
  public final TextView vipAgreementSubTv;

  @NonNull
  public final Banner vipBanner;

  @NonNull
  public final RecyclerView vipMealRv;

  @NonNull
  public final TextView vipPayDesTv;

  @NonNull
  public final TextView vipPayTipTv;

  @NonNull
  public final TextView vipPayTv;

  @NonNull
  public final LabelsView vipPowerLabel;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   * It stores its arguments without checking them again.
   */
  private FragmentPayVipBinding(@NonNull FrameLayout rootView, @NonNull TextView vipAgreementPayTv,
      @NonNull TextView vipAgreementPrivacyTv, @NonNull TextView vipAgreementSubTv,
      @NonNull Banner vipBanner, @NonNull RecyclerView vipMealRv, @NonNull TextView vipPayDesTv,
      @NonNull TextView vipPayTipTv, @NonNull TextView vipPayTv,
      @NonNull LabelsView vipPowerLabel) {
    this.rootView = rootView;
    this.vipAgreementPayTv = vipAgreementPayTv;
    this.vipAgreementPrivacyTv = vipAgreementPrivacyTv;
    this.vipAgreementSubTv = vipAgreementSubTv;
    this.vipBanner = vipBanner;
    this.vipMealRv = vipMealRv;
    this.vipPayDesTv = vipPayDesTv;
    this.vipPayTipTv = vipPayTipTv;
    this.vipPayTv = vipPayTv;
    this.vipPowerLabel = vipPowerLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no parent to resolve its layout_ attributes against
    // and is never attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here, so the parent only supplies layout parameters.
    // Attaching is done by hand below, so that bind gets the layout's own root and not the parent,
    // which inflate would return if it attached the view itself.
    View root = inflater.inflate(R.layout.fragment_pay_vip, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. With a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed. Only the
    // final return leaves the block normally. If both vip_banner and vip_pay_tv are absent,
    // vip_banner is checked first, so it is the one named in the error.
    missingId: {
      id = R.id.vip_agreement_pay_tv;
      TextView vipAgreementPayTv = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementPayTv == null) {
        break missingId;
      }

      id = R.id.vip_agreement_privacy_tv;
      TextView vipAgreementPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementPrivacyTv == null) {
        break missingId;
      }

      id = R.id.vip_agreement_sub_tv;
      TextView vipAgreementSubTv = ViewBindings.findChildViewById(rootView, id);
      if (vipAgreementSubTv == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      Banner vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      id = R.id.vip_meal_rv;
      RecyclerView vipMealRv = ViewBindings.findChildViewById(rootView, id);
      if (vipMealRv == null) {
        break missingId;
      }

      id = R.id.vip_pay_des_tv;
      TextView vipPayDesTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPayDesTv == null) {
        break missingId;
      }

      id = R.id.vip_pay_tip_tv;
      TextView vipPayTipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTipTv == null) {
        break missingId;
      }

      id = R.id.vip_pay_tv;
      TextView vipPayTv = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTv == null) {
        break missingId;
      }

      id = R.id.vip_power_label;
      LabelsView vipPowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (vipPowerLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentPayVipBinding((FrameLayout) rootView, vipAgreementPayTv,
          vipAgreementPrivacyTv, vipAgreementSubTv, vipBanner, vipMealRv, vipPayDesTv, vipPayTipTv,
          vipPayTv, vipPowerLabel);
    }
    // Turns the numeric id into its resource name, so the exception message names the view that is
    // missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
