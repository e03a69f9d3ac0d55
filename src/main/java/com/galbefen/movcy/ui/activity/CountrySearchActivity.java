/*
 * Shows a searchable list of radio countries. On creation it wires the views and the search box,
 * then requests the country list from the network. A successful response is appended to
 * allCountries, which the adapter displays. Each edit to the search box filters allCountries by a
 * case-insensitive substring of country_name into filteredCountries and shows that list instead. A
 * failed request shows the retry button.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.List;

public class CountrySearchActivity extends BaseActivity {

    /**
     * Created in init() and used by both the load callback and the filter, so init() must run
     * before loadCountries().
     */
    private RadioCountryAdapter adapter;

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ifkn)
    View ly_search;
    @BindView(R.id.ikwi)
    ClearEditText et_search;
    @BindView(R.id.ifsg)
    View iv_back;
    /**
     * Master list. It is filled only by a successful load, and the adapter is handed this same
     * object, so appending to it changes what the adapter shows once it is notified.
     */
    private List<RadioCountryData.RadioCountryBean1> allCountries = new ArrayList<>();

    public static String relatedActivityName = "com.galbefen.movcy.ui.activity.Ajov";
    @Override
    protected int getLayoutId() {
        return R.layout.x0sublimer_error;
    }

    @Override
    protected void setViewText() {
        et_search.setHint(StringResources.getInstance().getString(490));
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        loadCountries();
    }

    private void init() {
        et_search.setVisibility(View.VISIBLE);
        // Waits 1000 ms before opening the keyboard, so it opens about a second after creation and
        // not as soon as the screen appears.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AppContext.showKeyboard(CountrySearchActivity.this, et_search);
            }
        }, 1000);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadioCountryAdapter(this);
        // The adapter starts with the still-empty master list, so the list shows nothing until the
        // request succeeds.
        adapter.setData(allCountries);
        recyclerView.setAdapter(adapter);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.setOnCancelClickListener(new ClearEditText.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Setting the text to empty fires afterTextChanged, which restores the full list.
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
                // Filters again after every edit, including the clear from the cancel button.
                filterCountries(s.toString());
            }
        });
    }
    /**
     * Reused for every query. It is cleared before each filter, and its contents remain shown by
     * the adapter until the next edit.
     */
    List<RadioCountryData.RadioCountryBean1> filteredCountries = new ArrayList<>();
    private void filterCountries(String query) {
        // An empty query restores the master list without touching filteredCountries.
        if (query == null || query.length() < 1) {
            adapter.setData(allCountries);
            adapter.notifyDataSetChanged();
            return;
        }

        filteredCountries.clear();
        // Both sides are lowercased, so the query "IN" becomes "in" and matches both "India" and
        // "Argentina".
        String lowerCaseQuery = query.toLowerCase();

        for (int i = 0; i < allCountries.size(); i++) {
            RadioCountryData.RadioCountryBean1 country = allCountries.get(i);
            if (country.country_name.toLowerCase().contains(lowerCaseQuery)) {
                filteredCountries.add(country);
            }
        }

        adapter.setData(filteredCountries);
        adapter.notifyDataSetChanged();
    }

    private void loadCountries() {
        // Hides the retry button while the request runs. onFailed shows it again.
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);

        MovieDataManager.fetchRadioCountry(new ApiCallback3() {
            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
                // Guards against the button field having been cleared if the callback arrives
                // after the views are released.
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog();
                RadioCountryData result = JsonUtils.fromJson2(data, RadioCountryData.class);
                if (result == null || result.data == null) {
                    onFailed(code, data);
                    return;
                }
                // Appends the response to the master list the adapter already holds, then
                // refreshes the display.
                allCountries.addAll(result.data);
                adapter.setData(allCountries);
                adapter.notifyDataSetChanged();
            }
        });
    }


}
