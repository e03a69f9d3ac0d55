/*
 * The category picker: it lays out the categories that the content server serves, marks the one
 * that came in, and a finger on a category's name returns that category.
 */
package com.galbefen.movcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CategoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryPickActivityTest {

    @Test
    public void theTappedCategoryComesBack() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
        ServerTexts.load();
        // the server serves seven categories: six fill the header row, Workout (id 23) the next row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryPickActivity.class)
                .putExtra(CategoryResponse.DataBean.class.getSimpleName(), 23);
        CategoryPickActivity activity = Robolectric.buildActivity(CategoryPickActivity.class, intent).setup().get();
        ServerTexts.waitFor(() -> ServerTexts.shows(activity.recyclerView, "Workout"));
        View row = (View) ServerTexts.find(activity.recyclerView, "Workout").getParent();
        assertTrue(row.findViewById(R.id.ipll).isShown());

        ServerTexts.touch(activity.getWindow(), ServerTexts.find(activity.recyclerView, "Rock"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CategoryResponse.DataBean picked = (CategoryResponse.DataBean) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CategoryResponse.DataBean.class.getSimpleName());
        assertEquals("Rock", picked.getName());
    }
}
