/*
 * The category picker that UIHelper.openCategoryPickForResult opens for a result: the categories
 * of DataSource.getCategory laid out by CategoryTagAdapter, the one whose id came in the extra
 * (named after CategoryResponse.DataBean) highlighted. A tap returns the chosen category under the
 * same name and closes the screen.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.CategoryResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.CategoryTagAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryPickActivity extends AppCompatActivity {
    /**
     * The extra name for both directions: the int id of the category to highlight comes in under
     * it, and the chosen DataBean goes back under it.
     */
    private static final String KEY = CategoryResponse.DataBean.class.getSimpleName();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code and becomes the whole content view, so no layout file is
        // involved.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // -1 when the caller passed no id; the adapter gets it as selectedId like any other value.
        final int selectedId = getIntent().getIntExtra(KEY, -1);
        DataSource.getCategory(new ICallback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                super.onResponse(call, response);
                // A missing body or data leaves the list empty and the screen open, so the user
                // can only leave with back.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                CategoryTagAdapter adapter = new CategoryTagAdapter(CategoryPickActivity.this,
                        response.body().getData(), selectedId);
                adapter.setOnItemClickListener(new CategoryTagAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, CategoryResponse.DataBean category, int position) {
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the category; leaving with back gives the default canceled result
                        // instead.
                        setResult(RESULT_OK, new Intent().putExtra(KEY, category));
                        finish();
                    }
                });
                // The adapter is attached only once the response arrives, so the list stays blank
                // while the request runs.
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
