/*
 * Shows the current trip: it reads the stored order, fills the driver card, and draws a map with a
 * car pin and, when the order has a drop-off, a route and an ETA marker. onActivityCreated parses
 * the order into pickup and dropoff before it attaches a child SupportMapFragment, and onMapReady
 * uses those two fields for the first drawing. Each location fix from onResume then either redraws
 * the route from the current position or slides the car pin, and onPause and onDestroyView stop
 * the updates. The help icon sends an emergency SMS built from the order and the last fix.
 */
package com.quamelix.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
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
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.hyperlinkGoogle.route.Route;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;
import com.quamelix.interfaces.LatLngInterpolator;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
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

import java.util.ArrayList;

/**
 * Registers itself as the map callback; until onMapReady sets map, setMAp,
 * setMApWithOutDestination and customMArker draw nothing.
 */
public class TripFragment extends BaseFragment implements OnMapReadyCallback{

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
    /**
     * The car pin. setMAp and showAnimation remove the old marker before adding a new one, and
     * showAnimation does nothing while this is null.
     */
    private Marker carMarker;
    /**
     * Last fix the pin finished animating to; the pin's rotation is the bearing from here to the
     * next fix.
     */
    Location prevLoc = new Location("");
    private OrderDataHeader orderDataHeader;
    private GoogleMap map;
    /**
     * Latest fix from location updates, null before the first one arrives; the emergency SMS reads
     * it for its map link.
     */
    LatLng currentLatlng;
    /**
     * Holds the two route endpoints from the latest setMAp call.
     */
    private ArrayList markerPoints;
    /**
     * The current route line and the ETA marker; each is removed before its replacement is added,
     * so only one of each shows.
     */
    private Polyline polyline;
    private TextView textEtA;
    private Marker etaMarker;
    private SupportMapFragment mapFragment;
    @InjectView(R.id.linearBottom)
    LinearLayout linearBottom;


    /**
     * Set from the order in onActivityCreated. dropoff stays null when the order lacks a drop-off
     * field, and that selects the pin-only map.
     */
    private LatLng pickup;
    private LatLng dropoff;
    private static final LatLng Sola = new LatLng(23.0160646, 72.5544056);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_layout, container, false);
        ButterKnife.inject(this, view);
        // The toolbar hides the menu icon but shows the help icon that starts the emergency SMS.
        toolBarTitle.setText(R.string.trip_title);
        menu.setVisibility(View.INVISIBLE);
        imageViewHelp.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty stored order skips parsing, so orderDataHeader stays null and the driver card,
        // pickup and dropoff stay unset.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        if (orderDataHeader != null && orderDataHeader.getData().getId() != null) {

            Picasso.with(getContext()).load(orderDataHeader.getData().getDriverData().getProfileImage()).fit().transform(new CircleTransform()).into(imgDriverIcon);
            txtDriverName.setText(orderDataHeader.getData().getDriverData().getFname() + " " + orderDataHeader.getData().getDriverData().getLname());
            // getRate must hold a number string, because Float.parseFloat throws otherwise; the
            // same holds for the coordinates parsed with Double.parseDouble below.
            RbDriverRating.setRating(Float.parseFloat(orderDataHeader.getData().getDriverData().getRate()));
            txtCarNAme.setText(orderDataHeader.getData().getCarData().getCarType());

            pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));

            // All three drop-off fields must be non-empty; for example, an address with blank
            // coordinates leaves dropoff null.
            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase("")) {
                dropoff = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));

            }
        }

        // The map is a child fragment placed in R.id.map. getMapAsync hands it to onMapReady
        // later, after pickup and dropoff above are already set.
        mapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment);
        fragmentTransaction.addToBackStack(SupportMapFragment.class.getName());
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onResume() {
        super.onResume();


        // Each fix updates currentLatlng. With a drop-off, the whole route is redrawn from that
        // fix; otherwise the car pin is animated to it. Errors are ignored.
        HyperlinkGoogleMap.getInstance().startLocationUpdate(getContext(), new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                if (currentLatlng != null && dropoff != null) {
                    setMAp(currentLatlng, dropoff);
                } else {
                    showAnimation(location, currentLatlng);
                }

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the updates again.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Updates are stopped here as well as in onPause.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
    }

    @Override
    public void drawerLock() {
        // Locks the navigation drawer through the inherited homeNavigator while this screen shows.
        homeNavigator.drawerLock(true);
    }

    /**
     * Draws the car pin at latLngPickup, fits the camera to both points, and then asks for a
     * route, which is drawn with an ETA marker at latLngDestination when it returns. onMapReady
     * calls it with the order's pickup, and onResume calls it with each new fix.
     */
    public void setMAp(LatLng latLngPickup, final LatLng latLngDestination) {

        markerPoints = new ArrayList();

        if (map != null) {
            try {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);


                if (map != null) {
                    markerPoints.add(latLngPickup);
                    markerPoints.add(latLngDestination);

                    if (carMarker != null) {
                        carMarker.remove();
                    }

                    // Anchored at its centre and flat, so the pin lies on the map and turns with
                    // it.
                    carMarker = map.addMarker(new MarkerOptions().
                            position(latLngPickup).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).flat(true));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(latLngPickup.latitude, latLngPickup.longitude));
                    builder.include(new LatLng(latLngDestination.latitude, latLngDestination.longitude));
                    // Padding is dp_40 converted to pixels by getDimension, which keeps both
                    // points clear of the map edges.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_40));

                    map.animateCamera(cu);

                }

                if (markerPoints.size() >= 2) {


                    // The route arrives asynchronously, so map is checked again inside the success
                    // callback before anything is drawn.
                    HyperlinkGoogleMap.getInstance().drawPath(getContext(), latLngPickup, latLngDestination, new RoutingListener() {
                        @Override
                        public void onRoutingStart() {

                        }


                        @Override
                        public void onRoutingSuccess(PolylineOptions routeOptions, Route route) {
                            if (map != null) {
                                // Spaces become line breaks so the ETA stacks inside the marker;
                                // for example, "12 mins" becomes "12" above "mins".
                                String timeDestination = route.getDurationText().replace(" ", "\n");
                                customMArker(latLngDestination, timeDestination);
                                PolylineOptions polyLineOptions;
                                polyLineOptions = new PolylineOptions();


                                polyLineOptions.color(Color.parseColor("#101010"));
                                polyLineOptions.width(4);
                                // Only the points of the returned options are reused; the colour
                                // and the width of 4 pixels are set here.
                                polyLineOptions.addAll(routeOptions.getPoints());

                                if (polyline != null) {
                                    polyline.remove();
                                }

                                polyline = map.addPolyline(polyLineOptions);
                            }
                        }

                        @Override
                        public void onRoutingFailure() {

                        }
                    });
                }

            } catch (Resources.NotFoundException e) {
                // Only Resources.NotFoundException is caught, for example from getDimension; other
                // exceptions propagate to the caller.
                e.printStackTrace();
            }
        }

    }

    /**
     * Used when the order has no drop-off: it centres the camera on latLng at zoom 14 and adds a
     * car pin there, with no route or ETA marker.
     */
    public void setMApWithOutDestination(LatLng latLng) {
        try {
            if (map != null) {

                if (latLng != null) {
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(false);
                    map.getUiSettings().setCompassEnabled(false);
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);


                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(latLng)      // Sets the center of the map to the given location
                            .zoom(14)                   // Sets the zoom
                            .build();                   // Creates a CameraPosition from the builder
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    carMarker = map.addMarker(new MarkerOptions().
                            position(latLng).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));

                }


            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // pickup and dropoff were set before getMapAsync, so this first drawing follows the order;
        // without a pickup nothing is drawn here.
        map = googleMap;
        if (pickup != null) {
            if (dropoff != null) {

                setMAp(pickup, dropoff);

            } else {
                setMApWithOutDestination(pickup);
            }

        }

    }

    /**
     * Opens the SMS app prefilled with order number, rider name, driver phone and a map link to
     * the last known position, left out before the first fix. A null number gives an empty
     * recipient. Any failure is only logged and no SMS screen opens.
     */
    public void smsForEmergency(String number) {
        try {
            DebugLog.e("emergency button called======================");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // ACTION_VIEW with an smsto: address opens a messaging app for that number, and
            // sms_body prefills the text.
            sendIntent.setData(Uri.parse("smsto:" + (number == null ? "" : number)));
            String locationLine = currentLatlng == null ? "" : "\nCurrent locations:https://www.google.co.in/maps/place/" + currentLatlng.latitude + "," + currentLatlng.longitude;
            // Every getter in these chains must return non-null; a null here throws into the catch
            // below.
            String smsBodyStr = "Order Number:" + orderDataHeader.getData().getId() +
                    "\nFirst Name:" + orderDataHeader.getData().getUserData().getFname() +
                    "\nDriver Number:" + orderDataHeader.getData().getDriverData().getPhone() + locationLine;

            sendIntent.putExtra("sms_body", smsBodyStr);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.imageViewHelp)
    public void onClick() {
        if (orderDataHeader != null) {
            // The country code and the emergency number are joined with no separator; nothing
            // happens when no order was parsed.
            smsForEmergency(orderDataHeader.getData().getUserData().getCountryCode() + orderDataHeader.getData().getUserData().getEmergencyNumber());
        }
    }

    /**
     * Called for each fix when there is no drop-off; from onResume, toPosition and latlngNew carry
     * the same coordinates.
     */
    public void showAnimation(final Location toPosition, final LatLng latlngNew) {

        if (carMarker != null) {

            final LatLng startPosition = carMarker.getPosition();
            final LatLng endPosition = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());
            // Only a fix at the pin's own position is skipped.
            if (startPosition.latitude != endPosition.latitude || startPosition.longitude != endPosition.longitude) {
                if (carMarker != null) {
                    carMarker.remove();
                }
                // Rotation is the bearing in degrees from prevLoc to the new fix.
                float rotation = prevLoc.bearingTo(toPosition);
                // The pin is recreated at the new spot, but the first animation frame moves it
                // back to startPosition, so it is seen sliding there over one second.
                carMarker = map.addMarker(new MarkerOptions().
                        position(latlngNew).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(rotation).flat(true));

                final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(1000); // duration 1 second

                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()

                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        try {


                            // The fraction runs from 0 to 1 linearly over 1000 ms; for example,
                            // 0.5 after 500 ms asks the interpolator for the midpoint.
                            float v = animation.getAnimatedFraction();
                            LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                            carMarker.setPosition(newPosition);

                            LatLng endPosition = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());
                            double distance = distance(newPosition.latitude, newPosition.longitude, endPosition.latitude, endPosition.longitude);
                            // 0.00001 miles is about 1.6 cm, so this runs only once the pin
                            // reaches the fix. The pin is then redrawn there, the camera follows
                            // over 2000 ms turned to the bearing, and prevLoc advances so the next
                            // rotation starts from this fix.
                            if (distance < 0.00001) {

                                if (carMarker != null) {
                                    carMarker.remove();
                                }
                                float rotation = prevLoc.bearingTo(toPosition);
                                carMarker = map.addMarker(new MarkerOptions().
                                        position(endPosition).
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(rotation).flat(true));

                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(endPosition)      // Sets the center of the map to the new position
                                        .zoom(14)                   // Sets the zoom
                                        .bearing(rotation)                // Turns the camera to the direction of travel
                                        .build();                   // Creates a CameraPosition from the builder
                                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
                                prevLoc = toPosition;
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
                valueAnimator.start();
            }
        }
    }

    // Haversine distance in miles
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Inputs are in degrees, and 3958.75 is the Earth's radius in miles. For example, one
        // degree of latitude gives a = sin²(0.008727) ≈ 0.0000762, a central angle of 0.017453
        // rad, and about 69.09 miles.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double sinLat = Math.sin(dLat / 2);
        double sinLon = Math.sin(dLon / 2);
        double a = Math.pow(sinLat, 2) + Math.pow(sinLon, 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        return Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2 * 3958.75;
    }

    /**
     * Builds an ETA marker by rendering a layout to a bitmap; each call replaces the earlier one.
     */
    public void customMArker(final LatLng latLng, final String timing) {
        try {
            // getActivity returns null once the fragment is detached, which a late route callback
            // can meet.
            if (map != null && getActivity() != null) {
                FrameLayout marker = (FrameLayout) getActivity().
                        getLayoutInflater().inflate(R.layout.custom_marker_layout_green, null, false);
                textEtA = (TextView) marker.findViewById(R.id.txtETA);
                textEtA.setText(timing);
                // Measuring with UNSPECIFIED lets the inflated layout take its natural size, and
                // layout at 0,0 gives it bounds so the drawing cache can be captured as the marker
                // bitmap.
                marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                marker.setDrawingCacheEnabled(true);
                marker.buildDrawingCache();
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(marker.getDrawingCache());
                if (etaMarker != null) {
                    etaMarker.remove();
                }
                etaMarker = map.addMarker(new MarkerOptions().position(latLng).icon(icon));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
