/*
 * Shows one list of place rows and hands the tapped row's result string back to the caller. The
 * titles and results lists stay the same length, so a tapped position picks its result string.
 * favouriteCount marks where the search rows begin. Favourites are read once in onCreate. Each
 * search, started from the keyboard's search action or the search icon, sends one GET with a
 * spinner shown. The reply then replaces only the rows after the favourites and refreshes the
 * adapter.
 */
package com.quamelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.dao.CommonImplementation;
import com.quamelix.database.DBHandler;
import com.quamelix.dialog.AlertUtils;
import com.quamelix.interfaces.OnTaskComplete;
import com.quamelix.utils.DebugLog;
import com.quamelix.utils.SnackBarAlert;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Place picker started for a result (request code 111) by HomeFragment and ViewProfileFragment.
 * It lists the saved favourite places, then the places found for the typed text. A tap returns
 * the "result" extra: latitude, longitude, -, city, -, -, country, address joined with ",,,".
 */
public class LocationSearchActivity extends BaseActivity {
    EditText etSearch;
    ImageView imageViewSearch, imageViewBack;
    TextView toolBarTitle;
    ListView listViewPlaces;
    /**
     * Row texts shown in the list, and for each row its result string (null when the row has no
     * position, such as the empty home/work placeholders).
     */
    List<String> titles = new ArrayList<>();
    List<String> results = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Number of rows added by loadFavouritePlaces; searchPlaces clears only positions from this
     * index on, so the favourites are never removed.
     */
    int favouriteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_search_layout);
        etSearch = (EditText) findViewById(R.id.et_search);
        imageViewSearch = (ImageView) findViewById(R.id.imageViewSearch);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        toolBarTitle = (TextView) findViewById(R.id.toolBarTitle);
        listViewPlaces = (ListView) findViewById(R.id.listViewPlaces);
        toolBarTitle.setText(R.string.location_search_title);

        loadFavouritePlaces();
        // The adapter is built over the titles list itself, so the in-place changes in
        // searchPlaces only need notifyDataSetChanged to show.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listViewPlaces.setAdapter(adapter);
        listViewPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Favourites with no latitude or longitude have a null result, so tapping them
                // does nothing and the activity stays open.
                if (results.get(position) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", results.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPlaces();
                    return true;
                }
                return false;
            }
        });
        imageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPlaces();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Favourite rows from the local table: the label, then latitude, longitude, address, city and
     * country by column name.
     */
    private void loadFavouritePlaces() {
        Cursor cursor = new DBHandler(this).getPlaces();
        try {
            while (cursor.moveToNext()) {
                String label = column(cursor, DBHandler.KEY_NAME);
                String latitude = column(cursor, DBHandler.KEY_LATITUDE);
                String longitude = column(cursor, DBHandler.KEY_LONGITUDE);
                String address = column(cursor, DBHandler.KEY_ADDRESS);
                // For example, label "Home" with address "" gives the title "Home", and with
                // address "12 Main St" gives "Home\n12 Main St".
                titles.add(address.equals("") ? label : label + "\n" + address);
                // A null is still added here so that results stays index-aligned with titles.
                if (latitude.equals("") || longitude.equals("")) {
                    results.add(null);
                } else {
                    results.add(buildResult(latitude, longitude, column(cursor, DBHandler.KEY_CITY), column(cursor, DBHandler.KEY_COUNTRY), address.equals("") ? label : address));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if a column read throws.
            cursor.close();
        }
        // Counted only after the loop, when all favourite rows are in titles.
        favouriteCount = titles.size();
    }

    private String column(Cursor cursor, String name) {
        // A missing column (index -1) and an SQL NULL both come back as "". Callers can then test
        // with equals("") and never get null.
        int index = cursor.getColumnIndex(name);
        String value = index < 0 ? null : cursor.getString(index);
        return value == null ? "" : value;
    }

    /**
     * Indices 0 latitude, 1 longitude, 3 city, 6 country and 7 address are read by the callers;
     * the others are "-".
     */
    private String buildResult(String latitude, String longitude, String city, String country, String address) {
        // For example, ("24.7", "46.6", "City", "Country", "Road 5") gives
        // "24.7,,,46.6,,,-,,,City,,,-,,,-,,,Country,,,Road 5". Splitting that on ",,," puts
        // latitude at 0, longitude at 1, city at 3, country at 6 and address at 7.
        return latitude + ",,," + longitude + ",,,-,,," + city + ",,,-,,,-,,," + country + ",,," + address;
    }

    private void searchPlaces() {
        closeKeyboard(this);
        // A true from checkEdittextEmpty ends the search before any request is made.
        if (checkEdittextEmpty(etSearch)) {
            return;
        }
        String url;
        try {
            // The typed text is trimmed and URL-encoded as UTF-8, so spaces and non-ASCII letters
            // fit in the query string; "main st" becomes "main+st".
            url = getString(R.string.place_search_url) + "?query=" + URLEncoder.encode(etSearch.getText().toString().trim(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(this);
        CommonImplementation.getInstance().doGetLocation(new HashMap<String, String>(), url, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccessful) {
                AlertUtils.dismissDialog();
                try {
                    // The body is read once here, which consumes it; the later checks use only
                    // data and the status code.
                    String data = response.body().string();
                    DebugLog.e("places " + data + response.code());
                    // Earlier search rows are replaced; the favourites stay on top.
                    titles.subList(favouriteCount, titles.size()).clear();
                    // Cleared together with titles so both lists keep the same length.
                    results.subList(favouriteCount, results.size()).clear();
                    // Any status other than 200 gives null places, handled like an empty reply. A
                    // body that is not a JSON object raises JSONException, which the catch below
                    // takes.
                    JSONArray places = response.code() == 200 ? new JSONObject(data).optJSONArray("results") : null;
                    if (places != null) {
                        for (int i = 0; i < places.length(); i++) {
                            JSONObject place = places.getJSONObject(i);
                            String name = place.optString("name");
                            String address = place.optString("address");
                            titles.add(name + "\n" + address);
                            // lat and lng are required, and getString throws JSONException when
                            // either is missing. name, address, city and country fall back to ""
                            // through optString.
                            results.add(buildResult(place.getString("lat"), place.getString("lng"), place.optString("city"), place.optString("country"), address.equals("") ? name : address));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The no-result message is shown both for a non-200 reply and for an empty
                    // "results" array.
                    if (places == null || places.length() == 0) {
                        SnackBarAlert.createSnackBarErrorMessage(listViewPlaces, getString(R.string.location_search_no_result), LocationSearchActivity.this);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A transport failure only closes the spinner; the list keeps its current rows.
                AlertUtils.dismissDialog();
            }
        });
    }
}
