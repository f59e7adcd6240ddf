/*
 * Collects the sign-up form, validates it field by field and posts it, with an optional photo
 * file, through CommonImplementation.doSignUp. onActivityCreated loads the verified phone, country
 * code and Facebook user from preferences, and fbResponse then decides whether the password is
 * shown, checked and sent. The photo, location and emergency country code arrive later through
 * onActivityResult, the camera permission result and the country dialog callback, filling path,
 * etLocation and tvCountrycodeforemergency before submit. validation reports through the shared
 * Constant.ERROR_MESSAGE, which onClick shows; a 200 reply stores the user as logged in and the
 * navigator moves on.
 */
package com.quamelix.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.application.ULTIMATE;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.CountryCodeDialog;
import com.quamelix.facebookhelper.FbResponse;
import com.quamelix.interfaces.ISelectCountry;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Last step of registration, after the phone number is verified: name, email, password, an
 * optional emergency contact, location and photo. The phone and country code come from the phone
 * step, and the Facebook user, when sign-up started from a Facebook login, from storefbresponse.
 * A registered user is logged in and goes on to the card details.
 */
public class SignUpFragment extends BaseFragment {

    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.img_profile)
    ImageView imgProfile;
    @InjectView(R.id.et_firstname)
    CustomEditText etFirstname;
    @InjectView(R.id.et_lastname)
    CustomEditText etLastname;
    @InjectView(R.id.et_email)
    CustomEditText etEmail;
    @InjectView(R.id.et_password)
    CustomEditText etPassword;
    @InjectView(R.id.tvCountrycodeforemergency)
    CustomTextView tvCountrycodeforemergency;
    @InjectView(R.id.tvemergency)
    CustomEditText tvemergency;
    @InjectView(R.id.et_location)
    CustomTextView etLocation;
    @InjectView(R.id.btn_signup)
    CustomButton btnSignup;

    /**
     * Request code for both the camera permission and the capture intent, so
     * onRequestPermissionsResult and onActivityResult both test it.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    /**
     * Request code for LocationSearchActivity; its result fills etLocation.
     */
    private static final int ADDRESS = 111;

    /**
     * Both stay "" until onActivityCreated reads them; phonenumber is sent as phone and compared
     * with the emergency number.
     */
    String phonenumber = "";
    String countrycode = "";
    /**
     * The Facebook user, or null for a sign-up with phone and password.
     */
    private FbResponse fbResponse;
    /**
     * The chosen photo, saved as a JPEG in the cache dir; null while none is chosen.
     */
    private String path;

    public SignUpFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.auth_home_signup);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phonenumber = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData");
        countrycode = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData");
        // Parsed again each time the view is created; a non-null result turns the form into its
        // Facebook variant.
        fbResponse = ParsingHelper.getInstance().converFbResponstoPojo(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storefbresponse", "storefbresponseData"));
        if (fbResponse != null) {
            // Prefilled values stay editable, so what is sent is whatever the user leaves in the
            // fields.
            etFirstname.setText(fbResponse.getFirstName());
            etLastname.setText(fbResponse.getLastName());
            etEmail.setText(fbResponse.getEmail());
            // A Facebook user logs in with the Facebook id, so no password is asked for.
            etPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Empty override: this screen makes no drawer call.
     */
    @Override
    public void drawerLock() {

    }

    @OnClick({R.id.imageViewBack, R.id.img_profile, R.id.tvCountrycodeforemergency, R.id.et_location, R.id.btn_signup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.img_profile:
                openProfileDialog();
                break;
            case R.id.tvCountrycodeforemergency:
                // A new dialog on each tap; its callback writes the chosen code into the field
                // that validation and setSignUpData read.
                CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
                countryCodeDialog.setCallback(new ISelectCountry() {
                    @Override
                    public void selectCountry(String code) {
                        tvCountrycodeforemergency.setText(code);
                    }
                });
                // Shown with the platform fragment manager and tagged with the dialog's class
                // name.
                countryCodeDialog.show(getActivity().getFragmentManager(), countryCodeDialog.getClass().getName().toString());
                break;
            case R.id.et_location:
                // The reply lands in onActivityResult under ADDRESS.
                startActivityForResult(new Intent(getActivity(), LocationSearchActivity.class), ADDRESS);
                break;
            case R.id.btn_signup:
                if (validation()) {
                    wsCallSignUp();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Camera or gallery, as on the profile screen. The camera needs its runtime permission first;
     * it is opened from onRequestPermissionsResult once granted.
     */
    private void openProfileDialog() {
        // Built afresh on each tap of the photo, with a transparent window so only the layout's
        // own background shows.
        final Dialog dialogCameraGallry = new Dialog(getActivity());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.dialog_image_picker);
        ImageView imgGallery = (ImageView) dialogCameraGallry.findViewById(R.id.img_gallery);
        ImageView imgCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
                }
                // The chooser closes at once, whether the camera opened or the permission prompt
                // is pending.
                dialogCameraGallry.dismiss();
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK over external images, wrapped in a chooser; the result comes back
                // under GALLERY.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture)), GALLERY);
                dialogCameraGallry.dismiss();
            }
        });

        dialogCameraGallry.show();
    }

    public void openCamera() {
        // Starts the capture; onActivityResult handles its result under CAMERA.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request does nothing, so the camera opens only on a tap that finds
        // the permission granted or after a grant here.
        if (requestCode == CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result with no intent leaves path, the photo and the location as
        // they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA) {
            // Without an output URI the camera returns only a thumbnail in the "data" extra.
            saveImage((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == GALLERY && data.getData() != null) {
            try {
                // getBitmap decodes the full-size image through the content resolver; a read error
                // only prints the trace and keeps any earlier photo.
                saveImage(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == ADDRESS) {
            // The place comes as one ",,,"-joined string; index 7 is its address text.
            etLocation.setText(data.getStringExtra("result").split(",,,")[7]);
        }
    }

    /**
     * Writes the image as a JPEG (quality 75) to the cache dir and shows it; its path goes with the
     * sign-up request.
     */
    private void saveImage(Bitmap bitmap) {
        // A camera result without a "data" bitmap arrives here as null and changes nothing.
        if (bitmap == null) {
            return;
        }
        // Named by the current time in milliseconds, so each photo gets its own file.
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.close();
            // path and the preview change only after the file is written and closed; an
            // IOException leaves both as before.
            path = file.getAbsolutePath();
            imgProfile.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The emergency contact is optional, but once either part is given both are checked as on the
     * profile screen.
     */
    public boolean validation() {
        // Closes the keyboard, then checks in order and stops at the first failure, whose message
        // is left in Constant.ERROR_MESSAGE.
        authenticationNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etFirstname)) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_form_enter_first_name);
            return false;
        } else if (checkEditTextEmpty(etLastname)) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_form_enter_last_name);
            return false;
        } else if (checkEditTextEmpty(etEmail)) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_fragment_enter_email);
            return false;
        } else if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", etEmail.getText().toString().trim())) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_fragment_enter_valid_email);
            return false;
        } else if (fbResponse == null && checkEditTextEmpty(etPassword)) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_fragment_enter_password);
            return false;
        } else if (!checkEditTextEmpty(tvemergency) && checkTextViewEmpty(tvCountrycodeforemergency)) {
            Constant.ERROR_MESSAGE = getString(R.string.singup_country_code_for_emone);
            return false;
        } else if (!checkTextViewEmpty(tvCountrycodeforemergency) && checkEditTextEmpty(tvemergency)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_emergency_number);
            return false;
        } else if (!checkEditTextEmpty(tvemergency) && (tvemergency.length() < 8 || tvemergency.length() > 16)) {
            Constant.ERROR_MESSAGE = getString(R.string.signup_fragment_enter_minimum_six_digits_for_emergency);
            return false;
        } else if (!checkEditTextEmpty(tvemergency) && phonenumber.equalsIgnoreCase(tvemergency.getText().toString().trim())) {
            Constant.ERROR_MESSAGE = getString(R.string.different_phone_emergency_number);
            return false;
        }
        return true;
    }

    public void wsCallSignUp() {
        // Stays up until either callback dismisses it.
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doSignUp(setSignUpData(), null, path, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    // Only the status code is logged, not the body.
                    DebugLog.e("data is======>" + response.code());
                    if (response.code() == 200) {
                        // Stored and marked logged in as after a login, so the home screens find
                        // the user.
                        UserDataHeader userDataHeader = ParsingHelper.getInstance().userDataHeaderParsing(data);
                        // This is the same "stored_user"/"data" entry that ChangePasswordFragment
                        // later parses for the user id and token.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(userDataHeader.getUserData()));
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", Constant.ISLOGIN, "true");
                        authenticationNavigator.openBankInfoFragment();
                    } else if (response.code() == 400 || response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        // A 400 or 404 brings the server's message, shown while the form stays
                        // open; other codes close the dialog with nothing shown.
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure while reading the body is shown as a lost connection.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                // Closes the progress dialog only; no message appears.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * fb_id is "" for a phone sign-up, and only that one sends a password. Empty optional fields go
     * as "".
     */
    public HashMap<String, String> setSignUpData() {
        // Names and email go trimmed, while phone and country code go exactly as the phone step
        // stored them.
        HashMap<String, String> signUp = new HashMap<>();
        signUp.put("fname", etFirstname.getText().toString().trim());
        signUp.put("lname", etLastname.getText().toString().trim());
        signUp.put("email", etEmail.getText().toString().trim());
        signUp.put("phone", phonenumber);
        signUp.put("country_code", countrycode);
        if (fbResponse != null) {
            signUp.put("fb_id", fbResponse.getId());
        } else {
            signUp.put("fb_id", "");
            // The password is encoded untrimmed, as ChangePasswordFragment sends its passwords.
            signUp.put("password", StringToUtf(etPassword.getText().toString()));
        }
        // The emergency code and location go untrimmed, and as "" when never set; only the number
        // is trimmed.
        signUp.put("emergency_country_code", tvCountrycodeforemergency.getText().toString());
        signUp.put("emergency_number", tvemergency.getText().toString().trim());
        signUp.put("location", etLocation.getText().toString());
        // device_id is this install's Firebase Instance ID token.
        signUp.put("device_id", FirebaseInstanceId.getInstance().getToken());
        signUp.put("device_type", "A");
        // Both values must be present, or both go as "0.0": with only a latitude known the pair is
        // still "0.0", "0.0". The strings are those HyperlinkGoogleMap's listener writes.
        if (ULTIMATE.currentRide.getCurrentLatitude() != null && ULTIMATE.currentRide.getCurrentLOngitude() != null) {
            signUp.put("latitude", ULTIMATE.currentRide.getCurrentLatitude());
            signUp.put("longitude", ULTIMATE.currentRide.getCurrentLOngitude());
        } else {
            signUp.put("latitude", "0.0");
            signUp.put("longitude", "0.0");
        }
        return signUp;
    }
}
