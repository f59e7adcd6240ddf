/*
 * Binds upcoming rides to a RecyclerView using the same row layout as past rides: pickup and
 * drop-off text, a status, and the trip time reformatted for display. A "Waiting" status shows a
 * localized string, while any other status is shown as received. Tapping the next icon hands that
 * ride to the CallBackNext given at construction, and updateData appends more rides to the held
 * list and redraws every row.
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

public class UpcomingRideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RideDataList> orderDataLists;
    Context context;
    private View itemView;
    CallBackNext callBackNext;

    /**
     * The list is kept as given, not copied, so updateData also adds to the caller's list.
     */
    public UpcomingRideAdapter(Context context, List<RideDataList> rideDataList, CallBackNext callBackNext) {
        this.orderDataLists = rideDataList;
        this.context = context;
        this.callBackNext = callBackNext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Creating the view
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_row_recycler_future_ride_layout, parent, false);
        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        viewHolderItem.txtPickupAddress.setText(orderDataLists.get(position).getPickupAddress());
        viewHolderItem.txtDropoffAddress.setText(orderDataLists.get(position).getDropoffAddress());

        // getStatus must not return null here, or equalsIgnoreCase throws; the match ignores case,
        // so "WAITING" also maps to the string resource.
        if (orderDataLists.get(position).getStatus().equalsIgnoreCase("Waiting")) {
            viewHolderItem.tvStatus.setText(R.string.waiting);
        } else {
            // Any other status text is displayed exactly as the ride data holds it.
            viewHolderItem.tvStatus.setText(orderDataLists.get(position).getStatus());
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

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return orderDataLists.size();
    }

    public void updateData(List<RideDataList> dataLists) {
        // New rides go after the existing ones; notifyDataSetChanged rebinds all rows, not only
        // the added range.
        orderDataLists.addAll(dataLists);
        notifyDataSetChanged();
    }

    /**
     * The parser has no zone set, so it reads "yyyy-MM-dd HH:mm" in the device's default zone, and
     * the output is formatted in that same zone as day, English month abbreviation, year and
     * 12-hour time; a time of 14:05 therefore shows as 02:05 PM. Input that does not match prints
     * a stack trace and returns null.
     */
    public String utcToLocal(String utcDate) {
        String localDate = null;
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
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
