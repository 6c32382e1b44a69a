/*
 * Shows the car map with floating action buttons stacked over it, and asks for fine location
 * permission when the state says to. The state flag starts the system permission dialog, and the
 * granted result goes back through onRequestPermissionsResult. Map setup and button clicks are
 * passed up as callbacks, so this file holds no state of its own. The second button appears only
 * when the state allows it.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState
import com.lorvirio.alarmmobile.commonui.R
import com.google.android.gms.maps.GoogleMap

@Composable
fun CarLocationScreen(
  state: BaseCarMapState<CarLocationState>,
  onRequestPermissionsResult: (Boolean) -> Unit,
  onDirectionsClick: () -> Unit,
  onCurrentCarLocationClick: () -> Unit,
  onMapReady: (GoogleMap) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The launcher is remembered across recompositions, and the Boolean it returns means the
  // permission was granted.
  val launcher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestPermission(),
    onResult = onRequestPermissionsResult,
  )

  // The effect is keyed on the flag, so it runs again only when the flag changes value. If the
  // flag stays true after the dialog, the request is not repeated. The flag has to go false and
  // then true again before the dialog shows a second time.
  LaunchedEffect(state.shouldRequestLocationPermission) {
    if (state.shouldRequestLocationPermission) {
      launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }
  }

  // Children are drawn in order, so the buttons sit on top of the map.
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
  ) {
    CarCommonMap(
      state = state,
      onMapReady = onMapReady,
      modifier = Modifier.fillMaxSize(),
    )
    MapActionButtons(
      showCurrentCarLocation = state.showCurrentCarLocation,
      onDirectionsClick = onDirectionsClick,
      onCurrentCarLocationClick = onCurrentCarLocationClick,
    )
  }
}

@Composable
private fun MapActionButtons(
  showCurrentCarLocation: Boolean,
  onDirectionsClick: () -> Unit,
  onCurrentCarLocationClick: () -> Unit,
) {
  // fillMaxSize followed by wrapContentSize(BottomEnd) pins the column to the bottom-right corner
  // of the map. The column keeps a 25 dp margin from the edges and 25 dp of space between buttons.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .wrapContentSize(Alignment.BottomEnd)
      .padding(end = 25.dp, bottom = 25.dp),
    verticalArrangement = Arrangement.spacedBy(25.dp),
    horizontalAlignment = Alignment.Start
  ) {
    FloatingActionButton(
      onClick = onDirectionsClick,
      backgroundColor = colorResource(R.color.background_surface),
      content = {
        Icon(
          painter = painterResource(R.drawable.ic_nav_directions_24dp),
          contentDescription = stringResource(R.string.cd_open_external_directions),
        )
      },
    )
    // When the second button is hidden, the directions button moves down into the bottom corner on
    // its own.
    if (showCurrentCarLocation) {
      FloatingActionButton(
        onClick = onCurrentCarLocationClick,
        backgroundColor = colorResource(R.color.background_surface),
        content = {
          Icon(
            painter = painterResource(R.drawable.ic_nav_car_24dp),
            contentDescription = stringResource(R.string.cd_current_car_location),
          )
        },
      )
    }
  }
}
