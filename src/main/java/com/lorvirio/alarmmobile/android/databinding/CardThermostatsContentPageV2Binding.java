/*
 * Binds a thermostat page under a ConstraintLayout root to six plain views and five nested
 * bindings. bind walks the IDs in alphabetical order. For each of the two setpoint controllers and
 * the three control-bar buttons it finds the include's root and binds that root with the nested
 * type, so the page binding is built only when every nested bind also succeeds. The first missing
 * view at any level ends bind with a NullPointerException naming that ID. Only bind is offered, so
 * the page is always bound over a view that is already inflated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * A thermostat page (V2): name, ambient temperature, setpoint controllers, status pill and control bar.
 */
public final class CardThermostatsContentPageV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain ImageView looked up first; if it is missing, none of the other views are looked up.
   */
  @NonNull
  public final ImageView cardThermostatMalfunctionGlyph;

  /**
   * The ambient reading; its caption is a separate TextView looked up right after it.
   */
  @NonNull
  public final TextView cardThermostatPageAmbientTemperature;

  @NonNull
  public final TextView cardThermostatPageAmbientTemperatureCaptionText;

  /**
   * Cool and heat share this type, but each wraps a different include root, so their arrows and
   * value texts are separate view objects.
   */
  @NonNull
  public final CardThermostatPageSetpointControllerBinding cardThermostatPageCoolSetpointController;

  /**
   * One of three control-bar buttons, each a nested binding of the same type over its own include
   * root.
   */
  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageFanButton;

  @NonNull
  public final CardThermostatPageSetpointControllerBinding cardThermostatPageHeatSetpointController;

  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageModeButton;

  @NonNull
  public final ThermostatControlBarButtonModelBinding cardThermostatPageProgrammingButton;

  /**
   * Looked up on the page root, apart from the value texts inside the two setpoint controllers.
   */
  @NonNull
  public final TextView cardThermostatPageSetpointTargetTemperature;

  @NonNull
  public final TextView cardThermostatPageThermostatName;

  /**
   * Looked up last, so it is reported only when every earlier view is present.
   */
  @NonNull
  public final TextView cardThermostatPageThermostatStatus;

  private CardThermostatsContentPageV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardThermostatMalfunctionGlyph,
      @NonNull TextView cardThermostatPageAmbientTemperature,
      @NonNull TextView cardThermostatPageAmbientTemperatureCaptionText,
      @NonNull CardThermostatPageSetpointControllerBinding cardThermostatPageCoolSetpointController,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageFanButton,
      @NonNull CardThermostatPageSetpointControllerBinding cardThermostatPageHeatSetpointController,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageModeButton,
      @NonNull ThermostatControlBarButtonModelBinding cardThermostatPageProgrammingButton,
      @NonNull TextView cardThermostatPageSetpointTargetTemperature,
      @NonNull TextView cardThermostatPageThermostatName,
      @NonNull TextView cardThermostatPageThermostatStatus) {
    this.rootView = rootView;
    this.cardThermostatMalfunctionGlyph = cardThermostatMalfunctionGlyph;
    this.cardThermostatPageAmbientTemperature = cardThermostatPageAmbientTemperature;
    this.cardThermostatPageAmbientTemperatureCaptionText = cardThermostatPageAmbientTemperatureCaptionText;
    this.cardThermostatPageCoolSetpointController = cardThermostatPageCoolSetpointController;
    this.cardThermostatPageFanButton = cardThermostatPageFanButton;
    this.cardThermostatPageHeatSetpointController = cardThermostatPageHeatSetpointController;
    this.cardThermostatPageModeButton = cardThermostatPageModeButton;
    this.cardThermostatPageProgrammingButton = cardThermostatPageProgrammingButton;
    this.cardThermostatPageSetpointTargetTemperature = cardThermostatPageSetpointTargetTemperature;
    this.cardThermostatPageThermostatName = cardThermostatPageThermostatName;
    this.cardThermostatPageThermostatStatus = cardThermostatPageThermostatStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatsContentPageV2Binding bind(@NonNull View rootView) {
    // id holds the ID of the current step at this level. A failure inside a nested bind reports
    // the inner ID instead, because that exception comes from the nested bind. For example, if the
    // heat controller's include lacks its up arrow, the error names
    // card_thermostat_page_setpoint_up_arrow, not card_thermostat_page_heat_setpoint_controller.
    int id;
    missingId: {
      id = R.id.card_thermostat_malfunction_glyph;
      ImageView cardThermostatMalfunctionGlyph = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatMalfunctionGlyph == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_ambient_temperature;
      TextView cardThermostatPageAmbientTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageAmbientTemperature == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_ambient_temperature_caption_text;
      TextView cardThermostatPageAmbientTemperatureCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageAmbientTemperatureCaptionText == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_cool_setpoint_controller;
      View cardThermostatPageCoolSetpointControllerView = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageCoolSetpointControllerView == null) {
        break missingId;
      }
      // Bound right after its root is found, so a broken cool controller stops bind before the fan
      // button is looked up.
      CardThermostatPageSetpointControllerBinding cardThermostatPageCoolSetpointController = CardThermostatPageSetpointControllerBinding.bind(cardThermostatPageCoolSetpointControllerView);

      id = R.id.card_thermostat_page_fan_button;
      View cardThermostatPageFanButtonView = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageFanButtonView == null) {
        break missingId;
      }
      // Called on the include's root; anything this nested bind throws passes out of the page's
      // bind unchanged.
      ThermostatControlBarButtonModelBinding cardThermostatPageFanButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageFanButtonView);

      id = R.id.card_thermostat_page_heat_setpoint_controller;
      View cardThermostatPageHeatSetpointControllerView = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageHeatSetpointControllerView == null) {
        break missingId;
      }
      // The same controller binding as for cool, applied to the heat include's root.
      CardThermostatPageSetpointControllerBinding cardThermostatPageHeatSetpointController = CardThermostatPageSetpointControllerBinding.bind(cardThermostatPageHeatSetpointControllerView);

      id = R.id.card_thermostat_page_mode_button;
      View cardThermostatPageModeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageModeButtonView == null) {
        break missingId;
      }
      // The mode button is bound the same way as the fan button, over its own include root.
      ThermostatControlBarButtonModelBinding cardThermostatPageModeButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageModeButtonView);

      id = R.id.card_thermostat_page_programming_button;
      View cardThermostatPageProgrammingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageProgrammingButtonView == null) {
        break missingId;
      }
      // The last nested bind; the lookups after it are all plain TextViews.
      ThermostatControlBarButtonModelBinding cardThermostatPageProgrammingButton = ThermostatControlBarButtonModelBinding.bind(cardThermostatPageProgrammingButtonView);

      id = R.id.card_thermostat_page_setpoint_target_temperature;
      TextView cardThermostatPageSetpointTargetTemperature = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointTargetTemperature == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_thermostat_name;
      TextView cardThermostatPageThermostatName = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageThermostatName == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_thermostat_status;
      TextView cardThermostatPageThermostatStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageThermostatStatus == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type fails only after all
      // eleven lookups and five nested binds succeed.
      return new CardThermostatsContentPageV2Binding((ConstraintLayout) rootView, cardThermostatMalfunctionGlyph, cardThermostatPageAmbientTemperature, cardThermostatPageAmbientTemperatureCaptionText, cardThermostatPageCoolSetpointController, cardThermostatPageFanButton, cardThermostatPageHeatSetpointController, cardThermostatPageModeButton, cardThermostatPageProgrammingButton, cardThermostatPageSetpointTargetTemperature, cardThermostatPageThermostatName, cardThermostatPageThermostatStatus);
    }
    // Reached only for a null lookup at this level, never for a failure inside a nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
