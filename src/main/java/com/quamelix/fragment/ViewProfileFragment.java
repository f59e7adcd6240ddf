/*
 * Shows the signed-in user's profile and lets them change the picture, emergency contact, email
 * and location, then sends the edit to the server. onActivityCreated fills a country list from a
 * bundled JSON asset and fills the views from the user record kept in shared preferences. onClick
 * dispatches taps to a location search, a country code picker, a camera or gallery picker,
 * sharing, or validation followed by wsCallEditProfile. Picked images come back through
 * onActivityResult, are re-encoded into the cache directory, and their path is sent with the edit;
 * a 200 reply replaces the stored user record. The fields user, file and path carry state between
 * these steps.
 */
package com.quamelix.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quamelix.R;
import com.quamelix.activity.LocationSearchActivity;
import com.quamelix.customfontclass.CustomButton;
import com.quamelix.customfontclass.CustomEditText;
import com.quamelix.customfontclass.CustomTextView;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.dialog.CountryCodeDialog;
import com.quamelix.interfaces.ISelectCountry;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.utils.CircleTransform;
import com.quamelix.utils.Constant;
import com.quamelix.utils.DataToPref;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.ParsingHelper;
import com.quamelix.utils.SnackBarAlert;
import com.quamelix.utils.SnackBarSetting;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileFragment extends BaseFragment {
    /**
     * Holds one "code - name" string per entry of the asset's countries array, appended in array
     * order by onActivityCreated.
     */
    List<String> listOfCountries = new ArrayList<>();

    /**
     * These view fields are set by the injector in onCreateView and nulled again in onDestroyView,
     * so they are only usable while the view exists.
     */
    @InjectView(R.id.btn_editProfile)
    CustomButton btnEditProfile;

    @InjectView(R.id.tv_refferalcode)
    CustomTextView tvRefferalcode;
    @InjectView(R.id.imageviewShare)
    ImageView imageviewShare;
    @InjectView(R.id.et_countrycode)
    CustomTextView etCountrycode;
    @InjectView(R.id.tvCountrycodeforemergency)
    CustomTextView tvCountrycodeforemergency;
    @InjectView(R.id.et_phonenumber)
    CustomTextView etPhonenumber;
    @InjectView(R.id.et_email)
    CustomEditText etEmail;
    @InjectView(R.id.tvemergency)
    CustomEditText tvemergency;
    @InjectView(R.id.textViewDriverName)
    CustomTextView textViewDriverName;
    @InjectView(R.id.imgDetailViewBackand)
    ImageView imgDetailViewBackand;
    @InjectView(R.id.imgDetailView)
    ImageView imgDetailView;
    @InjectView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @InjectView(R.id.et_location)
    CustomTextView etLocation;


    /**
     * Request codes. Both are reused as startActivityForResult codes with the meanings swapped:
     * the camera intent is sent with EXTERNAL_READ (1) and the gallery chooser with CAMERA (2).
     * onActivityResult matches them on that basis.
     */
    private static final int EXTERNAL_READ = 1;
    private static final int CAMERA = 2;

    /**
     * The cache file most recently written by onActivityResult; Picasso loads the preview from it.
     */
    private File file;
    /**
     * Path passed to doEditProfile with the edit request. It stays null if no image was chosen.
     * It points at the re-encoded cache file that the preview shows, for the camera and the
     * gallery alike.
     */
    private String path;
    /**
     * Parsed from shared preferences in onActivityCreated; it is null when nothing is stored, and
     * wsCallEditProfile, setEditProfileData and shareApp dereference it without a check, so they
     * assume a stored user.
     */
    private UserData user;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_profile_layout, container, false);
        // Binding must happen here, before onActivityCreated writes to the fields; onDestroyView
        // undoes it.
        ButterKnife.inject(this, view);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Expects an object with a "countries" array whose elements have string "code" and
            // "name"; a JSONException ends the loop but keeps the entries already added.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("countries");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = (JSONObject) m_jArry.get(i);
                String code = jo_inside.getString("code");
                String name = jo_inside.getString("name");
                listOfCountries.add(code + " - " + name);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads the "data" value of the "stored_user" preferences, the same slot that a successful
        // edit overwrites, so a later visit shows the server's updated record.
        user = ParsingHelper.getInstance().userDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        if (user != null) {
            // The same image URL feeds two views: a circle-cropped copy in front and the uncropped
            // image as the backdrop, each showing the pic drawable until loading finishes.
            Picasso.with(getActivity()).load(user.getProfileImage()).placeholder(R.drawable.pic).transform(new CircleTransform()).into(imgDetailView);
            Picasso.with(getActivity()).load(user.getProfileImage()).placeholder(R.drawable.pic).into(imgDetailViewBackand);

            // Java string concatenation turns a null part into the text "null", so a missing last
            // name shows as "Ana null".
            textViewDriverName.setText(user.getFname() + " " + user.getLname());
            etEmail.setText(user.getEmail());
            etPhonenumber.setText(user.getPhone());
            etLocation.setText(user.getLocation());
            tvRefferalcode.setText(user.getReferalCode());
            etCountrycode.setText(user.getCountryCode());
            tvCountrycodeforemergency.setText(user.getEmergencyCountryCode());
            tvemergency.setText(user.getEmergencyNumber());
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("country.json");
            // The size comes from available() and one read() call fills the buffer, which is then
            // decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an I/O error the caller receives null instead of the JSON text.
            return null;
        }
        return json;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references; code that runs after this, such as a late network
        // callback, sees null fields.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ids listed here match the seven views the injector gives click listeners.
     */
    @OnClick({R.id.et_location, R.id.imageViewMenu, R.id.imageviewShare, R.id.imgDetailView, R.id.tvCountrycodeforemergency, R.id.btn_editProfile, R.id.et_countrycode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_location:
                getAddress();
                break;
            case R.id.imageViewMenu:
                homeNavigator.openHomeFragment();
                break;
            case R.id.imageviewShare:
                shareApp();
                break;
            case R.id.imgDetailView:
                openProfileDialog();
                break;
            case R.id.tvCountrycodeforemergency:
                // The picker only changes the emergency code text; validation and
                // setEditProfileData read it back from the view when the edit is sent.
                CountryCodeDialog alertdialog = new CountryCodeDialog();
                alertdialog.setCallback(new ISelectCountry() {
                    @Override
                    public void selectCountry(String code) {
                        tvCountrycodeforemergency.setText(code);
                    }
                });
                alertdialog.show(getActivity().getFragmentManager(), alertdialog.getClass().getName());
                break;

            case R.id.btn_editProfile:
                // validation writes its failure text into the static Constant.ERROR_MESSAGE, which
                // the snackbar then shows, so it must run before that message is read.
                if (validation()) {
                    wsCallEditProfile();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;

        }
    }

    public void getAddress() {
        Intent searchIntent = new Intent(getActivity(), LocationSearchActivity.class);
        // Request code 111 is matched in onActivityResult, where the chosen address is unpacked.
        startActivityForResult(searchIntent, 111);
    }

    private void openProfileDialog() {

        final Dialog dialogCameraGallry = new Dialog(getActivity());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.dialog_image_picker);
        dialogCameraGallry.setTitle("");
        ImageView imgGallery = (ImageView) dialogCameraGallry.findViewById(R.id.img_gallery);
        ImageView imgCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);

        // On Android M and newer the camera opens at once only if permission is already held;
        // otherwise checkPermissionCamera asks for it and onRequestPermissionsResult opens the
        // camera once it is granted. The dialog is dismissed in every case.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCamera()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }

                dialogCameraGallry.dismiss();
            }
        });

        // Same flow for the gallery, gated on WRITE_EXTERNAL_STORAGE and resumed from
        // onRequestPermissionsResult under the EXTERNAL_READ code.
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGallery()) {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                dialogCameraGallry.dismiss();
            }
        });

        dialogCameraGallry.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: with no output file requested, the camera app returns a small Bitmap
        // under the "data" extra, which is re-encoded as JPEG at quality 75.
        if (requestCode == EXTERNAL_READ && resultCode == Activity.RESULT_OK) {
            Bitmap bit = (Bitmap) data.getExtras().get("data");
            if (bit != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                // The cache file name comes from the current time in milliseconds, so each capture
                // gets a new file such as "<millis>.jpg" rather than overwriting the last one.
                file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
                path = file.getAbsolutePath();

                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(stream.toByteArray());
                    fos.close();
                    if (!file.getName().contains("gif")) {
                        Picasso.with(getActivity()).load(file).transform(new CircleTransform()).fit().into(imgDetailView);
                        Picasso.with(getActivity()).load(file).into(imgDetailViewBackand);
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK && data.getData() != null) {
            Uri contentUrl = data.getData();
            try {
                // Tries to resolve the content URI to a file path through the MediaStore DATA
                // column, for the original's name. If no cursor, row or column comes back, the
                // URI path is used as-is.
                Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                String picked;
                if (cursor == null) {
                    picked = contentUrl.getPath();
                } else {
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    picked = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentUrl.getPath();
                    cursor.close();
                }
                File original = new File(picked);
                final Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if (bitmap != null && !original.getName().contains("gif")) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                    // The image is re-encoded as JPEG at quality 75 but keeps the original's name.
                    // If getBitmap returns null or the pick is a GIF, file and path keep their
                    // earlier values (null or a previous pick), so preview and upload still agree.
                    file = new File(getActivity().getCacheDir(), original.getName());
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(stream.toByteArray());
                    fos.flush();
                    fos.close();
                    path = file.getAbsolutePath();
                }

                // Checks the original file name, so a picked ".gif" is rejected and no copy of it
                // is written.
                if (!original.getName().contains("gif")) {
                    Picasso.with(getActivity()).load(file).transform(new CircleTransform()).fit().into(imgDetailView);
                    Picasso.with(getActivity()).load(file).into(imgDetailViewBackand);
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // This is checked apart from resultCode. The "result" extra is split on ",,," and the
        // eighth part is shown; for example "a,,,b,,,c,,,d,,,e,,,f,,,g,,,h" shows "h". A result
        // with fewer than eight parts, or no data, throws, and the catch below only logs it.
        if (requestCode == 111) {
            try {
                String address[] = data.getStringExtra("result").split(",,,");
                if (address[0] != null && address[1] != null) {
                    etLocation.setText(address[7]);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns true only when the permission is already granted. Otherwise it either shows a
     * settings snackbar, when the system says a rationale is due, or asks for the permission under
     * the CAMERA code, and returns false so the caller waits for the answer.
     */
    public boolean checkPermissionCamera() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            if ((shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same pattern for storage: it asks under the EXTERNAL_READ code, and
     * onRequestPermissionsResult then opens the gallery.
     */
    public boolean checkPermissionGallery() {
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_READ);
            }
            return false;
        } else {
            return true;
        }
    }

    public void openCamera() {
        // No output URI is passed, so the result carries only the thumbnail Bitmap that the
        // EXTERNAL_READ branch of onActivityResult reads.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, EXTERNAL_READ);
    }

    public void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick intent is wrapped in a chooser titled with select_picture; its result returns
        // under the CAMERA code.
        startActivityForResult(Intent.createChooser(galleryIntent, getActivity().getResources().getString(R.string.select_picture)), CAMERA);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here the codes keep their names' meaning, CAMERA for the camera and EXTERNAL_READ for
        // the gallery, matching the requests made in the two checkPermission methods.
        switch (requestCode) {
            case CAMERA:
                // An empty grantResults array, which the system can deliver when the request is
                // interrupted, is treated as a denial and nothing opens.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openCamera();
                }
                break;
            case EXTERNAL_READ:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openGallery();
                }
                break;
        }
    }


    public boolean validation() {
        homeNavigator.closeKeyboard(getActivity());
        if (checkTextViewEmpty(tvCountrycodeforemergency)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.singup_country_code_for_emone);
            return false;
        } else if (checkEditTextEmpty(tvemergency)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_emergency_number);
            return false;
        } else if ((tvemergency.length() < 8) || (tvemergency.length() > 16)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_minimum_six_digits_for_emergency);
            return false;
        } else if (etPhonenumber.getText().toString().equalsIgnoreCase(tvemergency.getText().toString())) {
            Constant.ERROR_MESSAGE = getString(R.string.different_phone_emergency_number);
            return false;
        } else if (!checkEditTextEmpty(etEmail) && !Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", etEmail.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_valid_email);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When nothing has focus, a fresh View is used so hideSoftInputFromWindow still receives a
     * view to take a window token from.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void wsCallEditProfile() {
        // The progress dialog opened here is closed in both callbacks below.
        AlertUtils.showCustomProgressDialog(getContext());
        // Sends the form fields, the stored user's token and path, which is still null when no new
        // picture was chosen.
        CommonImplementation.getInstance().doEditProfile(setEditProfileData(), user.getToken(), path, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // An OkHttp body can be read only once, so it is kept as a string and every
                    // branch below parses that copy.
                    String responseStr = response.body().string();
                    // The body carries the user's session token, so only the status is logged
                    DebugLog.e("user data is======>" + response.code());
                    // Only 200, 400 and 404 are handled; any other status closes the dialog
                    // without a message.
                    if (response.code() == 200) {
                        UserDataHeader userData = ParsingHelper.getInstance().userDataHeaderParsing(responseStr);
                        // The server's returned user replaces the stored record, then the
                        // navigator is told to refresh its user data before going home.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(userData.getUserData()));
                        homeNavigator.uploadUserData();
                        homeNavigator.openHomeFragment();
                    } else if (response.code() == 400) {
                        GenericResponse generic = ParsingHelper.getInstance().genericResponseParsing(responseStr);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), generic.getMessage(), getActivity());
                    } else if (response.code() == 404) {
                        GenericResponse generic = ParsingHelper.getInstance().genericResponseParsing(responseStr);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), generic.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.no_internet_connection), getActivity());
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }


    /**
     * The id and both names come from the stored user, since this screen does not edit them, while
     * the emergency fields, location and email come from the views. Location and email are sent as
     * "" when empty, and the phone number and its country code are not sent.
     */
    public HashMap<String, String> setEditProfileData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user.getId());
        map.put("fname", user.getFname());
        map.put("lname", user.getLname());
        map.put("emergency_number", tvemergency.getText().toString());
        map.put("emergency_country_code", tvCountrycodeforemergency.getText().toString());

        if (checkTextViewEmpty(etLocation)) {
            map.put("location", "");
        } else {
            map.put("location", etLocation.getText().toString());
        }
        if (!checkEditTextEmpty(etEmail)) {
            map.put("email", etEmail.getText().toString());
        } else {
            map.put("email", "");
        }
        return map;
    }

    void shareApp() {
        // The share text is referal_msg, a space, the user's referral code, a space, then
        // referal_msg1.
        String citeation = getString(R.string.referal_msg) + " " + user.getReferalCode() + " " + getString(R.string.referal_msg1);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, citeation);
        // A chooser titled with the app name lets the user pick which app sends the plain-text
        // message.
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
    }


}
