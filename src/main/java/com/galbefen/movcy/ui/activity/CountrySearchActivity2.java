/*
 * Lists radio countries and narrows the list as the user types. onCreate sets up the list and the
 * back, clear and retry handlers, then requests the countries. On success they are appended to
 * allCountries and shown; on failure a retry button appears that runs the request again. Each edit
 * calls filterCountries, which shows either the full list or the case-insensitive substring
 * matches held in filteredCountries.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.RadioCountryData;
import com.galbefen.movcy.ui.adapter.RadioCountryAdapter;
import com.galbefen.movcy.ui.widget.ClearEditText;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class CountrySearchActivity2 extends BaseActivity {

    public static String TAG = "com.galbefen.movcy.ui.activity.Ajov";

    @BindView(R.id.ikca)
    RecyclerView recyclerView;


    private RadioCountryAdapter countryAdapter;

    @BindView(R.id.igke)
    Button btnRetry;


    @BindView(R.id.ikwi)
    ClearEditText et_search;

    @BindView(R.id.ifsg)
    View iv_back;

    @BindView(R.id.ifkn)
    View ly_search;

    /**
     * Holds every country received; the adapter is pointed back at this list whenever the search
     * text is empty.
     */
    private List<RadioCountryData.RadioCountryBean1> allCountries = new ArrayList<RadioCountryData.RadioCountryBean1>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        loadCountries();
        PointReporter.reportCountryPageShow();
    }

    private void setupViews() {
        et_search.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        countryAdapter = new RadioCountryAdapter(this);
        countryAdapter.setData(allCountries);
        recyclerView.setAdapter(countryAdapter);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the exit before closing the page.
                PointReporter.reportCountryKid(1, "");
                finish();
            }
        });



        // Clearing the text fires afterTextChanged, which restores the full list.
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                et_search.setText("");
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sText = s.toString();
                // Runs after every edit, including the clearing one, so the shown list always
                // follows the current text.
                filterCountries(sText);
            }
        });
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });
    }

    /**
     * Shows a progress dialog and hides retry while the request is pending; both callbacks dismiss
     * the dialog.
     */
    private void loadCountries() {
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        MovieDataManager.fetchRadioCountry(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                // The null check covers a failure callback arriving after the views were unbound.
                if (null != btnRetry) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                dismissProgressDialog();
                RadioCountryData countries = JsonUtils.fromJson2(body, RadioCountryData.class);

                // Appends to allCountries and shows the whole list, whatever filter text is
                // currently typed.
                allCountries.addAll(countries.data);
                countryAdapter.setData(allCountries);
                countryAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Reused for every filter: cleared, refilled and handed to the adapter as the shown list.
     */
    List<RadioCountryData.RadioCountryBean1> filteredCountries = new ArrayList<RadioCountryData.RadioCountryBean1>();


    /**
     * Filter radio countries
     */
    private void filterCountries(String query) {
        // Null or empty text shows all countries and leaves filteredCountries untouched.
        if (query == null || query.length() < 1) {
            countryAdapter.setData(allCountries);
            countryAdapter.notifyDataSetChanged();
            return;
        }

        filteredCountries.clear();
        String lowerQuery = query.toLowerCase();


        // Example: the query "In" becomes "in" and keeps "India" and "Argentina" but drops "Peru".
        for (int ari = 0; ari < allCountries.size(); ari++) {
            RadioCountryData.RadioCountryBean1 country = allCountries.get(ari);
            String name = country.country_name;
            String lowerName = name.toLowerCase();
            if (lowerName.contains(lowerQuery)) {
                filteredCountries.add(country);
            }
        }

        countryAdapter.setData(filteredCountries);
        countryAdapter.notifyDataSetChanged();
    }


    @Override
    protected void setViewText() {
        // Sets the localized search hint.
        et_search.setHint(StringResources.getInstance().getString(490));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x0sublimer_error;
    }

    @Override
    protected String pageName() {
        return null;
    }

}
