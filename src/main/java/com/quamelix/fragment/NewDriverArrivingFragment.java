/*
 * Shows the rider the assigned driver on the way to the pickup point: a driver card filled from
 * the order stored in shared preferences, and a map with the car, the driving route and an ETA
 * bubble. onActivityCreated parses the stored user and order, adds a map fragment and starts a
 * poll every 10 seconds. onMapReady then draws the car and, once the map has loaded, asks for a
 * route from the car to the pickup. Each poll fetches the driver's position; when it has changed,
 * showAnimation slides the car there over 9 seconds and requests a new route when the car arrives.
 * onRoutingSuccess redraws the route line and ETA marker and stores the ETA that the cancel button
 * needs, while the coordinate strings, prevLoc, carMarker and builder carry state from one step to
 * the next.
 */
package com.quamelix.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.hyperlinkGoogle.route.Route;
import com.quamelix.hyperlinkGoogle.route.Routing;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDriverArrivingFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    /**
     * These fields are filled by NewDriverArrivingFragment$$ViewInjector during ButterKnife.inject
     * in onCreateView, and nulled again by ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtCarNAme)
    CustomTextView txtCarNAme;
    @InjectView(R.id.imgCall)
    ImageView imgCall;
    @InjectView(R.id.imgMessage)
    ImageView imgMessage;
    @InjectView(R.id.txtDriverName)
    CustomTextView txtDriverName;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.btn_cancelRide)
    CustomButton btnCancelRide;
    @InjectView(R.id.txtCarNumber)
    CustomTextView txtCarNumber;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;
    /**
     * Parsed from the "order" preference. It stays null unless both the stored user text and the
     * stored order text are non-empty, and in that case the driver card and pickup are left unset.
     */
    private OrderDataHeader orderDataHeader;
    private UserData user;
    /**
     * The dial and SMS target is the country code followed by the phone, so "+1" and "5550100"
     * give "+15550100". It stays null until onActivityCreated finds an order, and until then
     * callDriver and smsDriver do nothing.
     */
    private String celphoneNumber;
    private SupportMapFragment mapFragment;
    private LinearLayout linearLayoutProgressbar;
    private TextView textEtA;
    private GoogleMap mMap;
    /**
     * Parsed in onActivityCreated. onRoutingSuccess places the ETA marker here, at the end of the
     * route rather than on the car.
     */
    private LatLng pickup;
    /**
     * mapUpdateRunnable draws the first car and route once the map is ready. driverPollRunnable
     * refetches the driver's position every 10 seconds. Both are removed in onDestroyView.
     */
    Runnable mapUpdateRunnable, driverPollRunnable;
    String time = "";
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);
        class LinearFixed implements LatLngInterpolator {
            @Override

            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude moves in a straight line between the two points: fraction 0 gives a and
                // fraction 1 gives b.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // This takes the short way round the antimeridian. From longitude 179 to -179 the
                // raw delta is -358, which becomes 2, so at fraction 0.5 the result is 180 rather
                // than 0.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }
    /**
     * The first pair holds the latest driver fix as text, and the second holds the previous fix
     * used for the bearing. The poll compares the server's new text with the first pair to decide
     * whether the car has moved.
     */
    String stringLatitude, stringLongitude, stringLatitude_last, stringLongitude_lats;
    /**
     * Bound to the looper of the thread that constructs the fragment. It runs mapUpdateRunnable,
     * while pollHandler runs the poll, so onDestroyView can cancel each one separately.
     */
    final Handler handler = new Handler();
    Polyline polyline;
    final Handler pollHandler = new Handler();
    LatLng driverCurrentPos;
    /**
     * Rebuilt on every route request so it holds only the driver fix and the pickup. onMapLoaded
     * and onRoutingSuccess fit the camera to these bounds.
     */
    LatLngBounds.Builder builder;
    AlertDialog dialog;
    /**
     * carMarker is removed and re-added, not moved, whenever its rotation changes. showAnimation
     * needs it non-null, so no animation runs before UpdateRoute has drawn the car.
     */
    Marker carMarker = null, etaMarker;
    /**
     * Holds the last fix the car actually reached, and it is used for bearings. It starts as an
     * empty Location at 0,0 and is set to the first drawn fix in UpdateRoute.
     */
    Location prevLoc = new Location("");
    /**
     * Inflates the layout and binds the views. The menu icon is hidden with INVISIBLE, which keeps
     * its space in the toolbar.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.driver_arriving_layout, container, false);
        ButterKnife.inject(this, rootView);
        menu.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.driverarriving_title);
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored user and order are parsed only when both preference strings are non-empty;
        // otherwise user and orderDataHeader stay null.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equals("") && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equals("")) {
            user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        // The driver card needs an order with an id. The rating and pickup coordinates arrive as
        // text and are parsed here, so a rate of "4.5" shows four and a half stars.
        if (orderDataHeader != null && orderDataHeader.getData().getId() != null) {
            Picasso.with(getContext())
                    .load(orderDataHeader.getData().getDriverData().getProfileImage())
                    .fit()
                    .placeholder(R.drawable.pic)
                    .transform(new CircleTransform())
                    .into(imgDriverIcon);
            txtDriverName.setText(orderDataHeader.getData().getDriverData().getFname() + " " + orderDataHeader.getData().getDriverData().getLname());
            RbDriverRating.setRating(Float.parseFloat(orderDataHeader.getData().getDriverData().getRate()));
            celphoneNumber = orderDataHeader.getData().getDriverData().getCountryCode() + orderDataHeader.getData().getDriverData().getPhone();
            txtCarNumber.setText(orderDataHeader.getData().getDriverData().getCarPlatenumber());
            txtCarNAme.setText(orderDataHeader.getData().getDriverData().getCarColor() + " - " + orderDataHeader.getData().getDriverData().getCarModel());
            pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
        }
        // The map is a child fragment placed in R.id.map and added to the child back stack.
        // getMapAsync then calls onMapReady once the map can be drawn.
        mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.addToBackStack(SupportMapFragment.class.getName());
        transaction.commit();
        mapFragment.getMapAsync(this);
        try {
            // The poll first runs 10 seconds after this point. It reposts itself after each fetch
            // while the fragment is attached to an activity, and stops rescheduling once
            // getActivity returns null.
            driverPollRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            wsCallGetDriverDetails();
                            pollHandler.postDelayed(this, 10000);
                            DebugLog.d("called");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            pollHandler.postDelayed(driverPollRunnable, 10000);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Unbinds the views and stops both repeating tasks, so neither keeps running after the layout
     * is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (pollHandler != null) {
            pollHandler.removeCallbacks(driverPollRunnable);
        }
        if (handler != null) {
            handler.removeCallbacks(mapUpdateRunnable);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * One handler serves all four bound views, told apart by id. A tap on the menu does nothing.
     */
    @OnClick({R.id.imgCall, R.id.imgMessage, R.id.btn_cancelRide, R.id.menu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCall:
                // Before Android 6.0, CALL_PHONE is granted at install, so the call is placed
                // directly. From 6.0 on, the call is placed here only if the permission is already
                // granted; otherwise it is placed from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCall()) {
                        callDriver(celphoneNumber);
                    }
                } else {
                    callDriver(celphoneNumber);
                }
                break;
            case R.id.imgMessage:
                smsDriver(celphoneNumber);
                break;
            case R.id.menu:
                break;
            case R.id.btn_cancelRide:
                // The cancel confirmation appears only after an ETA has been stored by
                // customMArker. Until a route succeeds, tapping cancel does nothing. The polling
                // stops only once the cancel is agreed.
                if (DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "distance") != null && DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "distance") != "") {
                    Float distance = Float.parseFloat(DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "distance"));
                    Float cancelDistance = Float.parseFloat(DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "canceldistance"));
                    // onAgree stops the poll, stores the "iscalledbackpress" flag as "yes" and
                    // opens the cancel-order screen through homeNavigator. onDismiss only closes
                    // the dialog.
                    AlertDialogCallBack.createDialog(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.cancelation_confirm_msgs), new AlertDialogCallBack.CallBack() {
                        @Override
                        public void onAgree() {
                            if (pollHandler != null) {
                                pollHandler.removeCallbacks(driverPollRunnable);
                            }
                            DataToPref.setSharedPreferanceData(getContext().getApplicationContext(), "iscalledbackpress", "iscalledbackpress_data", "yes");
                            homeNavigator.openCancelOrderFragment();

                        }

                        @Override
                        public void onDismiss() {
                            AlertDialogCallBack.onDismiss();
                        }
                    });
                }
                break;
        }
    }
    /**
     * ACTION_CALL dials at once, with no dialer confirmation, which is why CALL_PHONE is checked
     * first. A null number does nothing, and any exception from startActivity is logged.
     */
    public void callDriver(String number) {
        try {
            if (number != null) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("Demo application", "Failed to invoke call", e);
        }
    }
    /**
     * Opens a messaging app addressed to the number with an empty body. A null number does
     * nothing, and an exception from startActivity, such as no app to handle it, is printed.
     */
    public void smsDriver(String number) {
        if (number != null) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("smsto:" + number));
                sendIntent.putExtra("sms_body", "");
                getActivity().startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void drawerLock() {
        // Passing true keeps the navigation drawer locked while this screen is shown.
        homeNavigator.drawerLock(true);
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The rider's own location is never shown; only that call needs location permission, so
        // the driver and route are drawn with or without it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(false);
        }
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setPadding(0, 0, 0, 15);
        mapUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // A null coordinate becomes the text "null", which passes the empty check
                    // below; it then fails to parse in setUpMap, where the exception is caught and
                    // printed.
                    stringLatitude = "" + orderDataHeader.getData().getDriverData().getLatitude();
                    stringLongitude = "" + orderDataHeader.getData().getDriverData().getLongitude();
                    if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {
                        stringLatitude_last = "" + orderDataHeader.getData().getDriverData().getLatitude();
                        stringLongitude_lats = "" + orderDataHeader.getData().getDriverData().getLongitude();
                        setUpMap();
                        DebugLog.d("asdasd");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        handler.postDelayed(mapUpdateRunnable, 500);

    }
    /**
     * Parses the current fix and adds an empty polyline, so onRoutingSuccess has a line to remove.
     * It then draws the car from the stored order's current and previous coordinates.
     */
    public void setUpMap() {
        try {
            if (!stringLongitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {
                driverCurrentPos = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

                polyline = mMap.addPolyline(new PolylineOptions());
                UpdateRoute(orderDataHeader.getData().getDriverData().getLatitude(), orderDataHeader.getData().getDriverData().getLongitude(), orderDataHeader.getData().getDriverData().getPreLatitude(), orderDataHeader.getData().getDriverData().getPreLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs after each finished animation. It routes from the newest polled fix in stringLatitude
     * and stringLongitude, not from the arguments, to the given pickup, and resets builder to
     * those two points. The result arrives in onRoutingSuccess or onRoutingFailure.
     */
    private void UpdateRouteFromDriver(String latitude, String longitude) {
        LatLng driverLoc = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        LatLng destination = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        builder = new LatLngBounds.Builder();
        builder.include(driverLoc);
        builder.include(destination);
        Routing routing = new Routing(Routing.TravelMode.DRIVING);
        routing.registerListener(this);
        routing.execute(driverLoc, destination);
    }
    /**
     * Redraws the car from scratch: it clears the map and places the marker at the current fix,
     * rotated by the bearing from the previous fix. The route request and camera fit wait until
     * the map has loaded.
     */
    private void UpdateRoute(String latitude, String longitude, String preLatitude, String preLongitude) {
        if (mMap != null) {
            // clear() also removes etaMarker and the polyline from the map. The old references stay
            // non-null, so later remove() calls on them do nothing.
            mMap.clear();
            builder = new LatLngBounds.Builder();
            try {
                stringLatitude = latitude;
                stringLongitude = longitude;
                stringLatitude_last = preLatitude;
                stringLongitude_lats = preLongitude;
                if (carMarker != null) {
                    carMarker.remove();
                }
                driverCurrentPos = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
                Location rotateLoc = new Location(LocationManager.GPS_PROVIDER);
                rotateLoc.setLatitude(Double.parseDouble(stringLatitude_last));
                rotateLoc.setLongitude(Double.parseDouble(stringLongitude_lats));
                Location currLoc = new Location(LocationManager.GPS_PROVIDER);
                currLoc.setLatitude(Double.parseDouble(stringLatitude));
                currLoc.setLongitude(Double.parseDouble(stringLongitude));
                // bearingTo gives degrees east of true north. A previous fix of 10.000, 20.000 and
                // a current fix of 10.001, 20.000 give 0, so the flat marker points north.
                float bearing = rotateLoc.bearingTo(currLoc);
                // Later animations take their bearing from this fix, so the car turns from here
                // toward each new position.
                prevLoc = currLoc;
                carMarker = mMap.addMarker(new MarkerOptions().position(driverCurrentPos).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(bearing).flat(true));
                final LatLng sourceLatLng = driverCurrentPos;
                final LatLng pickupPoint = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
                // The route request and camera move wait for the map to finish loading, because
                // newLatLngBounds needs a map that has been laid out.
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        Log.i("map Loaded", "true");
                        try {
                            if (sourceLatLng != null && pickupPoint != null) {
                                builder.include(sourceLatLng);
                                builder.include(pickupPoint);
                                Routing routing = new Routing(Routing.TravelMode.DRIVING);
                                routing.registerListener(NewDriverArrivingFragment.this);
                                routing.execute(sourceLatLng, pickupPoint);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Fits the driver fix and the pickup, with dp_70 of padding on each side.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));
                        mMap.moveCamera(cu);
                        if (getView() != null) {
                            // The loading overlay is hidden after the map loads. The view check
                            // covers a callback that arrives after the layout is gone.
                            linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                            linearLayoutProgressbar.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Builds the ETA bubble: it inflates the layout, writes the two-line text, renders it to a
     * bitmap and places a marker with that bitmap at latLng, replacing the previous bubble. It
     * also stores the ETA figure for the cancel button.
     */
    public void customMArker(final LatLng latLng, String distance) {
        try {
            if (mMap != null && getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                FrameLayout markerLayout = (FrameLayout) inflater.inflate(R.layout.custom_marker_layout_blue, null, false);
                textEtA = (TextView) markerLayout.findViewById(R.id.txtETA);
                textEtA.setText(distance);
                Log.d("distanceMArkercheck", distance);
                // The first line of the text is the number, so "12 mins", passed in as "12\nmins",
                // stores "12".
                String[] distances = distance.split("\n");
                String distanceData = distances[0];
                // "distance" is written once per order id and keeps the first ETA, while
                // "canceldistance" is overwritten every time. A first route of "15 mins" followed
                // by one of "6 mins" leaves 15 and 6.
                if (!orderDataHeader.getData().getId().equals(DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "order_id"))) {
                    DataToPref.setSharedPreferanceData(getActivity(), "STARTDISTANCE", "distance", distanceData);
                    DataToPref.setSharedPreferanceData(getActivity(), "STARTDISTANCE", "order_id", orderDataHeader.getData().getId());
                }
                DataToPref.setSharedPreferanceData(getActivity(), "STARTDISTANCE", "canceldistance", distanceData);
                Log.d("cancledistance", DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "distance") + " " + DataToPref.getSharedPreferanceData(getActivity(), "STARTDISTANCE", "canceldistance"));
                // An inflated view has no size until it is measured and laid out. UNSPECIFIED lets
                // it take its natural size, so the drawing cache holds the whole bubble.
                markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
                markerLayout.setDrawingCacheEnabled(true);
                markerLayout.buildDrawingCache();

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerLayout.getDrawingCache());
                if (etaMarker != null) {
                    etaMarker.remove();
                }
                etaMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(bitmapDescriptor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Route lastRoute = null;
    @Override
    public void onRoutingFailure() {
        IsRoutSucess = 0;
    }
    @Override
    public void onRoutingStart() {
    }
    int iii = 0;
    /**
     * This is a gate on the follow-up route request. It is 0 when a request may be sent after an
     * animation finishes, and 1 when one is pending. onRoutingSuccess and onRoutingFailure reopen
     * it.
     */
    int IsRoutSucess = 0;
    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        IsRoutSucess = 0;
        lastRoute = route;
        String distance = route.getDurationText().replace(" ", "\n");

        customMArker(pickup, distance);
        PolylineOptions polyOptions = new PolylineOptions();
        if (polyline != null) {
            polyline.remove();
        }
        // The new line is drawn in near-black, 4 pixels wide, after the old one has been removed.
        polyOptions.color(Color.parseColor("#101010"));
        polyOptions.width(4);
        polyOptions.addAll(mPolyOptions.getPoints());
        polyline = mMap.addPolyline(polyOptions);
        try {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));
            mMap.moveCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Request body for the driver-details call: only driver_id from the stored order.
     */
    public HashMap<String, String> setProfileData() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("driver_id", orderDataHeader.getData().getDriverId());
        return hm;
    }
    /**
     * Fetches the assigned driver with the stored user's token. Only a 200 response carrying a
     * data object is acted on; other codes and bodies without data change nothing.
     */
    public void wsCallGetDriverDetails() {
        CommonImplementation.getInstance().doGetDriverDetails(setProfileData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // A new fix is animated only when the latitude or longitude text
                            // changes.
                            if (!stringLatitude.equalsIgnoreCase(dataObject.getString("latitude")) || !stringLongitude.equalsIgnoreCase(dataObject.getString("longitude"))) {
                                // Because the comparison is on text, "12.50" and "12.5" count as a
                                // move.
                                stringLatitude = "" + dataObject.getString("latitude");
                                stringLongitude = "" + dataObject.getString("longitude");
                                Location dest_location = new Location("");
                                dest_location.setLatitude(Double.parseDouble(stringLatitude));
                                dest_location.setLongitude(Double.parseDouble(stringLongitude));
                                if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {
                                    showAnimation(dest_location);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }
    /**
     * Slides the car from its marker's current position to toPosition over 9 seconds. That is
     * shorter than the 10-second poll, so a move normally ends before the next fix arrives.
     */
    public void showAnimation(final Location toPosition) {

        if (carMarker != null) {

            final LatLng startPosition = carMarker.getPosition();
            final LatLng endPosition = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());
            if (carMarker != null) {
                carMarker.remove();
            }
            // The rotation points from the last fix the car reached toward the new one.
            final float bearingL = prevLoc.bearingTo(toPosition);

            carMarker = mMap.addMarker(new MarkerOptions().position(driverCurrentPos).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(bearingL).flat(true));
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(9000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        // With linear timing the fraction grows evenly with time, so at 4.5
                        // seconds the car is halfway.
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        carMarker.setPosition(newPosition);
                        LatLng end_latlng = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());
                        double distance = distance(newPosition.latitude, newPosition.longitude, end_latlng.latitude, end_latlng.longitude);
                        // distance is in miles, so 0.00001 is about 1.6 centimetres, close enough
                        // that the car counts as arrived.
                        if (distance < 0.00001) {
                            Log.e("aaaaaaaaaaaaaaaaa", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                            if (carMarker != null) {
                                carMarker.remove();
                            }
                            final float bearing = prevLoc.bearingTo(toPosition);
                            carMarker = mMap.addMarker(new MarkerOptions().position(end_latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(bearing).flat(true));
                            prevLoc = toPosition;
                            // Routes from the reached fix to the pickup, refreshing the line and
                            // the ETA once per move.
                            if (IsRoutSucess == 0) {
                                IsRoutSucess = 1;
                                UpdateRouteFromDriver(orderDataHeader.getData().getPickupLatitude(), orderDataHeader.getData().getPickupLongitude());
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            });
            valueAnimator.start();
        }
    }
    /**
     * Haversine great-circle distance in miles. One degree of latitude gives dLat of 0.017453
     * radians, c of about 0.017453, and about 69.09 miles.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75; // in miles
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return earthRadius * c;
    }
    /**
     * Shows a progress dialog and sends the cancel request. A 200 response opens the home screen,
     * and a 400 or 404 shows the server's message in a snackbar. Other codes only close the
     * dialog, and failing to read the body shows the no-internet message.
     */
    public void wsCallCancelOrder() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a " + data);
                    int statusCode = response.code();
                    if (statusCode == 200) {
                        homeNavigator.openHomeFragment();
                    } else if (statusCode == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (statusCode == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }
            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }
    /**
     * Cancel request body: the user's id, the order id and a fixed user_type of "user".
     */
    public HashMap<String, String> setCancelORderData() {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("id", user.getId());
        hm.put("order_id", orderDataHeader.getData().getId());
        hm.put("user_type", "user");
        return hm;
    }
    /**
     * Returns true only if CALL_PHONE is already granted. Otherwise it asks with request code 2001
     * and returns false, and the call is then placed from onRequestPermissionsResult.
     */
    public boolean checkPermissionCall() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},
                        2001);
            } else {
                requestPermissions(
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        2001);
            }
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 2001 matches the request code used in checkPermissionCall.
            case 2001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDriver(celphoneNumber);
                }
                break;
            }
        }
    }
}
