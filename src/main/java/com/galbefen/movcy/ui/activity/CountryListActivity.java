/*
 * Screen that shows a three-column grid of GenreBean entries fetched for a country, with a back
 * control and a retry button. onCreate reads the data type, title and page from the intent, builds
 * the grid, then starts the load. The network callback fills the shared countries list and
 * refreshes the adapter. The country code comes from the cached radio-country JSON when it parses,
 * and from the device otherwise.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.GenreBean;
import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.RadioCountryResponse;
import com.galbefen.movcy.ui.adapter.GenreGridAdapter;
import com.galbefen.movcy.ui.fragment.HomeFragment;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseActivity {
    @BindView(R.id.ifsg)
    View iv_back;
    @BindView(R.id.igke)
    Button btnRetry;
    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    private int dataType;
    private int page;
    private String title;
    private GenreGridAdapter adapter;
    /**
     * Backing list given to the adapter. It is only ever appended to and never cleared.
     */
    private List<GenreBean> countries = new ArrayList<>();

    private void loadCountries() {
        showProgressDialog(0);
        btnRetry.setVisibility(View.GONE);
        // Reads the cached JSON stored under the RADIO_COUNTRY_INFO key.
        String cachedCountry = (String) CacheUtils.getCache(this, "RADIO_COUNTRY_INFO", "");
        RadioCountryResponse.RadioCountryBean1 radioCountryBean =
                JsonUtils.fromJson2(cachedCountry, RadioCountryResponse.RadioCountryBean1.class);
        // A non-null parsed bean wins even if its country_code field is empty. Only a null result
        // from fromJson2 falls back to ScreenUtils.
        String countryCode = radioCountryBean != null ? radioCountryBean.country_code : ScreenUtils.getCountryCode(AppContext.getContext());
        // The value sent to the server is dataType minus one, so the intent's default of 0 sends
        // -1.
        MovieDataManager.fetchRadioGenresTopic(dataType - 1, countryCode, new ApiCallback3() {
            @Override
            public void onFailed(int code, String error) {
                dismissProgressDialog();
                // The null check guards against the callback running when btnRetry is no longer
                // set.
                if (btnRetry != null) btnRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String response) {
                dismissProgressDialog();
                GenreListResponse genresTopic = JsonUtils.fromJson2(response, GenreListResponse.class);
                if (genresTopic == null || genresTopic.data == null) {
                    onFailed(code, response);
                    return;
                }
                // Results are appended to the existing list, so a second successful load would
                // show every entry twice.
                countries.addAll(genresTopic.data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The same title and page values from the intent are handed to the adapter.
        adapter = new GenreGridAdapter(this);
        adapter.setData(countries);
        adapter.setTitle(title);
        adapter.setPage(page);
        recyclerView.setAdapter(adapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting happens only through this back control; within this class, leaving the
                // screen any other way sends no country report.
                PointReporter.reportPageCountry(page, HomeFragment.countryCode, title, 2, "");
                finish();
            }
        });
        tv_title.setText(title);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5mine_incense;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras give dataType 0, page 0 and a null title, which the adapter and the title
        // view then receive.
        dataType = intent.getIntExtra("mordataType", 0);
        title = intent.getStringExtra("mordataTitle");
        page = intent.getIntExtra("morPage", 0);
        // initViews must run before loadCountries, because the load callback calls
        // notifyDataSetChanged on the adapter created there.
        initViews();
        loadCountries();
        PointReporter.reportPageName(page, title, HomeFragment.countryCode);
    }
}
