/*
 * Shows a cancelable dialog that lists country codes read from a bundled country.json asset and
 * narrows that list as the user types. onActivityCreated finds the list and the search field,
 * builds the adapter through setData, and then attaches a text watcher that sends each lowercased
 * search string to the adapter's filter. The adapter reports a pick through onSelectCountryCode,
 * which passes the code to the callback given to setCallback and closes the dialog. setCallback
 * must therefore be called before the user picks a country.
 */
package com.quamelix.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.quamelix.R;
import com.quamelix.adapter.CountryCodeAdapter;
import com.quamelix.interfaces.ISelectCountry;
import com.quamelix.pojo.CountryList;
import com.quamelix.utils.ParsingHelper;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * used to show country code
 * with search option
 */
public class CountryCodeDialog extends BaseDialog implements CountryCodeAdapter.GetCountryCode {

    EditText edEnterCountryCode;

    private ListView lstcountry;
    /**
     * Set only through setCallback and used when a country is picked, so it must be in place
     * before the list is shown.
     */
    private ISelectCountry callback;
    private CountryCodeAdapter adapter;
    private CountryList countryList;
    AutoCompleteTextView edAutocompleteTextView;

    public void setCallback(ISelectCountry callback) {
        this.callback = callback;
    }

    public CountryCodeDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_country, container, false);
        // FILL_HORIZONTAL gravity on the window attributes stretches the dialog across the screen
        // width.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lstcountry = (ListView) getView().findViewById(R.id.lstcountry);
        edAutocompleteTextView = (AutoCompleteTextView) getView().findViewById(R.id.edAutocompleteTextView);
        // setData runs before the watcher below is built because MyTextWatcher keeps the adapter
        // it is given when it is constructed.
        setData();

        lstcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        lstcountry.setTextFilterEnabled(true);
        edAutocompleteTextView.addTextChangedListener(new MyTextWatcher(adapter));

    }

    private void setData() {
        try {
            String jsonStringData = loadJSONFromAsset();
            // The asset text is parsed into a JSONObject and turned back into a string, so
            // malformed JSON fails here with a JSONException that is printed, and the list gets no
            // adapter.
            JSONObject jsonObject = new JSONObject(jsonStringData);
            countryList = ParsingHelper.getInstance().countryCodeParsing(jsonObject.toString());
            adapter = new CountryCodeAdapter(getActivity(), countryList.getCountries(), this);
            lstcountry.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            // The buffer is sized from available(), and the bytes are decoded as UTF-8 once the
            // stream is closed.
            InputStream is = getActivity().getAssets().open("country.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null when the asset cannot be opened or read.
            return null;
        }
        return json;
    }

    @Override
    public void onSelectCountryCode(String countryCode) {
        callback.selectCountry(countryCode);
        this.dismiss();
    }

    /**
     * Keeps its own adapter reference instead of reading the field, so it filters whichever
     * adapter existed when onActivityCreated built it.
     */
    public class MyTextWatcher implements TextWatcher {

        private CountryCodeAdapter lAdapter;

        public MyTextWatcher(CountryCodeAdapter lAdapter) {
            this.lAdapter = lAdapter;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The query is lowercased before filtering, so typing "IND" filters on "ind"; the
            // adapter's filter decides what counts as a match.
            lAdapter.getFilter().filter(s.toString().toLowerCase());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

}
