/*
 * Shows the driver assigned to the user's ride: photo, name, rating and car, a map with the car
 * and the pickup point, and buttons to call, text or cancel. onActivityCreated reads the stored
 * user and order from shared preferences, fills the views and derives pickup and driverLatLng. It
 * then adds a child map fragment whose onMapReady draws the first route. A Handler polls the
 * driver's details every 10 seconds; each answer shifts prevLoc, newLoc and driverLatLng and
 * redraws through setMAp, whose routing callback adds the path and an ETA marker at the pickup.
 * Cancelling, after confirmation, posts the cancellation and returns to the home screen on
 * success.
 */
package com.quamelix.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.hyperlinkGoogle.route.Route;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverArrivingFragment extends BaseFragment implements OnMapReadyCallback {
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtDriverName)
    CustomTextView txtDriverName;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;
    @InjectView(R.id.txtCarNAme)
    CustomTextView txtCarNAme;
    @InjectView(R.id.imgCall)
    ImageView imgCall;
    @InjectView(R.id.imgMessage)
    ImageView imgMessage;
    @InjectView(R.id.btn_cancelRide)
    CustomButton btnCancelRide;
    @InjectView(R.id.txtCarNumber)
    CustomTextView txtCarNumber;
    LatLng oldLatlng, currentLatlng;
    /**
     * Points at the label inside the most recently built ETA marker; each customMArker call
     * replaces it.
     */
    TextView textEtA;
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    /**
     * Both are set only when a stored order with an id is loaded, and onMapReady draws only if
     * both are non-null.
     */
    private LatLng pickup, driverLatLng;
    private ArrayList markerPoints;
    private Marker carMarker;
    Handler handler;
    Runnable myRunnable;
    private OrderDataHeader orderDataHeader;
    private UserData user;
    private String celphoneNumber;
    /**
     * Both are reused across polls as plain coordinate holders. Each successful poll copies the
     * old driverLatLng into prevLoc and the new one into newLoc, so setMAp can turn the car pin
     * along the direction of travel.
     */
    private Location prevLoc = new Location("");
    private Location newLoc = new Location("");


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject must run before menu and toolBarTitle are used, because it is what fills them.
        // INVISIBLE hides the menu icon but keeps its space in the toolbar.
        View view = inflater.inflate(R.layout.driver_arriving_layout, container, false);
        ButterKnife.inject(this, view);
        menu.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.driverarriving_title);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both stored strings must be non-empty before either is parsed. If one is missing, user
        // and orderDataHeader stay null and the views keep their layout defaults.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") &&
                !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().userDataParsing(DataToPref
                    .getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref
                    .getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        if (orderDataHeader != null && orderDataHeader.getData().getId() != null) {
            // The photo is scaled to fit the image view and cropped by CircleTransform before it
            // is shown.
            Picasso.with(getContext()).load(orderDataHeader.getData().getDriverData().getProfileImage()).fit().transform(new CircleTransform()).into(imgDriverIcon);
            txtDriverName.setText(orderDataHeader.getData().getDriverData().getFname());
            // The rating arrives as a string; a value that is not a number makes parseFloat throw
            // here.
            RbDriverRating.setRating(Float.parseFloat(orderDataHeader.getData().getDriverData().getRate()));
            // The country code and phone are joined with no separator; this number is later used
            // by both the call and message buttons.
            celphoneNumber = (orderDataHeader.getData().getDriverData().getCountryCode()) + (orderDataHeader.getData().getDriverData().getPhone());
            txtCarNAme.setText(orderDataHeader.getData().getCarData().getCarType());
            // Pickup and driver coordinates also arrive as strings and are parsed to doubles; a
            // non-numeric value throws NumberFormatException.
            pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
            driverLatLng = new LatLng(Double.parseDouble(orderDataHeader.getData().getDriverData().getLatitude()), Double.parseDouble(orderDataHeader.getData().getDriverData().getLongitude()));
        }
        //MAP
        mapFragment = new SupportMapFragment();
        // Add already instantiated map fragment to view
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The map fragment fills the R.id.map container, and the transaction is put on the child
        // fragment manager's back stack.
        ft.replace(R.id.map, mapFragment);
        ft.addToBackStack(SupportMapFragment.class.getName());
        ft.commit();
        // onMapReady arrives later, asynchronously; until then map is null and any setMAp call
        // draws nothing.
        mapFragment.getMapAsync(this);
        // Poll the driver's position every 10 seconds
        handler = new Handler();
        myRunnable = new Runnable() {
            @Override
            public void run() {
                // A poll that finishes before the map is ready still updates driverLatLng and the
                // two Locations, but the redraw is skipped.
                wsCallGetDriverDetails();
                // Each run reposts itself, so polling never stops on its own; onDestroyView has to
                // remove the callback. The poll uses user and orderDataHeader.
                handler.postDelayed(myRunnable, 10000);
            }
        };
        // The first poll comes 10 seconds after creation; until then the map shows the position
        // read from the stored order. Without a loaded order there is nothing to poll.
        if (orderDataHeader != null) handler.postDelayed(myRunnable, 10000);
    }


    @Override
    public void onResume() {
        super.onResume();
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(getContext(), new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
                // Only records the device's own latest position; the map on this screen is drawn
                // from the driver and pickup positions instead.
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // handler is null if onActivityCreated never ran. Removing myRunnable ends the
        // self-reposting poll, so no more requests or redraws start after the views are cleared.
        if (handler != null)  handler.removeCallbacks(myRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the updates again.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
    }

    @Override
    public void drawerLock() {
        // Locks the navigation drawer through homeNavigator.
        homeNavigator.drawerLock(true);
    }

    @OnClick({R.id.menu, R.id.imgCall, R.id.imgMessage, R.id.btn_cancelRide})
    public void onClick(View view) {
        // The menu view is bound to this handler but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.btn_cancelRide:
                // The cancel request runs only after the user agrees in the confirmation dialog;
                // dismissing it just closes the dialog.
                AlertDialogCallBack.createDialog(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.cancelation_confirm_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        // Without a loaded user and order there is no ride to cancel.
                        if (orderDataHeader != null) {
                            wsCallCancelOrder();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }

                });
                break;
            case R.id.imgCall:
                // celphoneNumber is null when no order was loaded, and then callDriver and
                // smsDriver do nothing.
                callDriver(celphoneNumber);
                break;
                case R.id.imgMessage:
                   smsDriver(celphoneNumber);
                break;
        }
    }

    /**
     * Each call rebuilds the whole map. It adds the car at carLatLng, turned by the bearing from
     * prevLoc to newLoc, and fits the camera to the car and pickup with dp_40 padding. It then
     * asks for a route, whose success callback adds the line and the ETA marker.
     */
    public void setMAp(LatLng carLatLng, final LatLng endLatLng) {
        markerPoints = new ArrayList();
        try {
            if (map != null) {
                // Every poll calls this again, so clearing first keeps car pins, ETA markers and
                // route lines from piling up.
                map.clear();
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (map != null) {
                    markerPoints.add(carLatLng);
                    markerPoints.add(endLatLng);
                    float rotation;
                    if (newLoc != null && prevLoc != null) {
                        // bearingTo gives degrees east of true north. A driver moving due east
                        // between two polls gives about 90, so the car pin faces east.
                        rotation = prevLoc.bearingTo(newLoc);
                        carMarker = map.addMarker(new MarkerOptions().position(carLatLng).rotation(rotation).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));
                    } else
                        carMarker = map.addMarker(new MarkerOptions().position(carLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(carLatLng);
                    builder.include(endLatLng);
                    // The bounds are the smallest box holding both points, so the car and the
                    // pickup both stay in view after each poll.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) (getResources().getDimension(R.dimen.dp_40)));
                    map.animateCamera(cu);
                }
                // markerPoints is recreated on each call and holds the two points added above, so
                // the route is requested whenever the map exists.
                if (markerPoints.size() >= 2) {
                    HyperlinkGoogleMap.getInstance().drawPath(getContext(), carLatLng, endLatLng, new RoutingListener() {
                        @Override
                        public void onRoutingStart() {

                        }

                        @Override
                        public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
                            if (map != null) {
                                // Spaces become line breaks so the duration stacks in the marker:
                                // "12 mins" shows as "12" above "mins".
                                String eta = route.getDurationText().replace(" ", "\n");
                                customMArker(endLatLng, eta);
                                // The route's points are copied into new options to draw them with
                                // a fixed dark colour and a width of 4 screen pixels.
                                PolylineOptions polyOptions = new PolylineOptions();
                                polyOptions.color(Color.parseColor("#101010"));
                                polyOptions.width(4);
                                polyOptions.addAll(mPolyOptions.getPoints());
                                map.addPolyline(polyOptions);
                            }
                        }

                        @Override
                        public void onRoutingFailure() {
                        }
                    });
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void callDriver(String phnNumber) {
        if (phnNumber != null) {
            try {
                // ACTION_CALL places the call directly rather than opening the dialer, which needs
                // the call permission. A failure to start the call, such as a SecurityException,
                // is caught and logged.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phnNumber));
                startActivity(callIntent);
            } catch (Exception e) {
                Log.e("Demo application", "Failed to invoke call", e);
            }
        }
    }
    public void smsDriver(String smsNumber) {
        if (smsNumber != null) {
            try {
                // An smsto: URI opens a messaging app addressed to the driver with an empty body.
                // A failure such as no app handling the intent is caught and printed.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("smsto:"+smsNumber));
                sendIntent.putExtra("sms_body", "");
                getActivity().startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The stored map is what setMAp and the routing callback draw on; the first drawing
        // happens only if the stored order gave both points.
        map = googleMap;
        if (driverLatLng != null && pickup != null)
            setMAp(driverLatLng, pickup);
    }

    public HashMap<String, String> setProfileData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The request body holds only the driver id from the stored order; orderDataHeader must be
        // non-null, which the guarded postDelayed ensures for polls.
        hashMap.put("driver_id", orderDataHeader.getData().getDriverId());
        return hashMap;
    }

    public void wsCallGetDriverDetails() {
        // The call is authorised with the stored user's token.
        CommonImplementation.getInstance().doGetDriverDetails(setProfileData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {

                try {
                    // The body is read once here, before the status check. Only a 200 that
                    // contains a data object moves the driver; any other code leaves the map
                    // unchanged.
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    if (response.code() == 200) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // The old position must be copied into prevLoc before driverLatLng is
                            // replaced, or both Locations would match and the bearing would be
                            // lost. For example, old (10.0, 20.0) and new (10.0, 20.001) give
                            // prevLoc at 20.0 and newLoc at 20.001, a bearing of about 90.
                            prevLoc.setLatitude(driverLatLng.latitude);
                            prevLoc.setLongitude(driverLatLng.longitude);
                            driverLatLng = new LatLng(Double.parseDouble(dataObject.getString("latitude")), Double.parseDouble(dataObject.getString("longitude")));
                            newLoc.setLatitude(driverLatLng.latitude);
                            newLoc.setLongitude(driverLatLng.longitude);
                            setMAp(driverLatLng, pickup);
                        }
                    } else {
                        response.code();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // On failure only the dialog is closed; the next scheduled poll still runs.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Turns a marker layout into a bitmap icon. UNSPECIFIED measure specs let the layout take its
     * natural size, and layout places it at that size, so the drawing cache has content. Without
     * both steps the view would have zero size and the icon would be empty.
     */
    public void customMArker(LatLng latLng, String eta) {
        try {
            // Drawing is skipped when the fragment has no activity, because the inflater comes
            // from it.
            if (map != null && getActivity() != null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                FrameLayout parent = (FrameLayout) inflater.inflate(R.layout.custom_marker_layout_blue, null, false);
                textEtA = (TextView) parent.findViewById(R.id.txtETA);
                textEtA.setText(eta);
                parent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
                parent.setDrawingCacheEnabled(true);
                parent.buildDrawingCache();
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(parent.getDrawingCache());
                map.addMarker(new MarkerOptions().position(latLng).icon(markerIcon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void wsCallCancelOrder() {
        // Any open dialog is closed before the progress dialog appears; both callbacks close the
        // progress dialog again.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a " + data);
                    // 200 returns to the home screen, while 404 and 400 show the server's message
                    // in a snackbar. Any other code only closes the progress dialog.
                    if (response.code() == 200) {
                        homeNavigator.openHomeFragment();
                    } else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException while reading the body is reported to the user as a lost
                    // connection.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> setCancelORderData() {
        // The body carries the user id, the order id and the fixed user_type value "user". Both
        // user and orderDataHeader must be loaded, which the check in onAgree relies on.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", user.getId());
        hashMap.put("order_id", orderDataHeader.getData().getId());
        hashMap.put("user_type", "user");
        return hashMap;
    }
}
