/*
 * Runs the map home screen where a rider sets pickup and dropoff, sees free drivers and car types,
 * and starts a ride now or later. onResume asks for the map after 500 ms. onMapReady centres on
 * the device location, reverse-geocodes it into the pickup and fetches drivers, and a task started
 * in onActivityCreated fetches them again every 30 seconds. A drag, the location button or a
 * LocationSearchActivity result moves that centre or sets the dropoff, and pins, route and markers
 * follow. Choices go into the shared ULTIMATE.currentRide, and validation reasons pass through the
 * static Constant.ERROR_MESSAGE.
 */
package com.quamelix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.adapter.CarItemsAdapter;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.DateTimeDialog;
import com.quamelix.dialog.MapTypeSelectionDialog;
import com.quamelix.hyperlinkGoogle.HyperlinkGoogleMap;
import com.quamelix.hyperlinkGoogle.route.Route;
import com.quamelix.hyperlinkGoogle.route.Routing;
import com.quamelix.hyperlinkGoogle.route.RoutingListener;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.interfaces.OnTaskCompleteForDriver;
import com.quamelix.pojo.CarItem;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;
import com.quamelix.pojo.nearfreedriverpojo.Driverlist;
import com.quamelix.pojo.nearfreedriverpojo.NearFreeDriverHeader;
import com.quamelix.utils.AlertDialogCallBack;
import com.quamelix.utils.Constant;
import com.quamelix.utils.CustomDialogAgree;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.RecyclerItemClickSupport;
import com.quamelix.utils.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Fragment
 */
public class HomeFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener, RoutingListener {



    /**
     * Root of this fragment's layout, kept on the instance across onCreateView calls.
     * getAdressFromLatlong finds the pickup text inside it.
     */
    View view;
    /**
     * Null until onMapReady stores it. The 30-second task, the pin helpers, onRoutingSuccess and
     * the location button all check it before use.
     */
    private GoogleMap map;
    /**
     * Created by setAdapter on the first driver reply and kept for the life of the instance, so a
     * view made again reuses it. Later replies change its list in place.
     */
    CarItemsAdapter carItemsAdapter;
    private CarItem carItem;
    private SupportMapFragment mapFragment;
    private float currentZoom = 12.8f;
    private float IsZoome = 0f;
    /**
     * Zoom used for every camera move to a single point: map ready, the location button and a
     * pickup chosen in search. Moves that show both pins fit bounds instead.
     */
    private float ZoomLavel = 12.8f;
    private float ISHide = 0f;
    /**
     * Not injected. getAdressFromLatlong looks it up in view each time it runs, so it stays null
     * until the first reverse geocode. The ride buttons and the validations read its text.
     */
    TextView txtPickup;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.tvWalletBalance)
    CustomTextView walletBalance;
    @InjectView(R.id.tv_account)
    CustomTextView tv_account;
    @InjectView(R.id.carrecyclerview)
    RecyclerView carrecyclerview;
    @InjectView(R.id.imageView1)
    ImageView imageView1;
    @InjectView(R.id.txtETA)
    CustomTextView txtETA;
    @InjectView(R.id.btn_ridenow)
    CustomButton btnRidenow;
    @InjectView(R.id.btn_ridelater)
    CustomButton btnRidelater;
    @InjectView(R.id.imageViewLocation)
    ImageView imageViewLocation;
    @InjectView(R.id.imageViewMapType)
    ImageView imageViewMapType;
    @InjectView(R.id.bottombackground)
    LinearLayout bottombackground;


    /**
     * Car markers added by drawPinList. clearRemovableMarker takes them off the map before each
     * redraw. The list is made afresh in each onCreateView.
     */
    List<Marker> listOfRemovableMarker;


    boolean isBottom = true;
    private UserData user;


    /**
     * Car type from the last tap on the car list. Both stay null until the first tap. Once set,
     * carTypeId goes out as car_type with every driver request.
     */
    private String carType = null;
    private String carTypeId = null;
    private int fingers = 0;
    /**
     * Scratch locations reused for every driver in drawPinList. They serve only to compute the
     * bearing from a driver's previous position to its current one.
     */
    private Location prevLoc = new Location("");
    private Location newLoc = new Location("");
    /**
     * Device position. onActivityCreated sets it from ULTIMATE.currentRide, each location fix
     * after onResume replaces it, and the location button reads it again from the ride record's
     * coordinate strings.
     */
    LatLng currentLatlng;
    /**
     * Kept so that onMapReady applies the type picked in the map type dialog whenever a new map
     * arrives.
     */
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private LinearLayoutManager mLayoutManager;
    /**
     * Pickup point and centre of every driver request. It is null until the map is ready, the
     * location button is used, a search result arrives or a drag ends. A car tap and the 30-second
     * task fetch drivers only when it is set.
     */
    private LatLng center;
    /**
     * Found only in onMapReady and hidden once the camera has a position. Without a known location
     * it stays visible.
     */
    private LinearLayout linearLayoutProgressbar;
    LinearLayout linearlayoutCar;
    LinearLayout linearLayoutTextDetail;
    /**
     * The single drawn route. onRoutingSuccess removes the old line before adding a new one, and
     * each path that clears the dropoff removes it.
     */
    private Polyline polyline;
    /**
     * At most one pickup and one dropoff marker exist, because setPickupPin and setDropOffPin
     * remove the previous marker before adding a new one.
     */
    private Marker myMarkerPickUp;
    private Marker myMarkerDropOff;
    /**
     * The same list object the adapter shows after the first reply. setAdapter copies later
     * replies into it, so a tapped position indexes the car types currently shown.
     */
    List<CarTypeList> cartypeLists;
    List<Driverlist> driverlists;
    @InjectView(R.id.line)
    ImageView line;

    /**
     * Start empty and are seeded from ULTIMATE.currentRide in onCreateView. The pickup and dropoff
     * countries are compared to decide whether a dropoff may stay: one in a different country from
     * the pickup is cleared.
     */
    String currentCity = "";
    String currentCountry = "";
    String dropoffCity = "";
    String dropoffCountry = "";
    /**
     * Static, so it outlives an instance. A non-null value means a map load is already scheduled
     * for this resume; onPause sets it back to null.
     */
    public static Handler mapHandler;
    /**
     * When false, onResume schedules no map load. A pickup chosen in search sets it to false and
     * the location button sets it back to true.
     */
    private boolean handler_updats = true;

    @InjectView(R.id.txtDropoff)
    CustomTextView txtDropoff;
    /**
     * Static so that onActivityCreated of any instance can remove a runnable that an earlier view
     * left posted before it starts its own. onDestroyView also removes it.
     */
    public static Handler handler;
    public static Runnable myRunnable;
    /**
     * This class sets it to 1 after a pickup is chosen in search and back to 0 in onPause.
     */
    public static int flagforcamerafocus;
    /**
     * True while the camera moves by the user's gesture; onCameraIdle acts only then.
     */
    boolean cameraMovedByGesture;
    /**
     * Which field the next search result fills. getAddress stores 1 for pickup and 2 for dropoff,
     * and onActivityResult treats any value other than 1 as dropoff.
     */
    int decision;
    /**
     * When set, the next rideNow validates without a dropoff and clears the flag again. The
     * snackbar's skip action sets it.
     */
    private boolean skip = false;


    /**
     * Stamp of the newest driver request. The reply callback compares its echoed stamp with this
     * field, so a reply to an older request, whose stamp no longer matches, is dropped.
     */
    int requestTime;

    /**
     * Closes the navigation drawer each time this fragment starts, including on return from
     * another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        homeNavigator.closeDrawerWhenOpenNewFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the view kept from an earlier call is detached from
        // its old container before a new one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.home_screen_layout, container, false);
        } catch (InflateException e) {
        }
        listOfRemovableMarker = new ArrayList<Marker>();
        // Null values in the ride record keep the empty-string defaults, so the later
        // equalsIgnoreCase calls on these strings have a value to work with.
        if( ULTIMATE.currentRide.getCurrentCity() !=null) {
            currentCity = ULTIMATE.currentRide.getCurrentCity();
        }
        if( ULTIMATE.currentRide.getCurrentCountry() !=null) {
            currentCountry = ULTIMATE.currentRide.getCurrentCountry();
        }
        if(ULTIMATE.currentRide.getDropoffCity() !=null){
            dropoffCity = ULTIMATE.currentRide.getDropoffCity() ;
        }
        if(ULTIMATE.currentRide.getDropoffCountry() !=null){

            dropoffCountry = ULTIMATE.currentRide.getDropoffCountry();
        }
        // Records the normal map type "1" in the ride record. The mapType field, which onMapReady
        // applies, is left unchanged.
        ULTIMATE.currentRide.setMapType("1");
        // Must follow the inflate. The injected fields, used from the next line on, are null until
        // this call.
        ButterKnife.inject(this, view);
        toolBarTitle.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user is read from shared preferences under "stored_user" and "data". Its id and
        // token go into every driver request, so those requests need it set.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        if (ULTIMATE.currentRide.getDropOffAddress() != null) {
            txtDropoff.setText(ULTIMATE.currentRide.getDropOffAddress());
        }
        // The map lives in a child fragment of this layout; onResume later asks it for the map.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        carrecyclerview.setLayoutManager(mLayoutManager);
        // A view made again for this fragment shows the car types it already has.
        carrecyclerview.setAdapter(carItemsAdapter);
        // cartypeLists is non-null only when this instance has already had a driver reply, so the
        // first car type becomes the default. Otherwise the ride's car type is cleared until a
        // reply arrives.
        if (cartypeLists != null && cartypeLists.size() > 0) {
            ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
        } else {
            ULTIMATE.currentRide.setCarTypeId(null);
        }
        if (ULTIMATE.currentRide.getCurrentLatlng() != null) {
            currentLatlng = ULTIMATE.currentRide.getCurrentLatlng();
        }
        // click on car recycler view item
        RecyclerItemClickSupport.addTo(carrecyclerview).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View itemView) {
                DebugLog.e("selected position is a" + position);
                try {
                    // Marks the tapped row as selected and redraws the list so the highlight
                    // moves.
                    if (carItemsAdapter != null) {
                        carItemsAdapter.setSelectedPosition(position);
                        carItemsAdapter.notifyDataSetChanged();
                    }
                    // Without a centre there is no point to query, so the tap only records the car
                    // type below. With one, the old car markers go and the ETA shows "X" until the
                    // reply for the new car type arrives. The ride buttons read "X" as no driver
                    // available.
                    if (center != null) {
                        carType = cartypeLists.get(position).getCarType();
                        carTypeId = cartypeLists.get(position).getId();
                        clearRemovableMarker();
                        txtETA.setText("X");
                        wsCallNearFreeDriver(center);
                    }
                    ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(position).getId());
                    ULTIMATE.currentRide.setCarType(cartypeLists.get(position).getCarType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The handler is static, so a runnable posted by an earlier view, of this or another
        // instance, is removed before a new one starts. Otherwise two would each fetch every 30
        // seconds.
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
        ///near free driver
        handler = new Handler();
        // The runnable posts itself again after every run, even when the map or centre is missing,
        // so fetches repeat every 30,000 ms until onDestroyView removes it.
        myRunnable = new Runnable() {
            @Override
            public void run() {
                if (center != null && map != null) {
                    wsCallNearFreeDriver(center);
                }
                handler.postDelayed(myRunnable, 30000);
            }
        };
        handler.postDelayed(myRunnable, 30000);
    }


    /**
     * The poll stops before reset, so no new fetch starts against nulled views. Replies already in
     * flight are stopped by the guard in wsCallNearFreeDriver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacks(myRunnable);
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // load the map after a short delay
        if (mapHandler == null && handler_updats) {
            // A null mapHandler means no load is pending, so a second onResume without an onPause
            // in between schedules nothing. The 500 ms delay runs getMapAsync after the resume has
            // finished.
            mapHandler = new Handler();
            mapHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mapFragment != null)
                        mapFragment.getMapAsync(HomeFragment.this);
                }
            }, 500);
        }

        // set wallet data
        if (user != null) {
            // The wallet first shows the stored value; each driver reply then overwrites it.
            walletBalance.setVisibility(View.VISIBLE);
            tv_account.setVisibility(View.VISIBLE);
            walletBalance.setText(user.getWallet());
        }
        // Stops any running updates before starting new ones, and onPause stops them again.
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();
        HyperlinkGoogleMap.getInstance().startLocationUpdate(getContext(), new HyperlinkGoogleMap.ProvideLocation() {
            @Override
            public void currentLocation(Location location) {
                // A fix only records the position. It moves neither the camera nor the pickup; the
                // location button and onMapReady use it.
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    /**
     * One handler for all seven ids bound by the injector, dispatched on the clicked view's id.
     */
    @OnClick({R.id.menu, R.id.btn_ridenow, R.id.btn_ridelater, R.id.txtDropoff, R.id.txt_pickup, R.id.imageViewMapType, R.id.imageViewLocation})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            // Both address fields set the ride's fill flags and open the search. The number passed
            // tells onActivityResult which field to fill.
            case R.id.txtDropoff:
                ULTIMATE.currentRide.setFillAddressDropoff(true);
                ULTIMATE.currentRide.setFillAddressPickup(false);
                getAddress(2);
                break;
            case R.id.txt_pickup:
                ULTIMATE.currentRide.setFillAddressDropoff(false);
                ULTIMATE.currentRide.setFillAddressPickup(true);
                getAddress(1);
                break;

            // this code to RIDE NOW
            case R.id.btn_ridenow:

                rideNowNew();
                break;

            // on click of  Ride Later
            case R.id.btn_ridelater:
                // Ride later needs at least one car type from a driver reply, both addresses, and
                // a pickup different from the dropoff. It then marks the trip "later" and opens
                // the date and time picker. When no car type is chosen, the first in the list is
                // used.
                if (getActivity() != null) {
                    if (cartypeLists != null && cartypeLists.size() > 0) {
                        if (validationForAddressesRideLater()) {
                            ULTIMATE.currentRide.setTripType("later");
                            if (ULTIMATE.currentRide.getCarTypeId() != null) {
                                DateTimeDialog.getInstance().openDialog(getActivity(), new DateTimeDialog.ExpiryDateCallBack() {
                                    @Override
                                    public void getDate(String date, String time) {

                                    }
                                });
                            } else {
                                if (cartypeLists != null && cartypeLists.size() > 0) {
                                    ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
                                    DateTimeDialog.getInstance().openDialog(getActivity(), new DateTimeDialog.ExpiryDateCallBack() {
                                        @Override
                                        public void getDate(String date, String time) {

                                        }
                                    });
                                }
                            }
                        } else {
                            // validationForAddressesRideLater leaves its reason in
                            // Constant.ERROR_MESSAGE. Comparing it with the destination message
                            // separates a missing dropoff from other failures. A missing dropoff
                            // gets a dialog whose agree opens the dropoff search; any other
                            // failure gets a snackbar.
                            if (Constant.ERROR_MESSAGE.equals(getString(R.string.home_fragment_enter_destination_address))) {
                                AlertDialogCallBack.createDialogForFareRideLater(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.msg_enter_drop_location), new AlertDialogCallBack.CallBack() {
                                    @Override
                                    public void onAgree() {
                                        getAddress(2);
                                    }

                                    @Override
                                    public void onDismiss() {
                                        AlertDialogCallBack.callBack.onDismiss();
                                    }
                                });

                            } else {
                                SnackBarAlert.createSnackBarErrorMessageForLong(getView(), Constant.ERROR_MESSAGE, getActivity());
                            }
                        }
                    } else {
                        SnackBarAlert.createSnackBarErrorMessageForLong(getView(), getString(R.string.service_not_available), getActivity());
                    }
                }
                break;

            // on clck of image view location
            case R.id.imageViewLocation:
                handler_updats = true;
                // Uses the ride record's stored coordinates over the latest location fix whenever
                // both are present.
                if (ULTIMATE.currentRide.getCurrentLatitude() != null && ULTIMATE.currentRide.getCurrentLOngitude() != null) {
                    currentLatlng = new LatLng(Double.parseDouble(ULTIMATE.currentRide.getCurrentLatitude()), Double.parseDouble(ULTIMATE.currentRide.getCurrentLOngitude()));
                }
                if (map != null && currentLatlng != null) {
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentLatlng).zoom(ZoomLavel).build();
                    // moveCamera reports a non-gesture reason to onCameraMoveStarted, so
                    // onCameraIdle ignores this move. The pickup is set by the geocode call below
                    // instead.
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    currentZoom = ZoomLavel;
                    center = currentLatlng;
                    // getAdressFromLatlong runs the geocoder on this thread and updates
                    // currentCountry before the country check below, so the check uses the new
                    // pickup's country.
                    getAdressFromLatlong(center);
                    clearRemovableMarker();
                    wsCallNearFreeDriver(center);


                    // if current location country differs from drop off country then clear the drop off
                    if (currentCountry != null && dropoffCountry != null) {
                        // Example: pickup country "K" and dropoff country "L". The dropoff is
                        // cleared from the ride record and the screen and its pin and route are
                        // removed. The city bound dialog appears only if a dropoff was on screen.
                        // The route redraw in the else branch runs only when one of the two
                        // countries is null.
                        if (!currentCountry.equalsIgnoreCase(dropoffCountry)) {

                            ULTIMATE.currentRide.setDropOffAddress("");
                            ULTIMATE.currentRide.setDropOffLatitude(0.0);
                            ULTIMATE.currentRide.setDropOffLongitude(0.0);
                            if (polyline != null) {
                                polyline.remove();
                            }
                            removeDropOffPin();
                            CustomDialogAgree.onDissmiss();
                            if (!txtDropoff.getText().toString().equalsIgnoreCase("")) {
                                CustomDialogAgree.createDialog(getContext(), getResources().getString(R.string.app_name), getString(R.string.city_bound_message), new CustomDialogAgree.DialogAgree() {
                                            @Override
                                            public void onAgree() {
                                                CustomDialogAgree.onDissmiss();
                                            }


                                            @Override
                                            public void onCancel() {
                                            }

                                        }
                                );


                            }
                            txtDropoff.setText("");
                        }
                    } else {
                        if (!ULTIMATE.currentRide.getDropOffAddress().equalsIgnoreCase("") && ULTIMATE.currentRide.getDropOffLatitude() != 0.0 && ULTIMATE.currentRide.getDropOffLongitude() != 0.0) {

                            setPickupPin(center);
                            setDropOffPin(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(center);
                            builder.include(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                            LatLngBounds bounds = builder.build();
                            // The dp_70 dimension, converted to pixels and truncated to int, is
                            // the margin kept around both pins when the camera fits them.
                            int padding = (int) getResources().getDimension(R.dimen.dp_70); // offset
                            CameraUpdate camUpd = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            map.moveCamera(camUpd);

                            // Routing runs with this fragment as listener, so a route it finds
                            // arrives in onRoutingSuccess and replaces the drawn line.
                            Routing routing = new Routing(Routing.TravelMode.DRIVING);
                            routing.registerListener(this);
                            routing.execute(center, new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                        }
                    }
                    IsZoome = 0f;
                }

                break;

            // on click of  type maptype image view
            case R.id.imageViewMapType:
                // The dialog is a shared instance: it is dismissed first, given a new callback and
                // shown again. Codes "1", "2" and "4" select normal, satellite and hybrid and are
                // stored in both mapType and the ride record. Any other code, or a null map,
                // changes nothing.
                if (getActivity() != null) {
                    final MapTypeSelectionDialog mapTypeSelectionDialog = MapTypeSelectionDialog.getInstance();
                    MapTypeSelectionDialog.getInstance().onDismiss();
                    mapTypeSelectionDialog.setSelectMapType(new MapTypeSelectionDialog.SelectMapType() {
                        @Override
                        public void onSelectMapType(String mapType) {
                            if (mapType.equalsIgnoreCase("1") && map != null) {
                                HomeFragment.this.mapType = GoogleMap.MAP_TYPE_NORMAL;
                                map.setMapType(HomeFragment.this.mapType);
                                ULTIMATE.currentRide.setMapType("1");
                            }
                            if (mapType.equalsIgnoreCase("2") && map != null) {
                                HomeFragment.this.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                                map.setMapType(HomeFragment.this.mapType);
                                ULTIMATE.currentRide.setMapType("2");
                            }
                            if (mapType.equalsIgnoreCase("4") && map != null) {
                                HomeFragment.this.mapType = GoogleMap.MAP_TYPE_HYBRID;
                                map.setMapType(HomeFragment.this.mapType);
                                ULTIMATE.currentRide.setMapType("4");

                            }
                        }
                    });
                    mapTypeSelectionDialog.show(getActivity().getFragmentManager(), mapTypeSelectionDialog.getClass().getName());
                }


                break;

        }
    }

    // RIDE NOW
    private void rideNow() {
        // An ETA of "X" means no free driver and blocks booking. A failed check offers a snackbar
        // with a skip action, which sets skip and calls rideNow again; that call clears skip and
        // runs validationForSkipAddresses, which needs only a pickup. A valid ride stores trip
        // type "now" and the pickup text, then opens the fare screen. With no chosen car type the
        // first listed type is used; with no types at all nothing opens.
        if (getActivity() != null) {
            if (!txtETA.getText().toString().equalsIgnoreCase("X")) {
                if (!skip) {
                    if (validationForAddresses()) {
                        ULTIMATE.currentRide.setTripType("now");
                        ULTIMATE.currentRide.setPickupAddress(txtPickup.getText().toString());
                        if (ULTIMATE.currentRide.getCarTypeId() != null) {
                            homeNavigator.openFareCalculationFragment();
                        } else {
                            if (cartypeLists != null && cartypeLists.size() > 0) {
                                ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
                                homeNavigator.openFareCalculationFragment();
                            }
                        }
                    } else {
                        if (Constant.ERROR_MESSAGE.equals(getString(R.string.home_fragment_enter_destination_address))) {
                            // The snackbar's own text is hidden. A custom layout holding the
                            // message is inserted at index 0 with weight 1, so the message fills
                            // the bar beside the skip action.
                            Snackbar snackbar = Snackbar.make(getView(), "", Snackbar.LENGTH_LONG);
                            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                            snackbarLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            TextView textView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
                            textView.setVisibility(View.INVISIBLE);
                            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View snackView = mInflater.inflate(R.layout.alert_snackbar_layout_for_long_msg, null);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            params.weight = 1.0f;
                            snackView.setLayoutParams(params);
                            TextView textViewError = (TextView) snackView.findViewById(R.id.textviewError);
                            textViewError.setText(Constant.ERROR_MESSAGE);
                            snackbar.setAction(getString(R.string.err_skip), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    skip = true;
                                    rideNow();
                                }
                            });
                            snackbar.setActionTextColor(Color.WHITE);
                            snackbarLayout.addView(snackView, 0);
                            snackbar.show();
                        } else {
                            SnackBarAlert.createSnackBarErrorMessageForLong(getView(), Constant.ERROR_MESSAGE, getActivity());
                        }
                    }
                } else {
                    skip = false;
                    if (validationForSkipAddresses()) {
                        ULTIMATE.currentRide.setTripType("now");
                        ULTIMATE.currentRide.setPickupAddress(txtPickup.getText().toString());
                        if (ULTIMATE.currentRide.getCarTypeId() != null) {
                            homeNavigator.openFareCalculationFragment();
                        } else {
                            if (cartypeLists != null && cartypeLists.size() > 0) {
                                ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
                                homeNavigator.openFareCalculationFragment();
                            }
                        }
                    } else {
                        SnackBarAlert.createSnackBarErrorMessageForLong(getView(), Constant.ERROR_MESSAGE, getActivity());
                    }
                }
            } else {
                SnackBarAlert.createSnackBarErrorMessageForLong(getView(), getString(R.string.all_driver_busy), getActivity());
            }
        }
    }

    // ride now, offering to skip the drop off address
    private void rideNowNew() {
        // The ride now button's path. It works like rideNow, but a missing dropoff raises a
        // dialog: agree opens the dropoff search. Dismiss books without a dropoff when the pickup
        // passes validationForSkipAddresses, and otherwise shows that method's message.
        if (getActivity() != null) {
            if (!txtETA.getText().toString().equalsIgnoreCase("X")) {
                if (validationForAddresses()) {
                    ULTIMATE.currentRide.setTripType("now");
                    ULTIMATE.currentRide.setPickupAddress(txtPickup.getText().toString());
                    if (ULTIMATE.currentRide.getCarTypeId() != null) {
                        homeNavigator.openFareCalculationFragment();
                    } else {
                        if (cartypeLists != null && cartypeLists.size() > 0) {
                            ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
                            homeNavigator.openFareCalculationFragment();
                        }
                    }
                } else {
                    if (Constant.ERROR_MESSAGE.equals(getString(R.string.home_fragment_enter_destination_address))) {
                        AlertDialogCallBack.createDialogForFare(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.msg_enter_drop_location), new AlertDialogCallBack.CallBack() {
                            @Override
                            public void onAgree() {
                                getAddress(2);
                            }

                            @Override
                            public void onDismiss() {
                                if (validationForSkipAddresses()) {
                                    ULTIMATE.currentRide.setTripType("now");
                                    ULTIMATE.currentRide.setPickupAddress(txtPickup.getText().toString());
                                    if (ULTIMATE.currentRide.getCarTypeId() != null) {
                                        homeNavigator.openFareCalculationFragment();
                                    } else {
                                        if (cartypeLists != null && cartypeLists.size() > 0) {
                                            ULTIMATE.currentRide.setCarTypeId(cartypeLists.get(0).getId());
                                            homeNavigator.openFareCalculationFragment();
                                        }
                                    }
                                } else {
                                    SnackBarAlert.createSnackBarErrorMessageForLong(getView(), Constant.ERROR_MESSAGE, getActivity());
                                }
                            }
                        });

                    } else {
                        SnackBarAlert.createSnackBarErrorMessageForLong(getView(), Constant.ERROR_MESSAGE, getActivity());
                    }
                }
            } else {
                SnackBarAlert.createSnackBarErrorMessageForLong(getView(), getString(R.string.all_driver_busy), getActivity());
            }
        }
    }

    // on map ready
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The map arrives after the 500 ms delay, so the fragment may no longer be attached.
        // Without a context the map is stored but not set up.
        if (map != null && getContext() != null) {
            MapsInitializer.initialize(getContext());
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.setMapType(mapType);
            // setMyLocationEnabled needs location permission already granted; without it the Maps
            // library throws SecurityException.
            map.setMyLocationEnabled(true);
            map.getUiSettings().setScrollGesturesEnabled(true);
            map.setIndoorEnabled(true);
            // When a drag ends, onCameraIdle takes the pickup from the centre of the map; the
            // app's own camera moves leave the pickup as it is.
            map.setOnCameraMoveStartedListener(this);
            map.setOnCameraIdleListener(this);
            // Falls back on the ride record's stored coordinates only when no location fix has
            // arrived yet. With neither, the camera stays where it is and the progress bar stays
            // visible.
            if (currentLatlng == null && ULTIMATE.currentRide.getCurrentLatitude() != null && ULTIMATE.currentRide.getCurrentLOngitude() != null) {
                currentLatlng = new LatLng(Double.parseDouble(ULTIMATE.currentRide.getCurrentLatitude()), Double.parseDouble(ULTIMATE.currentRide.getCurrentLOngitude()));
            }
            if (currentLatlng != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(currentLatlng).zoom(ZoomLavel).build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                if (getView() != null) {
                    // Looked up here rather than injected, because nothing before the first camera
                    // placement uses it.
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
                center = currentLatlng;
                getAdressFromLatlong(center);
                wsCallNearFreeDriver(center);
                // set dropoff pin when ride now then from home screen to fare calculation and from fare calculation to home screen

                if (ULTIMATE.currentRide.getDropOffAddress() != null && !ULTIMATE.currentRide.getDropOffAddress().equalsIgnoreCase("") && ULTIMATE.currentRide.getDropOffLatitude() != 0.0 && ULTIMATE.currentRide.getDropOffLongitude() != 0.0) {

                    setPickupPin(center);
                    setDropOffPin(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(center);
                    builder.include(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                    LatLngBounds bounds = builder.build();
                    int padding = (int) getResources().getDimension(R.dimen.dp_70); // offset
                    CameraUpdate camUpd = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    map.moveCamera(camUpd);

                    Routing routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    routing.execute(center, new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                }

            }

        }
    }

    // get the addrees from the latlong
    public void getAdressFromLatlong(LatLng latlng) {
        // Reverse-geocodes a point into the pickup field and the ride record. A point with either
        // coordinate exactly 0.0 is skipped. Geocoder runs synchronously on the calling thread,
        // asks for up to 10 results and uses only the first. An IOException leaves the list empty,
        // which clears the pickup text; any other exception is printed and ignored.
        try {
            if (getActivity() != null && latlng != null) {
                txtPickup = (CustomTextView) view.findViewById(R.id.txt_pickup);
                if (latlng.latitude != 0.0d && latlng.longitude != 0.0d) {
                    List<Address> listAddress = new ArrayList();
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.ENGLISH);
                    try {
                        listAddress = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 10);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!listAddress.isEmpty()) {
                        Address addressData = listAddress.get(0);
                        String address = null;
                        // Joins the first two address lines with a space, so "Line A" and "Line B"
                        // give "Line A Line B". A null first line leaves address null.
                        if (listAddress.get(0).getAddressLine(0) != null) {
                            address = listAddress.get(0).getAddressLine(0);
                            if (listAddress.get(0).getAddressLine(1) != null) {
                                address = address + " " + listAddress.get(0).getAddressLine(1);
                            }
                        }

                        // Both branches store the same locality and country name, so subAdminArea
                        // does not affect the result.
                        if (addressData.getSubAdminArea() != null) {
                            currentCity = addressData.getLocality();
                            currentCountry = addressData.getCountryName();
                        } else {
                            currentCity = addressData.getLocality();
                            currentCountry = addressData.getCountryName();
                        }
                        txtPickup.setText(address);
                        // Moves the pickup pin, then copies city, country, address and coordinates
                        // into the ride record for the fare and booking steps.
                        setPickupPin(latlng);
                        ULTIMATE.currentRide.setCurrentCity(currentCity);
                        ULTIMATE.currentRide.setCurrentCountry(currentCountry);
                        ULTIMATE.currentRide.setPickupAddress(address);
                        ULTIMATE.currentRide.setPickLatitude(latlng.latitude);
                        ULTIMATE.currentRide.setPickLongitude(latlng.longitude);

                    } else {
                        txtPickup.setText("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // update the user's city in the profile
    public void wsCallEditProfile() {
        // Sends the stored user's id and city with the user's token while a progress dialog shows;
        // both outcomes dismiss it. A 200 reply replaces the stored user in preferences with the
        // parsed one. 400 and 404 show the server's message, and other codes change nothing.
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doEditProfileCity(setEditProfileData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("user data is======>" + data);
                    GenericResponse genericModel;
                    if (response.code() == 200) {
                        // The body was read once into data above, because an OkHttp response body
                        // can be read only once; every branch parses that string.
                        UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(data);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
                    } else if (response.code() == 400) {
                        genericModel = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericModel.getMessage(), getActivity());
                    } else if (response.code() == 404) {
                        genericModel = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericModel.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    // set the editProfile data
    public HashMap<String, String> setEditProfileData() {
        HashMap<String, String> hashMap = new HashMap();
        // Sends the city already held by the stored user, not currentCity.
        hashMap.put("user_id", user.getId());
        hashMap.put("locality", user.getCity());
        return hashMap;
    }

    // get the address from map implementation
    public void getAddress(int addressField) {
        // decision must be set before the activity starts, because the result comes back to
        // onActivityResult matched only by request code 111.
        decision = addressField;
        Intent intent = new Intent(getActivity(), LocationSearchActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * The result extra is split on ",,,": field 0 is latitude, 1 longitude, 3 the city, 6 the
     * country and 7 the address. For example, "1.5,,,2.5,,,a,,,C,,,b,,,c,,,K,,,S" gives 1.5, 2.5,
     * C, K and S. The result code is not read. Missing data, a missing extra or fewer than eight
     * parts throw into the catch, leaving only the steps already run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                String finalResult = data.getStringExtra("result");
                String address[] = finalResult.split(",,,");

                // The pickup branch moves the camera and centre, swaps car markers, pins the
                // pickup and fetches drivers. handler_updats is set false so onResume schedules no
                // new map load. A load would reach onMapReady, which moves the camera back to
                // currentLatlng and geocodes that point as the pickup.
                if (decision == 1) {
                    if (address[0] != null && address[1] != null) {
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1]))).zoom(ZoomLavel).build();
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        center = new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1]));
                        clearRemovableMarker();
                        handler_updats = false;
                        setPickupPin(new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1]))) ;
                        wsCallNearFreeDriver(center);

                        flagforcamerafocus = 1;
                        ULTIMATE.currentRide.setPickLatitude(Double.parseDouble(address[0]));
                        ULTIMATE.currentRide.setPickLongitude(Double.parseDouble(address[1]));
                        ULTIMATE.currentRide.setPickupAddress(address[7]);
                        txtPickup.setText(address[7]);
                        currentCity = address[3];
                        currentCountry = address[6];
                        ULTIMATE.currentRide.setCurrentCity(currentCity);
                        ULTIMATE.currentRide.setCurrentCountry(currentCountry);
                        // if pick up country  ! equal to dropoff then remove polyline  and dropoff address
                        if (!txtDropoff.getText().toString().equalsIgnoreCase("")) {
                            // A dropoff on screen whose stored country differs from the new
                            // pickup's country, field 6, is cleared with its pin and route, and
                            // the city bound dialog is shown.
                            if (!dropoffCountry.equalsIgnoreCase(address[6])) {
                                ULTIMATE.currentRide.setDropOffAddress("");
                                clearRemovableMarker();
                                removeDropOffPin();
                                if(polyline!=null){
                                    polyline.remove();
                                }
                                ULTIMATE.currentRide.setDropOffLatitude(0.0);
                                ULTIMATE.currentRide.setDropOffLongitude(0.0);
                                CustomDialogAgree.onDissmiss();
                                CustomDialogAgree.createDialog(getContext(), getResources().getString(R.string.app_name), getString(R.string.city_bound_message), new CustomDialogAgree.DialogAgree() {
                                            @Override
                                            public void onAgree() {
                                                CustomDialogAgree.onDissmiss();

                                            }


                                            @Override
                                            public void onCancel() {

                                            }
                                        }
                                );
                                txtDropoff.setText("");
                            }
                        }
                        // if drop off and pickup lat long is not null then draw polyline
                        if (!txtDropoff.getText().toString().equalsIgnoreCase("") && ULTIMATE.currentRide.getDropOffLatitude() != 0.0 && ULTIMATE.currentRide.getDropOffLongitude() != 0.0) {
                            // routing draw
                            setPickupPin(center);
                            setDropOffPin(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(center);
                            builder.include(new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                            LatLngBounds bounds = builder.build();
                            int padding = (int) getResources().getDimension(R.dimen.dp_70); // offset
                            CameraUpdate camUpd = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            map.moveCamera(camUpd);
                            Routing routing = new Routing(Routing.TravelMode.DRIVING);
                            routing.registerListener(this);
                            routing.execute(center, new LatLng(ULTIMATE.currentRide.getDropOffLatitude(), ULTIMATE.currentRide.getDropOffLongitude()));
                        }
                    }
                } else {


                    // The dropoff branch needs a pickup centre. A dropoff in the pickup's country,
                    // compared ignoring case so "K" matches "k", is stored, both pins set, the
                    // camera fitted to both and a route requested. A dropoff in any other country
                    // is cleared and the city bound dialog shown.
                    if (address[6] != null && center != null) {
                        DebugLog.e("address is a" + address[7] + " city is" + address[3]);
                        if (address[6].equalsIgnoreCase(currentCountry)) {
                            dropoffCity = address[3];
                            dropoffCountry = address[6];
                            ULTIMATE.currentRide.setDropoffCity(dropoffCity);
                            ULTIMATE.currentRide.setDropoffCountry(dropoffCountry);
                            ULTIMATE.currentRide.setDropOffAddress(address[7]);
                            txtDropoff.setText(address[7]);
                            ULTIMATE.currentRide.setDropOffLatitude(Double.parseDouble(address[0]));
                            ULTIMATE.currentRide.setDropOffLongitude(Double.parseDouble(address[1]));
                            setPickupPin(center);
                            setDropOffPin(new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1])));
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(center);
                            builder.include(new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1])));
                            LatLngBounds bounds = builder.build();
                            int padding = (int) getResources().getDimension(R.dimen.dp_70); // offset
                            CameraUpdate camUpd = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            map.moveCamera(camUpd);
                            Routing routing = new Routing(Routing.TravelMode.DRIVING);
                            routing.registerListener(this);
                            routing.execute(center, new LatLng(Double.parseDouble(address[0]), Double.parseDouble(address[1])));

                        } else {
                            ULTIMATE.currentRide.setDropOffAddress("");
                            txtDropoff.setText("");
                            // Drop Off Location/Address out of City bound
                            ULTIMATE.currentRide.setDropOffLatitude(0.0);
                            ULTIMATE.currentRide.setDropOffLongitude(0.0);
                            if (polyline != null) {
                                polyline.remove();
                            }
                            removeDropOffPin();
                            CustomDialogAgree.onDissmiss();
                            CustomDialogAgree.createDialog(getContext(), getResources().getString(R.string.app_name), getString(R.string.city_bound_message), new CustomDialogAgree.DialogAgree() {
                                        @Override
                                        public void onAgree() {
                                            CustomDialogAgree.onDissmiss();

                                        }


                                        @Override
                                        public void onCancel() {

                                        }
                                    }
                            );


                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Allows the next onResume to schedule the map load again; onResume also starts the
        // location updates stopped here.
        mapHandler = null;
        flagforcamerafocus = 0;
        HyperlinkGoogleMap.getInstance().stopLocationUpdate();

    }


    // for validation of pick up and drop off text view at the time of skip

    public boolean validationForSkipAddresses() {
        // Each validation closes the keyboard and then returns false at the first failing check,
        // after writing its message to the static Constant.ERROR_MESSAGE for the caller to show.
        // Here the dropoff is optional: a filled pickup and an empty dropoff have different text
        // and pass.
        homeNavigator.closeKeyboard(getActivity());

        if (checkTextViewEmpty(txtPickup)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_pickup_address);
            return false;
        }


        // Compares the exact text, so the same address in both fields fails even when the two
        // points were chosen separately.
        if (txtPickup.getText().toString().equals(txtDropoff.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_different_pickup_and_dropoff_address);
            return false;
        }
        return true;
    }


    // for validation of pick up and drop off text view
    public boolean validationForAddresses() {
        // The order decides the message. With both fields empty the pickup message wins, so
        // callers that look for the destination message show their dropoff dialog only when a
        // pickup is filled.
        homeNavigator.closeKeyboard(getActivity());
        if (checkTextViewEmpty(txtPickup)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_pickup_address);
            return false;
        }
        if (checkTextViewEmpty(txtDropoff)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_destination_address);
            return false;
        }
        if (txtPickup.getText().toString().equals(txtDropoff.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_different_pickup_and_dropoff_address);
            return false;
        }
        return true;
    }

    // for validation of pick up and drop off text view

    public boolean validationForAddressesRideLater() {
        // The same checks in the same order as validationForAddresses, kept as a separate method
        // for ride later.
        homeNavigator.closeKeyboard(getActivity());
        if (checkTextViewEmpty(txtPickup)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_pickup_address);
            return false;
        }
        if (checkTextViewEmpty(txtDropoff)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_destination_address);
            return false;
        }
        if (txtPickup.getText().toString().equals(txtDropoff.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.home_fragment_enter_different_pickup_and_dropoff_address);
            return false;
        }
        return true;
    }

    // fetch the free drivers near the given location
    public void wsCallNearFreeDriver(final LatLng center) {
        // Asks the server for free drivers near a point, then updates the wallet, car types, ETA
        // and car markers from the reply. A point with either coordinate 0.0 sends nothing. The
        // stamp sent with the request comes back as timeStamp and is compared with the requestTime
        // field, which the newest request has overwritten, so only the newest reply is applied.
        // Failures, and codes other than 200 and 400, leave the screen unchanged.
        if (center.longitude != 0.0 && center.latitude != 0.0) {
            // The cast keeps the low 32 bits of the millisecond clock, and stamps need only differ
            // between requests. Two calls 30,000 ms apart give stamps 30,000 apart unless the
            // 32-bit value wraps.
            requestTime = (int) System.currentTimeMillis();
            CommonImplementation.getInstance().doNearFreeDriver(setNearFreeDriverdata(center), user.getToken(), requestTime, new OnTaskCompleteForDriver() {
                @Override
                public void onSuccess(Response response, boolean isSuccessful, int timeStamp) {
                    // A reply that comes after the view is gone has nothing left to show.
                    if (getActivity() == null || walletBalance == null) return;
                    DebugLog.e("request time is a" + requestTime);
                    DebugLog.e("response time is a" + timeStamp);
                    try {
                        if (requestTime == timeStamp) {
                            String data = response.body().string();
                            DebugLog.e("data is a===============" + response.code() + data);
                            if (response.code() == 200) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    walletBalance.setText(jsonObject.optString("user_wallet"));
                                    if (!walletBalance.getText().toString().trim().equals(user.getWallet())) {
                                        TranslateAnimation translate = new TranslateAnimation(-7, 7, 0, 0);
                                        translate.setDuration(100);
                                        translate.setRepeatCount(10);
                                        translate.setRepeatMode(Animation.REVERSE);
                                        translate.setFillAfter(true);
                                        walletBalance.startAnimation(translate);
                                    }
                                    // The new balance goes into the user and back into
                                    // preferences, so the next onResume shows it.
                                    user.setWallet(jsonObject.optString("user_wallet"));
                                    DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(user));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Parses the same body string again. A JSON error in the wallet
                                // step is caught above, so the driver and car type update still
                                // runs.
                                NearFreeDriverHeader nearFreeDriverHeader = ParsingHelper.getInstance().nearFreeDriverHeaderParsing(data);
                                if (driverlists != null) {
                                    driverlists.clear();
                                }
                                driverlists = nearFreeDriverHeader.getDriverlist();
                                setAdapter(nearFreeDriverHeader.getCarData());
                                // With drivers, the ETA shows the reply's time over "Min" and the
                                // markers are redrawn. With none, the markers go and "X" marks
                                // that no driver is free, which blocks ride now.
                                if (driverlists.size() > 0) {
                                    txtETA.setText(nearFreeDriverHeader.getTime() + "\n" + "Min");
                                    clearRemovableMarker();
                                    drawPinList(driverlists);
                                } else {
                                    clearRemovableMarker();
                                    txtETA.setText("X");
                                }
                            } else if (response.code() == 400) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);


                                    walletBalance.setText(jsonObject.optString("user_wallet"));
                                    user.setWallet(jsonObject.optString("user_wallet"));
                                    DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(user));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                clearRemovableMarker();
                                txtETA.setText("X");
                                NearFreeDriverHeader nearfreeDriverHeader = ParsingHelper.getInstance().nearFreeDriverHeaderParsing(data);
                                setAdapter(nearfreeDriverHeader.getCarData());

                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    // set adapter for car type items
    private void setAdapter(List<CarTypeList> carTypeLists) {
        // The ride record always gets the reply's list. The first reply creates the adapter around
        // that list object. A later non-empty reply is copied into the existing list, and the
        // selection follows the ride's car type by name, falling back to position 0 and its type
        // when that type is gone. For example, with "B" selected and a reply of "A","C", "A" is
        // selected. An empty later reply empties the list.
        ULTIMATE.currentRide.setCartypeLists(carTypeLists);
        if (carItemsAdapter == null) {
            this.cartypeLists = carTypeLists;
            carItemsAdapter = new CarItemsAdapter(getContext(), this.cartypeLists);
            if (this.cartypeLists.size() > 0) {
                ULTIMATE.currentRide.setCarType(this.cartypeLists.get(0).getCarType());
            }
            carrecyclerview.setAdapter(carItemsAdapter);
        } else if (carTypeLists.size() != 0) {
            this.cartypeLists.clear();
            this.cartypeLists.addAll(carTypeLists);
            if (!carSelection(this.cartypeLists)) {
                carItemsAdapter.setSelectedPosition(0);
                ULTIMATE.currentRide.setCarType(this.cartypeLists.get(0).getCarType());
            }
            carItemsAdapter.notifyDataSetChanged();
        } else {
            // An empty reply empties the list and hides the car rows where the layout has them;
            // linearlayoutCar and linearLayoutTextDetail are never assigned in this layout.
            this.cartypeLists.clear();
            if (linearlayoutCar != null && linearLayoutTextDetail != null) {
                linearlayoutCar.setVisibility(View.INVISIBLE);
                linearLayoutTextDetail.setVisibility(View.INVISIBLE);
            }
            carItemsAdapter.notifyDataSetChanged();

        }

    }

    // car type selection on api succes
    public boolean carSelection(List<CarTypeList> carTypeList) {

        // Selects the first position whose car type equals the ride's car type, ignoring case, and
        // returns true. With no match, or no car type in the ride, nothing is selected and it
        // returns false. For example, ride type "mini" and the list "Sedan","MINI" select position
        // 1.
        for (int i = 0; i < carTypeList.size(); i++) {
            if (ULTIMATE.currentRide.getCarType() != null && ULTIMATE.currentRide.getCarType().equalsIgnoreCase(carTypeList.get(i).getCarType())) {
                carItemsAdapter.setSelectedPosition(i);
                return true;
            }
        }
        return false;
    }

    // for setting near free driver parameter
    public HashMap<String, String> setNearFreeDriverdata(LatLng center) {
        // Coordinates go as String.valueOf of the doubles, so 12.5 becomes "12.5".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("latitude", String.valueOf(center.latitude));
        hashMap.put("longitude", String.valueOf(center.longitude));
        hashMap.put("user_id", user.getId());
        // car_type is added only once a car tap has set carTypeId; requests made before that carry
        // no car type.
        if (carTypeId != null) {
            hashMap.put("car_type", carTypeId);
        }
        return hashMap;
    }


    //OnCameraIdle call when the drag ends
    @Override
    public void onCameraIdle() {
        // After a drag the map's centre becomes the pickup: it is geocoded, drivers are fetched
        // for it, and its coordinates go into the ride record even when the geocode finds no
        // address.
        if (!cameraMovedByGesture) {
            return;
        }
        center = map.getCameraPosition().target;
        if (center != null) {
            getAdressFromLatlong(center);
            wsCallNearFreeDriver(center);

            ULTIMATE.currentRide.setPickLatitude(center.latitude);
            ULTIMATE.currentRide.setPickLongitude(center.longitude);
        }
    }

    // draws pin of car
    public void drawPinList(List<Driverlist> driverlist) {
        // Adds one car marker per driver. Coordinates arrive as strings and are parsed here.
        // Before the map exists nothing is drawn.
        if (map != null) {
            for (int j = 0; j < driverlist.size(); j++) {
                LatLng latLng = new LatLng(Double.parseDouble(driverlist.get(j).getLatitude()), Double.parseDouble(driverlist.get(j).getLongitude()));
                prevLoc.setLatitude(Double.parseDouble(driverlist.get(j).getPreLatitude()));
                prevLoc.setLongitude(Double.parseDouble(driverlist.get(j).getPreLongitude()));
                newLoc.setLatitude(latLng.latitude);
                newLoc.setLongitude(latLng.longitude);
                // Location.bearingTo gives degrees east of true north from the previous to the
                // current position, so the rotated car icon faces its direction of travel.
                float angle = prevLoc.bearingTo(newLoc);
                Marker markerIcon = map.addMarker(new MarkerOptions().position(latLng).rotation(angle).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));
                listOfRemovableMarker.add(j, markerIcon);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // SET PIcK UP PIN
    private void setPickupPin(LatLng center) {
        // Replaces the single pickup marker with one at the given point. Before the map exists it
        // does nothing.
        if (map != null) {
            if (myMarkerPickUp != null) myMarkerPickUp.remove();
            myMarkerPickUp = map.addMarker(new MarkerOptions().position(center)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.picup_image)));
        }
    }

    // SET DROPOFF PIN
    private void setDropOffPin(LatLng center) {
        // Same as setPickupPin, for the dropoff marker with its own icon.
        if (map != null) {
            if (myMarkerDropOff != null) myMarkerDropOff.remove();
            myMarkerDropOff = map.addMarker(new MarkerOptions().position(center)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.dropoff)));
        }
    }

    // REMOVE DROP OFF PIN
    private void removeDropOffPin() {
        // Takes the dropoff marker off the map; setDropOffPin adds a new one when a dropoff is set
        // again.
        if (map != null) {
            if (myMarkerDropOff != null) myMarkerDropOff.remove();
        }
    }

    // for polyline
    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        // Only the route's points are copied into new options with this screen's colour and a 4 px
        // width. The old line is removed first so only one route shows.
        if (map != null) {

            PolylineOptions options = new PolylineOptions();
            if (polyline != null) {
                polyline.remove();
            }
            options.color(Color.parseColor("#101010"));
            options.width(4);
            options.addAll(mPolyOptions.getPoints());
            polyline = map.addPolyline(options);
        }
    }

    @Override
    public void onRoutingFailure() {
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Takes each car marker off the map; the list itself keeps its entries.
     */
    private void clearRemovableMarker() {
        if (listOfRemovableMarker != null) {
            for (int i = 0; i < listOfRemovableMarker.size(); i++) {
                listOfRemovableMarker.get(i).remove();
            }

        }
    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    /**
     * Each move start records whether a user gesture caused it. moveCamera calls report a
     * developer reason, so onCameraIdle ignores the app's own moves.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        cameraMovedByGesture = reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
    }


}
