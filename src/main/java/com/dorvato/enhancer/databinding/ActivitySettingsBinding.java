/*
 * Gives typed access to the views of the activity_settings layout: a back image and seven text
 * rows. Either inflate method inflates the layout and hands the root to bind. bind finds every
 * required view by id and builds the instance, or throws with the first id it could not find.
 * After construction the fields hold the same views for the life of the binding.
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

import com.dorvato.enhancer.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts its argument to FrameLayout, so the layout must start with
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView settingAboutUsTv;

  @NonNull
  public final TextView settingFeedbackTv;

  @NonNull
  public final TextView settingLogoutTv;

  @NonNull
  public final TextView settingPrivacyPolicyTv;

  @NonNull
  public final TextView settingRateTv;

  @NonNull
  public final TextView settingUserAgreementTv;

  @NonNull
  public final TextView settingVersionTv;

  /**
   * Private, so bind is the only way in, and bind calls it only once all eight lookups have
   * returned a view.
   */
  private ActivitySettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView settingAboutUsTv, @NonNull TextView settingFeedbackTv,
      @NonNull TextView settingLogoutTv, @NonNull TextView settingPrivacyPolicyTv,
      @NonNull TextView settingRateTv, @NonNull TextView settingUserAgreementTv,
      @NonNull TextView settingVersionTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.settingAboutUsTv = settingAboutUsTv;
    this.settingFeedbackTv = settingFeedbackTv;
    this.settingLogoutTv = settingLogoutTv;
    this.settingPrivacyPolicyTv = settingPrivacyPolicyTv;
    this.settingRateTv = settingRateTv;
    this.settingUserAgreementTv = settingUserAgreementTv;
    this.settingVersionTv = settingVersionTv;
  }

  /**
   * Returns the view bind was given, not a copy or a child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since it is otherwise used to add the
   * root.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, so bind searches only this
    // layout even when it is attached to a larger parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException on the first absent id, or ClassCastException if the root or a
   * found view has an unexpected type.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is assigned before its lookup, so a break exits with the id that just failed.
    // Example: if setting_logout_tv is missing, id is R.id.setting_logout_tv when the block ends.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.setting_about_us_tv;
      TextView settingAboutUsTv = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutUsTv == null) {
        break missingId;
      }

      id = R.id.setting_feedback_tv;
      TextView settingFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedbackTv == null) {
        break missingId;
      }

      id = R.id.setting_logout_tv;
      TextView settingLogoutTv = ViewBindings.findChildViewById(rootView, id);
      if (settingLogoutTv == null) {
        break missingId;
      }

      id = R.id.setting_privacy_policy_tv;
      TextView settingPrivacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.setting_rate_tv;
      TextView settingRateTv = ViewBindings.findChildViewById(rootView, id);
      if (settingRateTv == null) {
        break missingId;
      }

      id = R.id.setting_user_agreement_tv;
      TextView settingUserAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (settingUserAgreementTv == null) {
        break missingId;
      }

      id = R.id.setting_version_tv;
      TextView settingVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionTv == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((FrameLayout) rootView, backIv, settingAboutUsTv,
          settingFeedbackTv, settingLogoutTv, settingPrivacyPolicyTv, settingRateTv,
          settingUserAgreementTv, settingVersionTv);
    }
    // Converts the failing id to its package:type/entry resource name so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
