/*
 * Shows car types in a RecyclerView, with a localized name and one of two images per row. Binding
 * prefetches both image variants with Picasso, then loads the selected or unselected image into
 * the icon with Glide, depending on whether the row equals selectedPosition. setSelectedPosition
 * only records the choice, so the caller must notify the adapter for rows to redraw. The name
 * comes from the Arabic field when the saved language is "ar" and from the default field
 * otherwise.
 */
package com.quamelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelix.R;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;
import com.quamelix.utils.SharedPreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CarItemsAdapter extends RecyclerView.Adapter<CarItemsAdapter.ViewHolder> {
    List<CarTypeList> arrayList;
    Context context;
    TextView textViewName;
    ViewHolder viewHolder;
    LinearLayout linearLayout;
    /**
     * Starts at 0, so the first car type is shown as selected until setSelectedPosition is called.
     */
    int selectedPosition = 0;
    private int width;
    private int total;

    public CarItemsAdapter(Context context, List<CarTypeList> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_car_list_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recomputed on every bind. The context must be an Activity, because getDisplayWidth casts
        // it.
        width = getDisplayWidth();

        // fetch downloads without a target, so both variants are requested whichever one this row
        // shows now.
        Picasso.with(context).load(arrayList.get(position).getCarImageUnselected()).fetch();
        Picasso.with(context).load(arrayList.get(position).getCarImage()).fetch();
        // Replaced just below by the language-specific name.
        holder.carName.setText(arrayList.get(position).getCarType());

        // Defaults to "ar" like the splash screen, so an unset language shows the Arabic name.
        String language = SharedPreferenceHelper.getSharedPreferenceString(context, "language", "ar");
        Log.d("TAGGGGG++", language);
        if (language.equalsIgnoreCase("ar")){
            holder.carName.setText(arrayList.get(position).getCarTypeArab());
        }else {
            holder.carName.setText(arrayList.get(position).getCarType());
        }

        // Holders are recycled, so each branch sets both the selected state and the image;
        // otherwise a reused row could keep the previous row's look.
        if (selectedPosition == position) {
            holder.carName.setSelected(false);
            Glide.with(context).load(arrayList.get(position).getCarImage()).centerCrop().into(holder.imgcaricon);
            holder.carName.setSelected(true);
        } else {
            holder.carName.setSelected(false);
            Glide.with(context).load(arrayList.get(position).getCarImageUnselected()).centerCrop().into(holder.imgcaricon);
        }
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    /**
     * Does not call notify; for example, after setSelectedPosition(2) the caller has to call
     * notifyDataSetChanged() before rows 0 and 2 swap images.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView carName;
        LinearLayout linearLayout;
        ImageView imgcaricon;
        ImageView imageviewTemp;

        public ViewHolder(View itemView) {
            super(itemView);
            carName = (TextView) itemView.findViewById(R.id.carName);
            imgcaricon = (ImageView) itemView.findViewById(R.id.imgcaricon);
            imageviewTemp = (ImageView) itemView.findViewById(R.id.imageviewTemp);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
        }
    }

    public int getDisplayWidth() {
        // Throws ClassCastException when the adapter was built with a non-Activity context.
        Activity activity = (Activity) context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;
        Log.i("width", "" + displayWidth);

        return displayWidth;
    }

}
