/*
 * Shows a trip in progress: the driver's card, a map with car, pickup pin, route and ETA, and an
 * emergency SMS shortcut. onActivityCreated reads the stored user and order, fills the card,
 * attaches a child map fragment whose onMapReady supplies mMap, and starts a handler loop that
 * calls wsCallGetDriverDetails every 10000 ms. The first poll with coordinates runs setupMap once,
 * which places the car and pickup markers and may call UpdateRoute; its routing request ends in
 * onRoutingSuccess, which draws the route and ETA and fits the camera. Later polls with changed
 * coordinates animate the car through showAnimation. onDestroyView ends the loop.
 */
package com.quamelix.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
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
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.hyperlinkGoogle.route.Route;
import com.quamelix.hyperlinkGoogle.route.Routing;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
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

/**
 * Registers itself as the map-ready and routing listener, so onMapReady and onRoutingSuccess run
 * on this fragment and share its fields with the poll callbacks.
 */
public class NewTripFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imageViewHelp)
    ImageView imageViewHelp;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtDriverName)
    CustomTextView txtDriverName;
    @InjectView(R.id.txtCarNAme)
    CustomTextView txtCarNAme;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;


    @InjectView(R.id.linearBottom)
    LinearLayout linearBottom;


    /**
     * Text view inside the most recently inflated ETA marker layout; it is only used while that
     * layout is turned into a bitmap.
     */
    private TextView textEtA;

    /**
     * Child map fragment added in onActivityCreated; its async map callback is what sets mMap.
     */
    private SupportMapFragment mapFragment;

    /**
     * Parsed only when both the stored user and the stored order are non-empty; its token is sent
     * with every driver poll.
     */
    private UserData user;
    /**
     * Parsed together with user; the card, map, route and SMS steps all read pickup, drop-off and
     * driver data from it.
     */
    private OrderDataHeader orderDataHeader;
    /**
     * Bounds for camera fits, rebuilt in UpdateRoute's map-loaded callback and in
     * UpdateRouteFromDriver, and read by onRoutingSuccess and by the pickup-only branch.
     */
    LatLngBounds.Builder builder;
    /**
     * Set in UpdateRoute only when the drop-off address is non-empty; it is the route end and the
     * ETA marker position.
     */
    LatLng dropOff;
    /**
     * Parsed from the order in onActivityCreated; it places the pickup pin and starts the route.
     */
    LatLng pickUpLatlng;
    /**
     * Latest driver position from the poll response.
     */
    LatLng curreLatLng;
    /**
     * Collects every polled driver position in arrival order; showAnimation draws it as the
     * driver's trail.
     */
    PolylineOptions polylineOptions = new PolylineOptions();


    private LinearLayout linearLayoutProgressbar;

    /**
     * Route line; onRoutingSuccess removes the previous one before adding a new one, so this field
     * tracks at most one route line.
     */
    private Polyline polyline;
    @InjectView(R.id.txtCarNumber)
    CustomTextView txtCarNumber;
    /**
     * marker1 is never assigned; the ETA marker is etaMarker.
     */
    Marker marker1, etaMarker;

    /**
     * Null until onMapReady, so map steps check it before use.
     */
    private GoogleMap mMap;
    int iii = 0;
    /**
     * Route from the latest successful routing callback.
     */
    Route lastRoute = null;
    private Marker pickUpMarker;
    private int IsRoutSucess;
    /**
     * Car marker; it is replaced by removing it and adding a new one whenever its heading is
     * redrawn, and moved in place only during animation frames.
     */
    Marker carMarker = null;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Reference point for the car heading; starts with Location's default coordinates and becomes
     * the target location each time an animation reaches its end.
     */
    Location prevLoc = new Location("");
    Location location = new Location("");
    /**
     * Current driver latitude as text; empty until the first poll with coordinates, and setupMap
     * and UpdateRoute parse it, so they depend on that poll having run.
     */
    private String stringLatitude = "";
    private String stringLongitude = "";
    /**
     * This pair and stringLatitude_last are filled only on the first poll, and setupMap and
     * UpdateRoute use them as the start point for the car heading.
     */
    private String stringLongitude_lats = "";
    private String stringLatitude_last = "";
    /**
     * 0 until the first poll with coordinates has called setupMap, then 1, so setupMap runs once.
     */
    int setMapOnce = 0;
    /**
     * Poll task that re-posts itself; kept in a field so onDestroyView can remove it.
     */
    Runnable refreshRunnable;


    /**
     * Created with the looper of the thread that constructs the fragment, so the poll task runs on
     * that thread.
     */
    final Handler pollHandler = new Handler();
    /**
     * Car position set by setupMap; showAnimation places its replacement marker here before
     * animating.
     */
    private LatLng latLng;

    @Override
    public void drawerLock() {
        // Passes true to the navigator's drawerLock.
        homeNavigator.drawerLock(true);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the trip layout and binds its views before any field is touched; the menu icon
        // is hidden and the help icon, which sends the emergency SMS, is shown.
        View view = inflater.inflate(R.layout.trip_layout, container, false);
        ButterKnife.inject(this, view);

        toolBarTitle.setText(R.string.trip_title);
        menu.setVisibility(View.INVISIBLE);
        imageViewHelp.setVisibility(View.VISIBLE);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both the stored user and the stored order must be non-empty; otherwise user and
        // orderDataHeader stay null and the driver card below is skipped.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("")) {
            if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {

                user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
                orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));

            }
        }


        if (orderDataHeader != null) {
            // Only an order with an id fills the driver card and sets the pickup point.
            if (orderDataHeader.getData().getId() != null) {


                Picasso.with(getContext())
                        .load(orderDataHeader.getData().getDriverData().getProfileImage())
                        .fit().placeholder(R.drawable.pic)
                        .transform(new CircleTransform())
                        .into(imgDriverIcon);

                txtDriverName.setText(orderDataHeader.getData().getDriverData().getFname() + " " + orderDataHeader.getData().getDriverData().getLname());
                // The rate arrives as text, so "4.5" sets a rating of 4.5, while non-numeric text
                // makes Float.parseFloat throw NumberFormatException.
                RbDriverRating.setRating(Float.parseFloat(orderDataHeader.getData().getDriverData().getRate()));
                txtCarNumber.setText(orderDataHeader.getData().getDriverData().getCarPlatenumber());
                txtCarNAme.setText(orderDataHeader.getData().getDriverData().getCarColor() + " - " + orderDataHeader.getData().getDriverData().getCarModel());

                pickUpLatlng = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));

                if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("")) {
                    if (!orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase("")) {
                    }
                }

            }
        }

        // The map fragment goes into the map container through a child transaction; getMapAsync
        // later calls onMapReady on the main thread, which sets mMap.
        mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.addToBackStack(SupportMapFragment.class.getName());
        transaction.commit();
        mapFragment.getMapAsync(this);

        try {
            // Poll the driver's position every 10 seconds while attached
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The task re-posts only while the fragment has an activity, so a detached
                        // fragment stops the loop.
                        if (getActivity() != null) {
                            // The request is made before re-posting, so an exception from it skips
                            // postDelayed and the catch below ends the loop.
                            wsCallGetDriverDetails();
                            pollHandler.postDelayed(this, 10000);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The first driver request goes out 10000 ms after this call, so until then the map
            // shows no car.
            pollHandler.postDelayed(refreshRunnable, 10000);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("mapReady", "true");
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        // Without either location permission the method returns after storing mMap, so later
        // markers and routes still draw but the camera is not centred on the saved default.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setPadding(0, 0, 0, 15);


        // Centres at zoom 16 on the saved default coordinates only when both are non-empty; both
        // are parsed with Double.parseDouble.
        if (!(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlatitude", "userdefaultlatitude_data").equalsIgnoreCase("") || DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlongitude", "userdefaultlongitude_data").equalsIgnoreCase(""))) {
            if (mMap != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(
                        Double.parseDouble(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlatitude", "userdefaultlatitude_data")),
                        Double.parseDouble(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlongitude", "userdefaultlongitude_data")))).zoom(16).build();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        }

    }


    /**
     * Runs once, from the first poll with coordinates: adds the car and pickup markers, centres on
     * the car at zoom 16, hides the progress overlay and, unless both drop-off coordinates are
     * empty, hands over to UpdateRoute, which clears and redraws these markers.
     */
    public void setupMap() {


        try {
            if (!stringLongitude.equalsIgnoreCase("")) {
                if (!stringLongitude.equalsIgnoreCase("")) {
                    if (mMap != null) {
                        // Keeps this first car position in the field latLng, where showAnimation
                        // reads it later.
                        latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));


                        Location location = new Location("gps");


                        location.setLatitude(Double.parseDouble(stringLatitude_last));
                        location.setLongitude(Double.parseDouble(stringLongitude_lats));

                        Location location1 = new Location("gps");

                        location1.setLatitude(Double.parseDouble(stringLatitude));

                        location1.setLongitude(Double.parseDouble(stringLongitude));

                        // bearingTo gives degrees east of true north, used as the rotation of the
                        // flat car icon.
                        float angle = location.bearingTo(location1);

                        carMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f)
                                .rotation(angle).flat(true));
                        if (pickUpLatlng != null) {
                            setPickupMarker(pickUpLatlng);
                        }


                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
                        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        // The progress overlay is hidden once the car is on the map; getView() is
                        // null after the view is destroyed.
                        if (getView() != null) {
                            linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                            linearLayoutProgressbar.setVisibility(View.GONE);
                        }

                        // The route is requested unless both drop-off coordinates are empty.
                        if (!(orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("") && orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase(""))) {
                            polyline = mMap.addPolyline(new PolylineOptions());
                            UpdateRoute(orderDataHeader.getData().getDropoffLatitude(), orderDataHeader.getData().getDropoffLongitude());

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, such as an unparsable coordinate, is caught, so the caller still
            // sets setMapOnce to 1 and setupMap is not tried again.
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and removes the pending poll task, so no further driver requests start
        // from this handler.
        ButterKnife.reset(this);
        if (pollHandler != null) {
            pollHandler.removeCallbacks(refreshRunnable);
        }

    }


    public void smsForEmergency(String number) {
        // Opens an SMS app through an smsto URI with a body listing the order id, the customer's
        // first name, the driver's phone and a maps place link built from the last polled driver
        // coordinates; before the first poll that link ends in a bare comma. A null number gives a
        // URI with no recipient, and any failure, such as no app for the intent, is caught and
        // printed.
        try {
            DebugLog.e("emergency button called======================");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:" + ((number == null) ? "" : number)));
            String current = "\nCurrent locations:" + "https://www.google.co.in/maps/place/" + stringLatitude + "," + stringLongitude;
            sendIntent.putExtra("sms_body", "Order Number:" + orderDataHeader.getData().getId() + "\nFirst Name:" + orderDataHeader.getData().getUserData().getFname() + "\nDriver Number:" + orderDataHeader.getData().getDriverData().getPhone() + current);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.imageViewHelp)
    public void onClick() {

        // The recipient is the country code joined directly to the emergency number, so "44" and
        // "7000" give "447000".
        smsForEmergency(orderDataHeader.getData().getUserData().getCountryCode() + orderDataHeader.getData().getUserData().getEmergencyNumber());

    }

    /**
     * Clears the map, redraws the pickup pin and car marker, and sets dropOff when there is a
     * drop-off address; it then defers to the map-loaded callback, which builds the bounds and
     * either requests a driving route or fits the camera to the pickup.
     */
    private void UpdateRoute(String latitude, String longitude) {
        if (mMap != null) {
            // clear() removes every marker and polyline, including the ones referenced by
            // pickUpMarker, carMarker, etaMarker and polyline, which still point at the removed
            // objects.
            mMap.clear();
            // The car position comes from the current coordinate strings, so a poll must have run
            // first.
            final LatLng sourceLatLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            final LatLng pickupPoint = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));


            if (pickUpLatlng != null) {
                setPickupMarker(pickUpLatlng);
            }


            Location location = new Location("gps");
            location.setLatitude(Double.parseDouble(stringLatitude_last));
            location.setLongitude(Double.parseDouble(stringLongitude_lats));

            Location location1 = new Location("gps");
            location1.setLatitude(Double.parseDouble(stringLatitude));
            location1.setLongitude(Double.parseDouble(stringLongitude));


            float angle = location.bearingTo(location1);

            carMarker = mMap.addMarker(new MarkerOptions().position(sourceLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f)
                    .rotation(angle).flat(true));

            // With an empty drop-off address dropOff keeps its earlier value, which is null unless
            // set before.
            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("")) {
                dropOff = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));


            }

            // The work waits for the map to finish loading, because fitting the camera to bounds
            // needs a laid-out map.
            mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    try {

                        if (sourceLatLng != null && pickupPoint != null) {

                            // The bounds span pickup and drop-off, or only pickup while dropOff
                            // is null.
                            builder = new LatLngBounds.Builder();
                            builder.include(pickUpLatlng);
                            if (dropOff != null) builder.include(dropOff);

                        }

                        Routing routing = new Routing(Routing.TravelMode.DRIVING);
                        routing.registerListener(NewTripFragment.this);
                        if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("")) {
                            if (pickUpLatlng != null && pickupPoint != null) {
                                // The route runs from pickup to drop-off, not from the car, so the
                                // ETA shown later is the duration of that leg.
                                routing.execute(pickUpLatlng, dropOff);
                            }


                        } else {
                            // With no drop-off address the camera fits the pickup alone.
                            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));
                            mMap.moveCamera(mCameraUpdate);

                            if (getView() != null) {
                                linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                                linearLayoutProgressbar.setVisibility(View.GONE);
                            }
                        }


                    } catch (Exception e) {
                        // Exceptions are caught and printed, leaving the camera where it was.
                        e.printStackTrace();

                    }

                }
            });

        }
    }

    /**
     * Fits bounds to the car and the given point and requests a driving route between them;
     * onRoutingSuccess then draws the line and fits the camera. Both the current coordinate
     * strings and the arguments must parse as doubles.
     */
    private void UpdateRouteFromDriver(String latitude, String longitude) {

        LatLng sourceLatLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        LatLng pickupPoint = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        builder = new LatLngBounds.Builder();
        builder.include(sourceLatLng);
        builder.include(pickupPoint);


        Routing routing = new Routing(Routing.TravelMode.DRIVING);
        routing.registerListener(this);
        routing.execute(sourceLatLng, pickupPoint);

    }

    /**
     * Renders the ETA layout off screen into a bitmap and shows it as a marker at latLng, removing
     * the previous ETA marker so that etaMarker tracks a single marker. Nothing happens without a
     * map or an activity, and exceptions are caught.
     */
    public void customMArker(LatLng latLng, String eta) {
        try {
            if (mMap != null) {
                if (getActivity() != null) {
                    FrameLayout markerLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.custom_marker_layout_green, null, false);
                    textEtA = (TextView) markerLayout.findViewById(R.id.txtETA);
                    textEtA.setText(eta);
                    // A detached view has no size until it is measured and laid out, so these
                    // steps give the drawing cache real pixels; UNSPECIFIED lets the layout take
                    // its natural size.
                    markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
                    markerLayout.setDrawingCacheEnabled(true);
                    markerLayout.buildDrawingCache();

                    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerLayout.getDrawingCache());
                    if (etaMarker != null) {
                        etaMarker.remove();
                    }
                    etaMarker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(markerIcon));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRoutingFailure() {
    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        if (mMap != null) {
            lastRoute = route;
            IsRoutSucess = 0;

            String eta = route.getDurationText().replace(" ", "\n");
            customMArker(dropOff, eta);

            PolylineOptions polyoptions = new PolylineOptions();
            if (polyline != null) {
                polyline.remove();
            }
            polyoptions.color(Color.parseColor("#101010"));
            polyoptions.width(4);
            polyoptions.addAll(mPolyOptions.getPoints());
            polyline = mMap.addPolyline(polyoptions);

            try {
                // The bounds come from UpdateRoute or UpdateRouteFromDriver; if builder is still
                // null, the exception is caught and the camera is left unchanged.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));
                mMap.moveCamera(mCameraUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a client with the location API and this fragment as both callbacks; it is not
     * connected here, and nothing happens when the fragment has no context.
     */
    protected synchronized void buildGoogleApiClient() {
        if (getContext() != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Once connected and permitted, asks for updates no more often than every 3000 ms, with
        // balanced power accuracy and a 0.1 m minimum move; they are delivered to
        // onLocationChanged.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            mLocationRequest = new LocationRequest();
            mLocationRequest.setFastestInterval(3 * 1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            mLocationRequest.setSmallestDisplacement(0.1F);
        } catch (Exception e) {
            e.printStackTrace();
        }


        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

    }

    @Override
    public void onLocationChanged(final Location lastLocation) {

    }

    /**
     * Moves the car from its marker's current position to lastLocation over 1000 ms with linear
     * timing. A new marker is first added at latLng with the heading from prevLoc, then each frame
     * moves it along the LinearFixed path. It needs carMarker, so nothing runs before setupMap has
     * placed the car.
     */
    public void showAnimation(final Location lastLocation) {

        if (carMarker != null) {
            if (mMap != null) {
                final LatLng startPosition = carMarker.getPosition();
                final LatLng endPosition = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                if (carMarker != null) {
                    carMarker.remove();
                }

                float angle = prevLoc.bearingTo(lastLocation);

                carMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f)
                        .rotation(angle).flat(true));

                final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(1000);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        try {
                            float v = animation.getAnimatedFraction();
                            LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                            carMarker.setPosition(newPosition);

                            LatLng currentPosition = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());


                            // At fraction 1 the interpolated point equals the target up to
                            // rounding, so the distance check passes on the last frame at the
                            // latest.
                            double Diff = distance(newPosition.latitude, newPosition.longitude, currentPosition.latitude, currentPosition.longitude);

                            // Once the marker has reached the target, redraw it with its final heading
                            if (Diff < 0.00001) {
                                if (carMarker != null) {
                                    carMarker.remove();
                                }

                                float angle = prevLoc.bearingTo(lastLocation);

                                carMarker = mMap.addMarker(new MarkerOptions().position(currentPosition)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f)
                                        .rotation(angle).flat(true));
                                // The reached location becomes the reference for the next heading.
                                prevLoc = lastLocation;
                                // With drop-off latitude, longitude and address all present, the
                                // whole polled trail is added as another line on each arrival;
                                // otherwise the camera follows the car at zoom 16, turned to its
                                // heading.
                                if ((!(orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("")) && !(orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase(""))) && !(orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(""))) {
                                    if (IsRoutSucess == 0) {
                                        IsRoutSucess = 1;
                                    }
                                    if (mMap != null) {
                                        polylineOptions.color(Color.parseColor("#0057a3"));
                                        polylineOptions.width(4);
                                        mMap.addPolyline(polylineOptions);
                                    }
                                } else {

                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentPosition).zoom(16).bearing(angle)
                                            .build();
                                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
                valueAnimator.start();
            }
        }


    }


    /**
     * Haversine distance between two points: the result is R times the central angle, in R's unit.
     * One degree of latitude at the same longitude gives dLat 0.017453 rad, a 0.0000762, c
     * 0.017453 and d about 69.09, while identical points give 0.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double R = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        Log.i("dlat", "" + dLat);
        double dLong = Math.toRadians(lon2 - lon1);
        Log.i("dLong", "" + dLong);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.sin(dLong / 2) * Math.sin(dLong / 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        Log.i("dist", "" + d);

        return d;
    }

    // Takes the coordinates as given, without converting them to radians.
    private double bearing(double startLat, double startLng, double
            endLat, double endLng) {
        double longDiff = endLng - startLng;
        double y = Math.sin(longDiff) * Math.cos(endLat);
        double x = Math.cos(startLat) * Math.sin(endLat) - Math.sin(startLat)
                * Math.cos(endLat) * Math.cos(longDiff);

        // The atan2 angle is folded into 0 to 360 and subtracted from 360, so 90 becomes 270 and 0
        // becomes 360.
        return 360 - (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Request parameters for the driver poll: only driver_id from the order.
     */
    public HashMap<String, String> setProfileData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("driver_id", orderDataHeader.getData().getDriverId());
        return data;
    }

    /**
     * Fetches the driver's position with the user's token. On a 200 response with a data object it
     * appends the position to the trail, runs setupMap on the first such poll, and animates the
     * car when the returned text differs from the stored coordinates. Other status codes are
     * ignored, and a failure only dismisses the shared dialog; the poll loop keeps running because
     * it re-posts on its own.
     */
    public void wsCallGetDriverDetails() {
        CommonImplementation.getInstance().doGetDriverDetails(setProfileData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                try {

                    // The body can be read only once, so it is kept as a string and parsed from
                    // there.
                    String responseData = response.body().string();

                    DebugLog.e("data is a" + responseData);

                    JSONObject jsonObject = new JSONObject(responseData);
                    switch (response.code()) {
                        case 200:

                            if (jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                curreLatLng = new LatLng(Double.parseDouble(data.getString("latitude")), Double.parseDouble(data.getString("longitude")));
                                // Every poll is appended, even when the position has not changed.
                                polylineOptions.add(curreLatLng);


                                if (setMapOnce == 0) {
                                    if (curreLatLng != null) {
                                        // On the first poll both coordinate pairs get the same
                                        // value, so the start and current points coincide when
                                        // setupMap runs.
                                        stringLatitude = curreLatLng.latitude + "";
                                        stringLongitude = curreLatLng.longitude + "";
                                        if (!(stringLatitude.equalsIgnoreCase("") || stringLongitude.equalsIgnoreCase(""))) {
                                            stringLatitude_last = curreLatLng.latitude + "";
                                            stringLongitude_lats = curreLatLng.longitude + "";
                                            setupMap();
                                            setMapOnce = 1;
                                        }
                                    }
                                }

                                // A change is detected by comparing text. The stored coordinates
                                // were rebuilt from doubles, so the same value written
                                // differently, such as "12.50" against "12.5", counts as a move and
                                // starts a new animation.
                                if (!stringLatitude.equalsIgnoreCase(data.getString("latitude")) || !stringLongitude.equalsIgnoreCase(data.getString("longitude"))) {

                                    // The stored strings are rewritten from doubles before the
                                    // animation, so the next comparison is made against this form.
                                    stringLatitude = curreLatLng.latitude + "";
                                    stringLongitude = curreLatLng.longitude + "";
                                    if (!(stringLatitude.equalsIgnoreCase("") || stringLongitude.equalsIgnoreCase(""))) {
                                        Location location = new Location("");
                                        location.setLatitude(Double.parseDouble(stringLatitude));
                                        location.setLongitude(Double.parseDouble(stringLongitude));
                                        showAnimation(location);
                                    }
                                }

                            }
                            break;
                        default:
                            break;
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
     * Maps an animation fraction to a point between two positions; showAnimation uses the
     * LinearFixed implementation.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude and longitude move linearly. From longitude 170 to -170 the raw delta
                // is -340, which is over 180, so it becomes 20; at fraction 0.5 the longitude is
                // 180, crossing the 180th meridian instead of sweeping 340 degrees.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // Take the shortest path across the 180th meridian.
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }


    /**
     * Removes any earlier pin held in pickUpMarker and, when the map exists, adds the pin at
     * latLng, so repeated calls leave one pin tracked by this field.
     */
    public void setPickupMarker(LatLng latLng) {

        if (pickUpMarker != null) {
            pickUpMarker.remove();
        }
        if (mMap != null) {
            pickUpMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));

        }

    }


}
