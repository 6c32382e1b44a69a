/*
 * Binds the smart-arming rule card layout, whose root is a MaterialCardView with ten required
 * children: three images, four texts, a configure button, a divider and a switch. inflate creates
 * the card from its layout resource and passes the root to bind. bind resolves the children by id
 * in alphabetical field order and builds the holder only after all ten are found, so every public
 * field of a returned binding is non-null. Instances come only from bind, because the constructor
 * is private.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

public final class SmartArmingRuleCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView armTypeIcon;

  @NonNull
  public final AlarmTextView armTypeText;

  @NonNull
  public final AlarmButton configureButton;

  @NonNull
  public final AlarmTextView daysText;

  @NonNull
  public final MaterialDivider ruleCardDivider;

  @NonNull
  public final ImageView ruleDeleteIcon;

  @NonNull
  public final AlarmTextView ruleDescText;

  @NonNull
  public final ImageView ruleEditIcon;

  @NonNull
  public final AlarmTextView ruleNameText;

  @NonNull
  public final BrandedSwitch ruleToggle;

  /**
   * Each argument has already been null-checked by bind, which is the only caller of this private
   * constructor.
   */
  private SmartArmingRuleCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView armTypeIcon, @NonNull AlarmTextView armTypeText,
      @NonNull AlarmButton configureButton, @NonNull AlarmTextView daysText,
      @NonNull MaterialDivider ruleCardDivider, @NonNull ImageView ruleDeleteIcon,
      @NonNull AlarmTextView ruleDescText, @NonNull ImageView ruleEditIcon,
      @NonNull AlarmTextView ruleNameText, @NonNull BrandedSwitch ruleToggle) {
    this.rootView = rootView;
    this.armTypeIcon = armTypeIcon;
    this.armTypeText = armTypeText;
    this.configureButton = configureButton;
    this.daysText = daysText;
    this.ruleCardDivider = ruleCardDivider;
    this.ruleDeleteIcon = ruleDeleteIcon;
    this.ruleDescText = ruleDescText;
    this.ruleEditIcon = ruleEditIcon;
    this.ruleNameText = ruleNameText;
    this.ruleToggle = ruleToggle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingRuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated against the parent without attaching to it, so the parent can still
    // supply layout params; it is attached afterwards only when attachToParent is true, which also
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.smart_arming_rule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartArmingRuleCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. For example, if the first six views are found but
    // rule_desc_text is absent, id holds R.id.rule_desc_text at the break and the later views are
    // never searched.
    missingId: {
      id = R.id.arm_type_icon;
      ImageView armTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (armTypeIcon == null) {
        break missingId;
      }

      id = R.id.arm_type_text;
      AlarmTextView armTypeText = ViewBindings.findChildViewById(rootView, id);
      if (armTypeText == null) {
        break missingId;
      }

      id = R.id.configure_button;
      AlarmButton configureButton = ViewBindings.findChildViewById(rootView, id);
      if (configureButton == null) {
        break missingId;
      }

      id = R.id.days_text;
      AlarmTextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.rule_card_divider;
      MaterialDivider ruleCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (ruleCardDivider == null) {
        break missingId;
      }

      id = R.id.rule_delete_icon;
      ImageView ruleDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleDeleteIcon == null) {
        break missingId;
      }

      id = R.id.rule_desc_text;
      AlarmTextView ruleDescText = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescText == null) {
        break missingId;
      }

      id = R.id.rule_edit_icon;
      ImageView ruleEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleEditIcon == null) {
        break missingId;
      }

      id = R.id.rule_name_text;
      AlarmTextView ruleNameText = ViewBindings.findChildViewById(rootView, id);
      if (ruleNameText == null) {
        break missingId;
      }

      id = R.id.rule_toggle;
      BrandedSwitch ruleToggle = ViewBindings.findChildViewById(rootView, id);
      if (ruleToggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a MaterialCardView.
      return new SmartArmingRuleCardBinding((MaterialCardView) rootView, armTypeIcon, armTypeText,
          configureButton, daysText, ruleCardDivider, ruleDeleteIcon, ruleDescText, ruleEditIcon,
          ruleNameText, ruleToggle);
    }
    // getResourceName turns the numeric id left over from the failed step into its resource name,
    // so the message names the missing view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
