/*
 * Shows how widespread a power outage is around the selected customer's location on a map, with a
 * spinner for choosing the radius. Once the map view has first been laid out with a width, the
 * fragment queues a radii request. The radii response fills and sorts the spinner and queues a
 * data request for the chosen radius. The data response stores the location, percent and radius,
 * then starts map setup, and onMapReady draws a colored circle, a house marker and the info text
 * and fits the camera. Each later spinner pick queues a new data request that redraws the map,
 * while lifecycle calls are forwarded to the MapView.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.ui.view;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.feature.poweroutage.R;
import com.lorvirio.alarmmobile.feature.poweroutage.databinding.PowerOutageMapFragmentBinding;
import com.lorvirio.alarmmobile.feature.poweroutage.databinding.SpinnerItemBinding;
import com.lorvirio.alarmmobile.feature.poweroutage.util.MapUtils;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.request.GetPowerOutageDataRequest;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.request.GetPowerOutageRadiiRequest;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.feature.poweroutage.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PowerOutageMapFragment extends AlarmFragment implements OnMapReadyCallback {

    private PowerOutageMapFragmentBinding mBinding;
    private ArrayList<RadiusItem> mRadiusItems;
    private RadiusSpinnerAdapter mRadiusItemAdapter;
    private GoogleMap mPowerOutageMap;
    private Marker mHomeMarker;
    private Circle mRadiusCircle;

    /**
     * Set only when map initialization fails and never cleared afterwards, so any later view
     * creation skips queueing the radii request.
     */
    private boolean mInitError;

    /**
     * mLat, mLon, mPercent and mRadius come from the latest data response and are read by
     * onMapReady when it draws.
     */
    private double mLat;
    private double mLon;
    private int mPercent;
    private int mRadius;
    /**
     * Index into the sorted mRadiusItems. It survives recreation through the "RADIUS_SELECTION"
     * key in the saved state.
     */
    private int mRadiusSelection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mBinding = PowerOutageMapFragmentBinding.inflate(inflater, container, false);
        View root = mBinding.getRoot();

        mRadiusItems = new ArrayList<>();
        mRadiusItemAdapter = new RadiusSpinnerAdapter(mRadiusItems);
        mBinding.powerOutageMapRadiusSpinner.setAdapter(mRadiusItemAdapter);

        mBinding.powerOutageMapRadiusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The radii handler already queues the data request for the starting selection, so
            // handling this first callback as well would send a duplicate request.
            private boolean initialSelection = true;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (initialSelection) {
                    // Ignore the automatic initial selection
                    initialSelection = false;
                    return;
                }
                mRadiusSelection = position;
                int customerId = getSelectedCustomerId();
                // The position refers to the adapter's list, which is sorted ascending, so it
                // matches the order the user sees.
                int radiusMeters = mRadiusItemAdapter.getItem(mRadiusSelection).getRadiusMeters();
                GetPowerOutageDataRequest powerOutageDataRequest = new GetPowerOutageDataRequest(customerId, radiusMeters);
                powerOutageDataRequest.setListener(new BaseModelRequestListener<>(powerOutageDataRequest, getAlarmApplication()));
                new RequestProcessor().queueRequest(powerOutageDataRequest);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restored here, before any radii response can arrive, so the spinner selection and the
        // first data request both use the saved index.
        mRadiusSelection = savedInstanceState != null ? savedInstanceState.getInt("RADIUS_SELECTION") : 0;

        mBinding.powerOutageMapAboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenericFragmentDialog(R.string.power_outage_map_about_dialog_title, R.string.power_outage_map_about_dialog_text);
            }
        });

        // MapView needs its own lifecycle calls, beginning with onCreate and the saved state; the
        // overrides below forward the rest.
        mBinding.powerOutageMapMap.onCreate(savedInstanceState);
        final View finalRoot = root;
        // Layout passes where the map still has zero width leave this listener registered. The
        // first pass with a real width queues the radii request and then removes the listener. The
        // chain of requests therefore ends in onMapReady only after the map has a size, which the
        // bounds-based camera move there needs.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mBinding.powerOutageMapMap.getWidth() > 0) {
                    if (!mInitError) {
                        int customerId = getSelectedCustomerId();
                        GetPowerOutageRadiiRequest powerOutageRadiiRequest = new GetPowerOutageRadiiRequest(customerId);
                        powerOutageRadiiRequest.setListener(new BaseModelRequestListener<>(powerOutageRadiiRequest, getAlarmApplication()));
                        new RequestProcessor().queueRequest(powerOutageRadiiRequest);
                    }
                    finalRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        mBinding.powerOutageMapMap.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.powerOutageMapMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.powerOutageMapMap.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBinding.powerOutageMapMap.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the MapView together with the view and drops the binding. onDestroy then sees a
        // null binding and does not destroy the map a second time.
        mBinding.powerOutageMapMap.onDestroy();
        mBinding = null;
    }

    @Override
    public void onDestroy() {
        if (mBinding != null) mBinding.powerOutageMapMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view, and with it the binding, may already be gone when state is saved; the radius
        // index is still written in that case.
        if (mBinding != null) mBinding.powerOutageMapMap.onSaveInstanceState(outState);
        outState.putInt("RADIUS_SELECTION", mRadiusSelection);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mBinding != null) mBinding.powerOutageMapMap.onLowMemory();
    }

    @Override
    public int getTitleResource() {
        return R.string.power_outage_map_tab_text;
    }

    /**
     * Rebuilds the list in place, because the adapter holds this same list instance. The items are
     * then sorted ascending by meters; for example, [8047, 5000] becomes "5 kilometers" followed
     * by "5 miles". The saved index is applied to the new order.
     */
    private void initRadiusSpinner(ArrayList<Integer> radiusList) {
        mRadiusItems.clear();
        for (Integer radius : radiusList) {
            mRadiusItems.add(new RadiusItem(radius));
        }
        Collections.sort(mRadiusItems, new Comparator<RadiusItem>() {
            @Override
            public int compare(RadiusItem lhs, RadiusItem rhs) {
                return (lhs.getRadiusMeters()-rhs.getRadiusMeters());
            }
        });
        mBinding.powerOutageMapRadiusSpinner.setSelection(mRadiusSelection);
        mRadiusItemAdapter.notifyDataSetChanged();
    }

    private void initMap() {
        // If map services cannot be initialized, the fragment shows a toast, sets mInitError and
        // closes. Otherwise the first call fetches the map asynchronously. Later calls redraw at
        // once on the map already stored in mPowerOutageMap.
        int errorCode = MapsInitializer.initialize(getAlarmActivity());
        if (errorCode != ConnectionResult.SUCCESS) {
            showToastFromBackground(getString(com.lorvirio.alarmmobile.commonui.R.string.play_services_error_not_available));
            mInitError = true;
            finishFragment();
            return;
        }

        if (mPowerOutageMap == null) {
            mBinding.powerOutageMapMap.getMapAsync(this);
        } else {
            onMapReady(mPowerOutageMap);
        }
    }

    /**
     * Builds a box reaching radiusMeters north, south, east and west of the point, with meters
     * converted to degrees on a sphere of the earth's mean radius. For 5000 m the latitude delta
     * is 180·5000/(6371000·π) ≈ 0.045°. At latitude 60° the cosine is 0.5, so the longitude delta
     * doubles to ≈ 0.090°.
     */
    private LatLngBounds computeBounds(int radiusMeters, double latitude, double longitude) {
        double earthRadiusMeters = 6371000.0;
        double latitudeRadians = latitude * (Math.PI / 180.0);
        double latitudeDelta = 180.0 * radiusMeters / (earthRadiusMeters * Math.PI);
        double longitudeDelta = 180.0 * radiusMeters / (earthRadiusMeters * Math.cos(latitudeRadians) * Math.PI);
        LatLng southwest = new LatLng(latitude-latitudeDelta, longitude-longitudeDelta);
        LatLng northeast = new LatLng(latitude+latitudeDelta, longitude+longitudeDelta);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * Whole kilometers are shown in kilometers and anything else in miles. For example, 5000 gives
     * "5 kilometers", and 8047 gives 8.047/1.609344 ≈ 5.00, which rounds to 5 miles.
     */
    private String buildRadiusString(int radiusMeters) {
        String radiusString;
        // Only exact multiples of 1000 count as kilometers, and the singular word is used only for
        // a count of exactly 1; for example, 1000 gives "1 kilometer".
        if (radiusMeters % 1000 == 0) {
            int radiusKilometers = radiusMeters/1000;
            radiusString = radiusKilometers + " " + getString(radiusKilometers==1 ?
                    R.string.power_outage_map_kilometer : R.string.power_outage_map_kilometers);
        } else {
            int radiusMiles = (int) Math.round(radiusMeters / 1000.0 / 1.609344);
            radiusString = radiusMiles + " " + getString(radiusMiles==1 ?
                    R.string.power_outage_map_mile : R.string.power_outage_map_miles);
        }
        return radiusString;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mPowerOutageMap = googleMap;

        // Set up night theme map, if needed
        if (DarkThemeUtils.isDarkThemeActive(getResources())) {
            mPowerOutageMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_theme_google_map));
        }

        String colorHex;
        int fillColor;
        int strokeColor;
        // Thresholds: percent up to 5 is green, 6 to 40 is orange, and anything above 40 is red.
        // colorHex colors the info text. The fill and stroke use the same color, with the fill
        // partly transparent (alpha 0x64) and the stroke opaque.
        if (mPercent <= 5) {
            // Green
            colorHex = "#197b30";
            fillColor = 0x64197b30;
            strokeColor = 0xff197b30;
        } else if (mPercent <= 40) {
            // Orange
            colorHex = "#e55f00";
            fillColor = 0x64e56300;
            strokeColor = 0xffe56300;
        } else {
            // Red
            colorHex = "#ed1c24";
            fillColor = 0x64ed1c24;
            strokeColor = 0xffed1c24;
        };

        LatLng homeLoc = new LatLng(mLat, mLon);

        // The previous circle and marker are removed before new ones are added, so each redraw for
        // a new radius does not stack shapes on the map.
        if (mRadiusCircle != null) mRadiusCircle.remove();
        mRadiusCircle = mPowerOutageMap.addCircle(
                new CircleOptions().center(homeLoc).fillColor(fillColor).strokeColor(strokeColor).strokeWidth(2).radius(mRadius)
        );

        if (mHomeMarker != null) mHomeMarker.remove();
        mHomeMarker = mPowerOutageMap.addMarker(new MarkerOptions()
                .position(homeLoc)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_outage_map_house))
        );

        String radiusString = buildRadiusString(mRadius);
        // Rounds the percent to the nearest multiple of 5, kept as a count of steps. For example,
        // 12 gives round(2.4) = 2 steps, shown as 10. Values up to 2 give 0 steps and use the
        // "fewer" text, and values from 98 up give 20 steps and use the "more" text.
        int rangeCount = (int) Math.round(5.0 * mPercent / 25.0);
        String infoText;
        if (rangeCount <= 0) {
            infoText = String.format(getString(R.string.power_outage_map_info_text_fewer), colorHex, radiusString);
        } else if (rangeCount >= 20) {
            infoText = String.format(getString(R.string.power_outage_map_info_text_more), colorHex, radiusString);
        } else {
            infoText = String.format(getString(R.string.power_outage_map_info_text), colorHex, radiusString, 5*rangeCount);
        }
        // The formatted string is parsed as HTML, so markup built around colorHex is rendered
        // rather than shown as raw text.
        mBinding.powerOutageMapText.setText(new SpannableString(Html.fromHtml(infoText)));
        // The white pane covers the map until the first draw; after that it stays hidden.
        mBinding.powerOutageMapWhitePane.setVisibility(View.GONE);

        int mapPadding = MapUtils.computeMapPaddingPx(getContext());
        // Moves the camera without animation so the whole radius box fits inside the computed
        // padding.
        mPowerOutageMap.moveCamera(CameraUpdateFactory.newLatLngBounds(computeBounds(mRadius, mLat, mLon), mapPadding));
    }

    @Override
    public boolean isUpdateRelevant(String requestType) {
        // Accepts updates only for the two request types this fragment queues, matched by their
        // canonical class names.
        return requestType.equals(GetPowerOutageRadiiRequest.class.getCanonicalName()) ||
                requestType.equals(GetPowerOutageDataRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        if (response instanceof GetPowerOutageRadiiResponse) {
            handleGetPowerOutageRadiiResponse((GetPowerOutageRadiiResponse) response);
        } else if (response instanceof GetPowerOutageDataResponse) {
            handleGetPowerOutageDataResponse((GetPowerOutageDataResponse) response);
        }
    }

    private void handleGetPowerOutageRadiiResponse(GetPowerOutageRadiiResponse response) {
        // An empty radius list means there is no map data, so the fragment closes without building
        // the spinner or queueing a data request.
        if (response.getRadiusList().size() == 0) {
            // No radius options so no map data
            showToastFromBackground(getString(R.string.power_outage_map_no_data_toast));
            finishFragment();
            return;
        }

        initRadiusSpinner(response.getRadiusList());

        int customerId = getSelectedCustomerId();
        int radiusMeters = mRadiusItems.get(mRadiusSelection).getRadiusMeters();
        GetPowerOutageDataRequest powerOutageDataRequest = new GetPowerOutageDataRequest(customerId, radiusMeters);
        powerOutageDataRequest.setListener(new BaseModelRequestListener<>(powerOutageDataRequest, getAlarmApplication()));
        new RequestProcessor().queueRequest(powerOutageDataRequest);
    }

    /**
     * Overwrites the stored values and then redraws through initMap. A new radius from the spinner
     * therefore replaces the circle, marker, text and camera on the same map.
     */
    private void handleGetPowerOutageDataResponse(GetPowerOutageDataResponse response) {
        mLat = response.getLatitude();
        mLon = response.getLongitude();
        mPercent = response.getPercent();
        mRadius = response.getRadius();
        initMap();
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Builds its label once, at construction, with the fragment's strings. toString returns that
     * label, which ArrayAdapter uses for the drop-down rows.
     */
    private class RadiusItem {
        private final int radiusMeters;

        private final String radiusString;

        public RadiusItem(int radiusMeters) {
            this.radiusMeters = radiusMeters;
            radiusString = buildRadiusString(radiusMeters);
        }

        public int getRadiusMeters() {
            return radiusMeters;
        }

        public String getRadiusString() {
            return radiusString;
        }

        @NonNull
        @Override
        public String toString() {
            return radiusString;
        }
    };

    private class RadiusSpinnerAdapter extends ArrayAdapter<RadiusItem> {

        private final LayoutInflater inflater;

        public RadiusSpinnerAdapter(ArrayList<RadiusItem> radiusItems) {
            // The closed spinner view comes from getView below, which uses the spinner_item
            // layout. The drop-down rows still come from ArrayAdapter, using this drop-down
            // resource and each item's toString.
            super(getAlarmActivity(), android.R.layout.simple_spinner_item, radiusItems);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            inflater = LayoutInflater.from(getAlarmActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root;
            SpinnerItemBinding itemBinding;
            // A new view stores its binding in its tag, so a recycled convertView can reuse it
            // without looking the view up again.
            if (convertView == null) {
                itemBinding = SpinnerItemBinding.inflate(inflater, parent, false);
                root = itemBinding.getRoot();
                root.setTag(itemBinding);
            } else {
                root = convertView;
                itemBinding = (SpinnerItemBinding) root.getTag();
            }

            RadiusItem radiusItem = getItem(position);
            itemBinding.text1.setText(radiusItem.getRadiusString());

            return root;
        }
    }
}
