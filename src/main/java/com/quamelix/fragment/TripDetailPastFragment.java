/*
 * Shows the details of one past ride. A caller hands over the ride with setRidesDataList.
 * onCreateView inflates the layout, binds the view fields and sets the toolbar title.
 * onActivityCreated then fills the views from the ride, choosing the status text and the amount
 * shown by whether the ride was completed or cancelled. The back image forwards to the activity's
 * back handling, and onDestroyView releases the bound views.
 */
package com.quamelix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.utils.CircleTransform;
import com.squareup.picasso.Picasso;

public class TripDetailPastFragment extends BaseFragment {
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtName)
    CustomTextView txtName;
    @InjectView(R.id.tvOrderNo)
    CustomTextView tvOrderNo;
    @InjectView(R.id.RbDriverRating)
    RatingBar RbDriverRating;
    @InjectView(R.id.tvDateAndTime)
    CustomTextView tvDateAndTime;
    @InjectView(R.id.textViewStatus)
    CustomTextView textViewStatus;
    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;
    @InjectView(R.id.tvDistanceTime)
    CustomTextView tvDistanceTime;
    @InjectView(R.id.tvDistanceKm)
    CustomTextView tvDistanceKm;
    @InjectView(R.id.tvDriverName)
    CustomTextView tvDriverName;
    @InjectView(R.id.tvCarType)
    CustomTextView tvCarType;
    /**
     * Not a bound view. It stays null unless setRidesDataList is called, and in that case
     * onActivityCreated leaves every view at its layout default.
     */
    RideDataList ridesDataList;
    @InjectView(R.id.textViewAmount)
    CustomTextView textViewAmount;
    @InjectView(R.id.tvWaitingTime)
    CustomTextView tvWaitingTime;
    @InjectView(R.id.tv_total)
    CustomTextView tv_total;

    /**
     * The ride is read only in onActivityCreated, so this must be called before that point. A
     * later call does not refresh the views already shown.
     */
    public void setRidesDataList(RideDataList ridesDataList) {
        this.ridesDataList = ridesDataList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_detail_past_layout, container, false);
        // Injection has to come before the setText below, because toolBarTitle is null until it is
        // bound.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(getString(R.string.order_detail));
        return view;
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ridesDataList != null) {
            txtPickupAddress.setText(ridesDataList.getPickupAddress());
            txtDropoffAddress.setText(ridesDataList.getDropoffAddress());
            // This total is the default amount. For a cancelled ride it is overwritten further
            // down with the wallet deduction.
            textViewAmount.setText("YER " + ridesDataList.getTotAmount());
            tvDateAndTime.setText(utcToLocal(ridesDataList.getTripdatetime()));
            tvDistanceTime.setText(ridesDataList.getTotTime() + " Min");
            tvDistanceKm.setText(ridesDataList.getDistance() + " Km");
            tvWaitingTime.setText(ridesDataList.getWaitingTime() + " Min");
            // Driver data and car data are read without null checks, so the ride must carry both
            // for this block to complete.
            tvDriverName.setText(ridesDataList.getDriverData().getFname() + " " + ridesDataList.getDriverData().getLname());
            tvCarType.setText(ridesDataList.getCarData().getCarType());
            txtName.setText(ridesDataList.getDriverData().getFname() + " " + ridesDataList.getDriverData().getLname());
            tvOrderNo.setText(ridesDataList.getId());
            // The rate string is parsed as a float, so "4.5" shows four and a half stars. A null
            // rate skips this and leaves the bar at its layout value. A non-numeric rate throws
            // NumberFormatException.
            if (ridesDataList.getDriverData().getRate() != null) {
                RbDriverRating.setRating(Float.parseFloat(ridesDataList.getDriverData().getRate()));
            }
            // Statuses are compared ignoring case, and getStatus must not be null. Any status
            // other than these two leaves textViewStatus at its layout text and colour.
            if (ridesDataList.getStatus().equalsIgnoreCase("Completed")) {
                textViewStatus.setText(R.string.pastride_ride_status_complete);
            } else if (ridesDataList.getStatus().equalsIgnoreCase("Cancelled")) {
                textViewStatus.setText(R.string.pastride_ride_status_cancel);
                textViewStatus.setTextColor(getResources().getColor(R.color.red_button_color));
                // A cancelled ride shows the wallet deduction instead of the trip total. A null or
                // blank value gives "YER 0", since " " trims to length 0, while "150" gives "YER
                // 150".
                if (ridesDataList.getUser_wallet_deduction() != null) {
                    if (ridesDataList.getUser_wallet_deduction().trim().length()==0){
                        textViewAmount.setText("YER 0");
                    }else{
                        textViewAmount.setText("YER " + ridesDataList.getUser_wallet_deduction());
                    }

                } else {
                    textViewAmount.setText("YER 0");
                }
                textViewAmount.setTextColor(getResources().getColor(R.color.red_button_color));
                // The label is switched to match, so the red amount reads as a wallet deduction
                // rather than a total.
                tv_total.setText(R.string.tv_wallet_deducted);
            }
            // Picasso needs a context, so the driver image is only loaded while the fragment is
            // attached. The placeholder drawable shows until the image arrives.
            if (getActivity() != null) {
                Picasso.with(getActivity())
                        .load(ridesDataList.getDriverData().getProfileImage())
                        .placeholder(R.drawable.pic)
                        .transform(new CircleTransform())
                        .into(imgDriverIcon);
            }
        }
    }

    @OnClick(R.id.imageViewBack)
    public void onClick() {
        // This relies on the fragment still being attached when the back image is tapped.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not hold destroyed views. They must not be
        // used again until onCreateView binds them anew.
        ButterKnife.reset(this);
    }
}
