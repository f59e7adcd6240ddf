package com.quamelix.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order status "Arrived": the driver waits at the pickup. Shows the driver card and the car on the
 * map, sounds the ride alert, and polls the driver's position every 10 s. Back is ignored by
 * HomeActivity; the screen changes when the order state does.
 */
public class ArrivedAtPickupFragment extends BaseFragment implements OnMapReadyCallback {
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
    @InjectView(R.id.txtCarNumber)
    CustomTextView txtCarNumber;
    @InjectView(R.id.imgCall)
    ImageView imgCall;
    @InjectView(R.id.imgMessage)
    ImageView imgMessage;
    private OrderDataHeader orderDataHeader;
    private UserData user;
    private String celphoneNumber;
    private GoogleMap mMap;
    private Marker carMarker;
    LatLng driverPos;
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the polls run on
     * the UI thread, where marker updates are allowed.
     */
    final Handler pollHandler = new Handler();
    Runnable driverPollRunnable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.arrived_at_pickup_layout, container, false);
        ButterKnife.inject(this, rootView);
        // INVISIBLE rather than GONE keeps the toolbar layout and title position unchanged.
        menu.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.arrived_title);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both stored values must be present. Otherwise user and orderDataHeader stay null, and
        // the driver card, markers, alert and polling are all skipped.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equals("") && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equals("")) {
            user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        // An order with no id counts as no order.
        if (orderDataHeader != null && orderDataHeader.getData().getId() != null) {
            Picasso.with(getContext())
                    .load(orderDataHeader.getData().getDriverData().getProfileImage())
                    .fit()
                    .placeholder(R.drawable.pic)
                    .transform(new CircleTransform())
                    .into(imgDriverIcon);
            txtDriverName.setText(orderDataHeader.getData().getDriverData().getFname() + " " + orderDataHeader.getData().getDriverData().getLname());
            RbDriverRating.setRating(Float.parseFloat(orderDataHeader.getData().getDriverData().getRate()));
            // The country code and the phone number are joined with no separator, e.g. "91" +
            // "9876543210" gives "919876543210".
            celphoneNumber = orderDataHeader.getData().getDriverData().getCountryCode() + orderDataHeader.getData().getDriverData().getPhone();
            txtCarNumber.setText(orderDataHeader.getData().getDriverData().getCarPlatenumber());
            // The car line reads "colour - model", e.g. "White - Sedan".
            txtCarNAme.setText(orderDataHeader.getData().getDriverData().getCarColor() + " - " + orderDataHeader.getData().getDriverData().getCarModel());
            try {
                driverPos = new LatLng(Double.parseDouble(orderDataHeader.getData().getDriverData().getLatitude()), Double.parseDouble(orderDataHeader.getData().getDriverData().getLongitude()));
            } catch (Exception e) {
                // Without a stored driver position the car starts at the pickup until the first poll.
                driverPos = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
            }
            // The ride alert loops until HomeActivity stops it: trip start, receipt, push or resume.
            homeNavigator.playMusic();
        }
        // As a child fragment the map is added and removed along with this screen.
        SupportMapFragment mapFragment = new SupportMapFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.commit();
        // onMapReady fires later, after driverPos has been set above, so the first markers use the
        // stored or pickup position.
        mapFragment.getMapAsync(this);
        // Each run schedules the next one 10 000 ms later. The chain ends when the activity is
        // gone or there is no order.
        driverPollRunnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && orderDataHeader != null) {
                    wsCallGetDriverDetails();
                    pollHandler.postDelayed(this, 10000);
                }
            }
        };
        // The first poll comes 10 s after creation, not at once; until then the car sits at the
        // stored position.
        pollHandler.postDelayed(driverPollRunnable, 10000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Only one run is pending at a time, so removing it ends the whole polling chain.
        pollHandler.removeCallbacks(driverPollRunnable);
    }

    @Override
    public void drawerLock() {
        // The drawer stays locked while a ride is in progress.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // With no order the map stays empty, and carMarker stays null, so polls only update
        // driverPos.
        if (orderDataHeader != null && driverPos != null) {
            LatLng pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
            mMap.addMarker(new MarkerOptions().position(pickup).icon(BitmapDescriptorFactory.fromResource(R.drawable.picup_image)));
            // The 0.5/0.5 anchor centres the car icon on the position. flat(true) keeps it drawn
            // on the map plane when the map is rotated or tilted.
            carMarker = mMap.addMarker(new MarkerOptions().position(driverPos).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).flat(true));
            // The camera is placed once, centred on the car at street-level zoom 16. Later polls
            // move only the marker, never the camera.
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(driverPos).zoom(16).build()));
        }
    }

    /**
     * Moves the car marker to the driver's reported position.
     */
    public void wsCallGetDriverDetails() {
        HashMap<String, String> hm = new HashMap<>();
        // Polling only runs with orderDataHeader set, and user is loaded in the same step, so both
        // are present here.
        hm.put("driver_id", orderDataHeader.getData().getDriverId());
        CommonImplementation.getInstance().doGetDriverDetails(hm, user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    if (response.code() == 200) {
                        // The body is expected to look like {"data":{"latitude":…,"longitude":…}}.
                        // getString also accepts numbers, which parseDouble then reads.
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                        driverPos = new LatLng(Double.parseDouble(jsonObject.getString("latitude")), Double.parseDouble(jsonObject.getString("longitude")));
                        // If the map is not ready yet, the new position is still kept in
                        // driverPos.
                        if (carMarker != null) {
                            carMarker.setPosition(driverPos);
                        }
                    }
                } catch (IOException e) {
                    // On any read or parse failure the car keeps its last position, and the next
                    // poll tries again.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    @OnClick({R.id.imgCall, R.id.imgMessage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCall:
                // Below Android M, CALL_PHONE is granted at install, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCall()) {
                        callDriver(celphoneNumber);
                    }
                } else {
                    callDriver(celphoneNumber);
                }
                break;
            case R.id.imgMessage:
                // Opening the messaging app needs no SMS permission. The message body starts
                // empty.
                smsDriver(celphoneNumber);
                break;
        }
    }

    /**
     * ACTION_CALL dials straight away and needs CALL_PHONE. A null number does nothing, and a
     * failure to start the call is only logged.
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
     * A null number does nothing. The user writes and sends the message in the messaging app.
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

    /**
     * True when CALL_PHONE is granted; otherwise asks with code 2001 and the call is placed from
     * onRequestPermissionsResult.
     */
    public boolean checkPermissionCall() {
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Asking through the fragment sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2001);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result when the dialog is dismissed, places no call.
        if (requestCode == 2001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDriver(celphoneNumber);
        }
    }
}
