/*
 * Binds the fragment_pay_svip layout, a FrameLayout root holding two RecyclerViews and six
 * TextViews, to typed final fields. Both inflate overloads end in bind, which looks up all eight
 * ids in a fixed order, starting with svip_meal_rv and ending with vip_pay_tip_tv. Only when every
 * lookup succeeds does it cast the root and call the private constructor. The first missing id
 * stops the lookups and is reported in a NullPointerException.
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

import com.dorvato.enhancer.R;

public final class FragmentPaySvipBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * svipMealRv and svipPowerRv are separate RecyclerViews; no adapter or layout manager is set on
   * either here.
   */
  @NonNull
  public final RecyclerView svipMealRv;

  @NonNull
  public final TextView svipPayTv;

  @NonNull
  public final RecyclerView svipPowerRv;

  /**
   * The three vipAgreement fields are distinct TextViews found under their own ids; bind checks
   * them in pay, privacy, sub order.
   */
  @NonNull
  public final TextView vipAgreementPayTv;

  @NonNull
  public final TextView vipAgreementPrivacyTv;

  @NonNull
  public final TextView vipAgreementSubTv;

  @NonNull
  public final TextView vipPayDesTv;

  @NonNull
  public final TextView vipPayTipTv;

  /**
   * Nine parameters in a fixed order; bind passes them in the same order, so any reordering here
   * must be matched in the call inside bind.
   */
  private FragmentPaySvipBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView svipMealRv,
      @NonNull TextView svipPayTv, @NonNull RecyclerView svipPowerRv,
      @NonNull TextView vipAgreementPayTv, @NonNull TextView vipAgreementPrivacyTv,
      @NonNull TextView vipAgreementSubTv, @NonNull TextView vipPayDesTv,
      @NonNull TextView vipPayTipTv) {
    this.rootView = rootView;
    this.svipMealRv = svipMealRv;
    this.svipPayTv = svipPayTv;
    this.svipPowerRv = svipPowerRv;
    this.vipAgreementPayTv = vipAgreementPayTv;
    this.vipAgreementPrivacyTv = vipAgreementPrivacyTv;
    this.vipAgreementSubTv = vipAgreementSubTv;
    this.vipPayDesTv = vipPayDesTv;
    this.vipPayTipTv = vipPayTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaySvipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySvipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to parent while keeping
    // the return value the layout root; attachToParent true then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_pay_svip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySvipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides which id the error names: if both svip_pay_tv and vip_pay_tip_tv
      // are missing, svip_pay_tv is reported because it is checked earlier.
      id = R.id.svip_meal_rv;
      RecyclerView svipMealRv = ViewBindings.findChildViewById(rootView, id);
      if (svipMealRv == null) {
        break missingId;
      }

      id = R.id.svip_pay_tv;
      TextView svipPayTv = ViewBindings.findChildViewById(rootView, id);
      if (svipPayTv == null) {
        break missingId;
      }

      id = R.id.svip_power_rv;
      RecyclerView svipPowerRv = ViewBindings.findChildViewById(rootView, id);
      if (svipPowerRv == null) {
        break missingId;
      }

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

      // All eight lookups succeeded; a root that is not a FrameLayout makes this cast throw
      // ClassCastException.
      return new FragmentPaySvipBinding((FrameLayout) rootView, svipMealRv, svipPayTv, svipPowerRv,
          vipAgreementPayTv, vipAgreementPrivacyTv, vipAgreementSubTv, vipPayDesTv, vipPayTipTv);
    }
    // id still holds the value from the lookup that failed, so the resolved name identifies
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the constructor from ever receiving a null view, which is what lets
    // every field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
