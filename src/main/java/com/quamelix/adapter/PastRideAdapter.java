/*
 * Binds past rides to a RecyclerView, one row per RideDataList entry, showing pickup and drop-off,
 * a status that is red for cancelled rides and green otherwise, and the trip time converted from
 * GMT to the device zone. Tapping a row's next icon passes that ride to the CallBackNext given at
 * construction. updateData appends more rides to the same list and redraws every row.
 */
package com.quamelix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.pojo.ridehistorypojo.RideDataList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PastRideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RideDataList> orderDataLists;
    Context context;
    CallBackNext callBackNext;
    View itemView;

    /**
     * The list is kept as given, not copied, so updateData also adds to the caller's list.
     */
    public PastRideAdapter(Context context, List<RideDataList> rideDataList, CallBackNext callBackNext) {
        this.orderDataLists = rideDataList;
        this.context = context;
        this.callBackNext = callBackNext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: every row inflates the same layout whatever type getItemViewType
        // returned.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_row_recycler_future_ride_layout, parent, false);
        return new ViewHolderItem(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        viewHolderItem.txtPickupAddress.setText(orderDataLists.get(position).getPickupAddress());
        viewHolderItem.txtDropoffAddress.setText(orderDataLists.get(position).getDropoffAddress());

        // getStatus must not return null here, or equalsIgnoreCase throws; any status other than
        // "Cancelled", in any letter case, is shown as complete.
        if (orderDataLists.get(position).getStatus().equalsIgnoreCase("Cancelled")) {
            viewHolderItem.tvStatus.setText(R.string.pastride_ride_status_cancel);
            viewHolderItem.tvStatus.setTextColor(context.getResources().getColor(R.color.red_button_color));
        } else {
            viewHolderItem.tvStatus.setText(R.string.pastride_ride_status_complete);
            viewHolderItem.tvStatus.setTextColor(context.getResources().getColor(R.color.green_button_color));
        }
        // The trip time comes in UTC and is shown in the device zone.
        viewHolderItem.tvDateTime.setText(utcToLocal(orderDataLists.get(position).getTripdatetime()));

        viewHolderItem.imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ride is looked up when the click happens, by the index bound into this
                // listener.
                callBackNext.clickNext(orderDataLists.get(position));
            }
        });
    }

    public void updateData(List<RideDataList> dataLists) {
        // New rides go after the existing ones; notifyDataSetChanged rebinds all rows, not only
        // the added range.
        orderDataLists.addAll(dataLists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return orderDataLists.size();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" as GMT and formats it in the device's default zone as day, English
     * month abbreviation, year and 12-hour time; on a device at GMT+2, a time of 14:05 shows as
     * 04:05 PM. Input that does not match the pattern prints a stack trace and returns null.
     */
    public String utcToLocal(String utcDate) {
        String localDate = null;
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = utcFormat.parse(utcDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh:mm a", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());
            localDate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDate;
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /*Creating ViewHolder Called by LayoutManager to display the recyclerview item*/
    class ViewHolderItem extends RecyclerView.ViewHolder {

        TextView tvDateTime, tvStatus, txtPickupAddress, txtDropoffAddress;
        ImageView imgNext;

        // Create one constructor, holding a view parameter, and calling super(...) on that item.
        public ViewHolderItem(View itemView) {
            //Calling super i.e, constructor of ViewHolder and passing itemView as a parameter
            super(itemView);
            //Finding the Views
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            txtPickupAddress = (TextView) itemView.findViewById(R.id.txtPickupAddress);
            txtDropoffAddress = (TextView) itemView.findViewById(R.id.txtDropoffAddress);
            imgNext = (ImageView) itemView.findViewById(R.id.imgNext);
        }
    }

    //Creating callback interface
    public interface CallBackNext {
        /**
         * Receives the RideDataList of the row whose next icon was tapped.
         */
        void clickNext(RideDataList rideDataLists);
    }
}
