/*
 * Shows a fare estimate for the ride held in the shared ULTIMATE.currentRide object. The user can
 * step through the car types stored on that ride, pick cash, card or wallet, verify a promo code
 * and place the order. onCreateView inflates and binds the layout, and onActivityCreated loads the
 * stored user and fills the screen. The request methods read that user for its id and token, so
 * they depend on onActivityCreated having run first. The chosen car and promo code are written
 * back into currentRide, which setOrderData reads when building the order. After a 201 from the
 * order call, setADefaultValue clears those ride fields before navigating away.
 */
package com.quamelix.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FareEstimationFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imageviewStartarrow)
    ImageView imageviewStartarrow;
    @InjectView(R.id.imageviewCar)
    ImageView imageviewCar;
    @InjectView(R.id.imageviewEndarrow)
    ImageView imageviewEndarrow;
    @InjectView(R.id.linearlayout)
    LinearLayout linearlayout;
    @InjectView(R.id.textViewCarName)
    CustomTextView textViewCarName;
    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;
    @InjectView(R.id.textViewCash)
    CustomTextView textViewCash;
    @InjectView(R.id.linearCash)
    LinearLayout linearCash;
    @InjectView(R.id.textViewCard)
    CustomTextView textViewCard;
    @InjectView(R.id.linearCreaditCard)
    LinearLayout linearCreaditCard;
    @InjectView(R.id.textWallet)
    CustomTextView textWallet;
    @InjectView(R.id.linearWallet)
    LinearLayout linearWallet;
    @InjectView(R.id.et_promocode)
    CustomEditText etPromocode;
    @InjectView(R.id.tectViewApplyPromocode)
    CustomTextView tectViewApplyPromocode;
    @InjectView(R.id.tvestTime)
    CustomTextView tvestTime;
    @InjectView(R.id.tvestKm)
    CustomTextView tvestKm;
    @InjectView(R.id.tvestCost)
    CustomTextView tvestCost;
    @InjectView(R.id.linearLayoutEstDetails)
    LinearLayout linearLayoutEstDetails;
    @InjectView(R.id.btn_ridenow)
    CustomButton btnRidenow;


    /**
     * Position in carTypeListList of the car on screen. It starts at 0 and is moved to the entry
     * whose id matches currentRide's car type id. If no entry matches, it stays 0 while the image
     * and name are left unset.
     */
    int selectedCarIndex;
    /**
     * Replaced in onActivityCreated by the list held on currentRide, so the arrows page through
     * that same list.
     */
    List<CarTypeList> carTypeListList = new ArrayList<>();
    /**
     * Sent as payment_type in the order. Only the three payment rows in onClick change it, so cash
     * is sent unless another row is tapped.
     */
    String paymentType = "cash";
    /**
     * Parsed from preferences in onActivityCreated. Its id, token and wallet value feed every
     * request and the wallet check.
     */
    private UserData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fare_estimation_layout, container, false);
        // Must run before toolBarTitle or btnRidenow are used, since those fields are null until
        // injection.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.fareestimation_title);
        // For trip type later, which setOrderData sends together with a tripdatetime, the button
        // is relabelled with the confirm ride string.
        if (ULTIMATE.currentRide.getTripType().equalsIgnoreCase("later")){
            btnRidenow.setText(R.string.btn_confirmride);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-read from stored preferences each time the activity is created, so a newer stored
        // user replaces the previous one.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        carTypeListList = ULTIMATE.currentRide.getCartypeLists();
        // Every car image is prefetched into Picasso's cache so arrow taps can show it without
        // waiting. The entry matching the ride's car type id also sets the image, the name and the
        // index. For example, with cars of ids 1, 2 and 3 and a ride car type of 2,
        // selectedCarIndex becomes 1.
        for (int i=0; i<carTypeListList.size();i++){
            Picasso.with(getContext()).load(carTypeListList.get(i).getCarImage()).fetch();
            if (carTypeListList.get(i).getId().equalsIgnoreCase(ULTIMATE.currentRide.getCarTypeId())){
                Picasso.with(getContext()).load(carTypeListList.get(i).getCarImage()).into(imageviewCar);
                selectedCarIndex=i;
                textViewCarName.setText(carTypeListList.get(i).getCarType());
            }
        }
        txtPickupAddress.setText(ULTIMATE.currentRide.getPickupAddress());
        txtDropoffAddress.setText(ULTIMATE.currentRide.getDropOffAddress());
        // The estimate panel is made visible, and a fare request sent, only when the drop-off text
        // view is not empty. Without a drop-off, no fare request is made.
        if (!checkTextViewEmpty(txtDropoffAddress)) {
            linearLayoutEstDetails.setVisibility(View.VISIBLE);
            wsCallFareEstimation(ULTIMATE.currentRide.getCarTypeId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears injected views so handlers don't reach a destroyed layout; callbacks arriving
        // after this return at once.
        ButterKnife.reset(this);
    }

    @Override
    public void drawerLock() {
        // Passes true to the home navigator's drawerLock while this screen is shown.
        homeNavigator.drawerLock(true);
    }

    /**
     * One handler serves all eight clickable views and dispatches on the view id. The same ids are
     * wired to it by the injector.
     */
    @OnClick({R.id.imageViewBack, R.id.imageviewStartarrow, R.id.imageviewEndarrow, R.id.linearCash, R.id.linearCreaditCard, R.id.linearWallet, R.id.tectViewApplyPromocode,R.id.btn_ridenow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.imageviewStartarrow:
                // The index is moved first and then tested against 0 and the list size. With three
                // cars at index 0, the left arrow gives -1, fails the test and is set back to 0.
                // At index 1 it gives 0, shows car 0, stores its id on currentRide and
                // re-estimates when a drop-off is present.
                selectedCarIndex= selectedCarIndex-1;
                if (carTypeListList.size()>selectedCarIndex && selectedCarIndex>-1){
                    Picasso.with(getContext()).load(carTypeListList.get(selectedCarIndex).getCarImage()).into(imageviewCar);
                    textViewCarName.setText(carTypeListList.get(selectedCarIndex).getCarType());
                    ULTIMATE.currentRide.setCarTypeId(carTypeListList.get(selectedCarIndex).getId());
                    if (!checkTextViewEmpty(txtDropoffAddress)) {
                        wsCallFareEstimation(carTypeListList.get(selectedCarIndex).getId());
                    }
                } else {
                    // stay on the first car
                    selectedCarIndex = selectedCarIndex+1;
                }
                break;
            case R.id.imageviewEndarrow:
                // At the last index, say 2 of three cars, the right arrow gives 3, which fails
                // size() > 3 and is undone below. Any accepted move also updates currentRide's car
                // type id, which the order later sends.
                selectedCarIndex=selectedCarIndex+1;
                if (carTypeListList.size()>selectedCarIndex && selectedCarIndex>-1){
                    Picasso.with(getContext()).load(carTypeListList.get(selectedCarIndex).getCarImage()).into(imageviewCar);
                    textViewCarName.setText(carTypeListList.get(selectedCarIndex).getCarType());
                    ULTIMATE.currentRide.setCarTypeId(carTypeListList.get(selectedCarIndex).getId());
                    if (!checkTextViewEmpty(txtDropoffAddress)) {
                        wsCallFareEstimation(carTypeListList.get(selectedCarIndex).getId());
                    }
                } else {
                    // stay on the last car
                    selectedCarIndex = selectedCarIndex-1;
                }
                break;
            case R.id.linearCash:
                // Each payment case gives its own row the green border and accent text and gives
                // the other two the black border and hint color. It then tints its own icon with
                // the accent color and sets plain icons, loaded from resources, on the other two
                // text views.
                paymentType = "cash";
                linearCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border_button));
                linearWallet.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));
                linearCreaditCard.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));

                textViewCash.setTextColor(getResources().getColor(R.color.colorAccent));
                textWallet.setTextColor(getResources().getColor(R.color.font_hint_color));
                textViewCard.setTextColor(getResources().getColor(R.color.font_hint_color));

                setTextViewDrawableColor(textViewCash,R.color.colorAccent);

                textWallet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card_icon, 0, 0, 0);
                textViewCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card_icon, 0, 0, 0);
                break;
            case R.id.linearCreaditCard:
                paymentType = "card";
                linearCreaditCard.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border_button));
                linearCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));
                linearWallet.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));

                textViewCard.setTextColor(getResources().getColor(R.color.colorAccent));
                textViewCash.setTextColor(getResources().getColor(R.color.font_hint_color));
                textWallet.setTextColor(getResources().getColor(R.color.font_hint_color));

                setTextViewDrawableColor(textViewCard,R.color.colorAccent);

                textViewCash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cash_icon, 0, 0, 0);
                textWallet.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card_icon, 0, 0, 0);
                break;
            case R.id.linearWallet:
                paymentType = "wallet";
                linearWallet.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_border_button));
                linearCreaditCard.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));
                linearCash.setBackgroundDrawable(getResources().getDrawable(R.drawable.black_border_button));

                textWallet.setTextColor(getResources().getColor(R.color.colorAccent));
                textViewCard.setTextColor(getResources().getColor(R.color.font_hint_color));
                textViewCash.setTextColor(getResources().getColor(R.color.font_hint_color));

                setTextViewDrawableColor(textWallet,R.color.colorAccent);

                textViewCard.setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card_icon, 0, 0, 0);
                textViewCash.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cash_icon, 0, 0, 0);
                break;
            case R.id.tectViewApplyPromocode:
                // An empty code is reported with a snackbar and no request is sent. Only a
                // non-empty code goes to wsCallPromocodeVerification.
                if (checkEditTextEmpty(etPromocode)){
                    Constant.ERROR_MESSAGE = getResources().getString(R.string.promocode_error_message);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }else {
                    wsCallPromocodeVerification();
                }
                break;
            case R.id.btn_ridenow:
                // Wallet payment is refused when the stored wallet value parses below zero. The
                // value comes from the user loaded in onActivityCreated and is not refreshed here,
                // and any other payment type goes straight to the order call.
                if (paymentType.equals("wallet")&&Float.parseFloat(user.getWallet())<0){
                    Constant.ERROR_MESSAGE=getResources().getString(R.string.err_insufficient_wallet);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }else {
                    wsCallPlaceOrder();
                }

                break;
        }
    }

    /**
     * Puts an SRC_IN color filter on each non-null compound drawable, so the icon keeps its shape
     * but is filled with the color resource. The resource is resolved through ContextCompat with
     * the text view's context.
     */
    private void setTextViewDrawableColor(CustomTextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Requests the fare, distance and time for the given car type. Any open dialog is dismissed
     * first, so quick arrow taps show only one progress dialog. Responses may still arrive out of
     * order; only the one for the car now chosen fills the estimate.
     */
    public void wsCallFareEstimation(final String carId) {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // The request body comes from setFarecalculatonData, and the stored user's token is passed
        // with it.
        CommonImplementation.getInstance().doFareEstimation(setFarecalculatonData(carId), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                // The dialog is dismissed before the view check, so it never stays up after the
                // fragment's view is gone.
                AlertUtils.dismissDialog();
                // A reply that comes after the view is gone has nothing left to show.
                if (getActivity() == null || tvestCost == null) return;
                try {
                    // The body is read into this string once. All later parsing, and the debug
                    // log, use the string.
                    String responseString = response.body().string();
                    DebugLog.e("data is a" + responseString);
                    // 200 for the car now chosen fills the three estimate fields from the "data"
                    // object. 404 and 400 show the server message. Other codes, IO or JSON failures
                    // leave the previous values and only dismiss the dialog.
                    if (response.code() == 200 && carId.equals(ULTIMATE.currentRide.getCarTypeId())) {
                        JSONObject jsonObject=new JSONObject(responseString);
                        JSONObject estimate=jsonObject.getJSONObject("data");
                        // The values are copied as strings from the data object. For example,
                        // estimate_fare 1200, distance 5.3 and time 12 show as YER 1200, 5.3 Km
                        // and 12 Min.
                        tvestCost.setText("YER "+estimate.getString("estimate_fare"));
                        tvestKm.setText(estimate.getString("distance")+" Km");
                        tvestTime.setText(estimate.getString("time")+" Min");
                    } else if (response.code() == 404) {
                        GenericResponse resp = ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), resp.getMessage(), getActivity());
                    } else if (response.code() == 400) {
                        GenericResponse resp = ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), resp.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();

            }
        });
    }

    public HashMap<String, String> setFarecalculatonData(String carId) {
        // Builds the estimation request from the user id, the given car id and currentRide's
        // coordinates, each turned into text with String.valueOf.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user.getId());
        map.put("car_type", carId);
        map.put("pickup_latitude", String.valueOf(ULTIMATE.currentRide.getPickLatitude()));
        map.put("pickup_longitude", String.valueOf(ULTIMATE.currentRide.getPickLongitude()));
        if (ULTIMATE.currentRide.getDropOffAddress()!=null || !ULTIMATE.currentRide.getDropOffAddress().equalsIgnoreCase("")) {
            map.put("dropoff_latitude", String.valueOf(ULTIMATE.currentRide.getDropOffLatitude()));
            map.put("dropoff_longitude", String.valueOf(ULTIMATE.currentRide.getDropOffLongitude()));
        }
        return map;
    }

    /**
     * Sends the order built by setOrderData with the user's token, replacing any open dialog with
     * one progress dialog.
     */
    public void wsCallPlaceOrder() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doPlaceOrder(setOrderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // The view check uses btnRidenow, which reset sets to null in onDestroyView.
                if (getActivity() == null || btnRidenow == null) return;
                try {
                    String responseString = response.body().string();
                    DebugLog.e("data is======>" + responseString+response.code());

                    if (response.code() == 201) {
                        // The static handler may not exist, so it is checked before its runnable
                        // is removed. After a 201 that runnable no longer gets called back through
                        // this handler.
                        if (HomeFragment.handler!=null){
                            HomeFragment.handler.removeCallbacks(HomeFragment.myRunnable);
                        }
                        // The raw response body is stored in preferences before the ride fields
                        // are cleared and the screen changes.
                        DataToPref.setSharedPreferanceData(getContext().getApplicationContext(), "order", "order_data", responseString);
                        JSONObject jsonObject=new JSONObject(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(),jsonObject.getString("message"), getActivity());
                        // The trip type is read before setADefaultValue runs in either branch,
                        // because that method sets it to null. A later trip returns home; any
                        // other trip opens the requesting screen.
                        if (ULTIMATE.currentRide.getTripType().equalsIgnoreCase("later")){
                            setADefaultValue();
                            homeNavigator.openHomeFragment();
                        }else {
                            setADefaultValue();
                            homeNavigator.openRequestingFragment();
                        }
                    } else if (response.code() == 400) {
                        GenericResponse resp = ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), resp.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (JSONException e) {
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
     * Builds the order request from the user id, the payment type and the ride fields held on
     * currentRide.
     */
    public HashMap<String, String> setOrderData() {
        HashMap<String, String> map = new HashMap<>();

        map.put("user_id", user.getId());
        map.put("payment_type", paymentType);

        // Drop-off fields are sent only when the address is non-null and neither coordinate is
        // exactly 0.0, which is what setADefaultValue leaves. Otherwise an empty dropoff_address
        // is sent with no coordinates.
        if (ULTIMATE.currentRide.getDropOffAddress() != null &&
                ULTIMATE.currentRide.getDropOffLatitude() != 0.0 &&
                ULTIMATE.currentRide.getDropOffLongitude() != 0.0) {
            map.put("dropoff_address", ULTIMATE.currentRide.getDropOffAddress());
            map.put("dropoff_latitude", String.valueOf(ULTIMATE.currentRide.getDropOffLatitude()));
            map.put("dropoff_longitude", String.valueOf(ULTIMATE.currentRide.getDropOffLongitude()));
        }else {
            map.put("dropoff_address", "");
        }
        // The car, pickup and trip fields are added together, and only when the car id, pickup
        // address and trip type are all non-null.
        if (ULTIMATE.currentRide.getCarTypeId() != null && ULTIMATE.currentRide.getPickupAddress() != null&&ULTIMATE.currentRide.getTripType()!=null) {
            map.put("car_type", ULTIMATE.currentRide.getCarTypeId());
            map.put("pickup_address", ULTIMATE.currentRide.getPickupAddress());
            map.put("pickup_latitude", String.valueOf(ULTIMATE.currentRide.getPickLatitude()));
            map.put("pickup_longitude", String.valueOf(ULTIMATE.currentRide.getPickLongitude()));
            map.put("trip_type", ULTIMATE.currentRide.getTripType());
        }
        // For a later trip with a time set, the time is converted with localToUTC24 and sent as
        // tripdatetime.
        if (ULTIMATE.currentRide.getTripType().equalsIgnoreCase("later")&&ULTIMATE.currentRide.getTime()!=null){
            map.put("tripdatetime", localToUTC24(ULTIMATE.currentRide.getTime()));
        }
        // The code stored by a 200 from wsCallPromocodeVerification is included here; without one,
        // no promocode key is sent.
        if (ULTIMATE.currentRide.getPromocode()!=null){
            map.put("promocode", ULTIMATE.currentRide.getPromocode());
        }


        Log.d("Parameters", "" + map);
        return map;
    }
    /**
     * Clears the car, drop-off, promo code, time and trip type on currentRide after a placed
     * order. The pickup fields are left unchanged.
     */
    public void setADefaultValue(){
        ULTIMATE.currentRide.setCarTypeId(null);
        ULTIMATE.currentRide.setCarType(null);
        ULTIMATE.currentRide.setDropOffAddress(null);
        ULTIMATE.currentRide.setDropOffAddress("");
        ULTIMATE.currentRide.setDropOffLatitude(0.0);
        ULTIMATE.currentRide.setDropOffLongitude(0.0);
        ULTIMATE.currentRide.setPromocode(null);
        ULTIMATE.currentRide.setTime(null);
        ULTIMATE.currentRide.setTripType(null);

    }

    /**
     * Sends the typed code and the user id with the user's token. A 200 stores the code on
     * currentRide so that setOrderData sends it, and 404 or 400 empty the field and show the
     * server message.
     */
    public void wsCallPromocodeVerification() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("promocode", etPromocode.getText().toString());
        map.put("user_id", user.getId());
        CommonImplementation.getInstance().doPromocodeVerification(map, user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                // The view check uses etPromocode, which the success branches read and write.
                if (getActivity() == null || etPromocode == null) return;
                try {
                    String responseString = response.body().string();
                    DebugLog.e("data is a" + responseString+response.code());
                    if (response.code() == 200) {
                        // The code is read from the field again when the reply arrives, so
                        // whatever text the field holds at that moment is what gets stored.
                        ULTIMATE.currentRide.setPromocode(etPromocode.getText().toString());
                        GenericResponse genericResponse=ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(),genericResponse.getMessage(), getActivity());
                    } else if (response.code()==404){
                        etPromocode.setText("");
                        GenericResponse genericResponse=ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(),genericResponse.getMessage(), getActivity());
                    }
                    else if (response.code() == 400) {
                        etPromocode.setText("");
                        GenericResponse resp = ParsingHelper.getInstance().genericResponseParsing(responseString);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), resp.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // In this call an IO failure while reading the body is also shown to the user,
                    // as the no internet connection message.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }
            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();

            }
        });
    }
}
