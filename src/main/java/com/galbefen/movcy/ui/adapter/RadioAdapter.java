/*
 * Binds RadioBean rows through BaseMultiItemQuickAdapter, with one layout registered for item type
 * 0. For each row, convert loads the logo and sets the name and genres. It also sets two click
 * targets: the row starts playback through TrackUtils after a report, and the menu icon opens
 * RadioOptionsDialog and then reports. The list given to the constructor goes to the base class
 * and is also kept in a field, along with the category.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.ui.fragment.RadioCountryFragment;
import com.galbefen.movcy.ui.popwindow.RadioOptionsDialog;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.TrackUtils;

import java.util.List;

public class RadioAdapter extends BaseMultiItemQuickAdapter<RadioBean, BaseViewHolder> implements View.OnClickListener {

    private Context context;
    private List<RadioBean> radios;
    private String category;

    public RadioAdapter(Context context, List<RadioBean> radios, String category) {
        // The same list object is passed to the base class and stored in radios below.
        super(radios);
        this.context = context;
        this.radios = radios;
        this.category = category;

        // Registers the row layout under item type 0, the only type this adapter maps.
        addItemType(0, R.layout.x13gradient_weakens);
    }

    private void showPopup(RadioBean item) {
        // The context is cast to Activity, so the adapter must be built with an Activity for the
        // menu to open. The callbacks below are empty, so the dialog's actions trigger nothing in
        // this adapter.
        RadioOptionsDialog radioMenuDialog = new RadioOptionsDialog((Activity) context, item, 0);
        radioMenuDialog.setCallback(new RadioOptionsDialog.RadioMenuCallback() {
            @Override
            public void onPrimaryAction() {
            }

            @Override
            public void onSecondaryAction() {
            }

            @Override
            public void onToggled(boolean enable) {
            }
        });
        radioMenuDialog.show();
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioBean item) {
        ImageView checkImageView = helper.getView(R.id.ihks);
        View tcMenu = helper.getView(R.id.igcr);

        // A missing logo shows the placeholder and sets both logo fields to "" on the bean. Any
        // exception while binding is swallowed, which can leave the texts from a recycled row.
        try {
            if (item.logo100x100 != null) {
                ImageLoader.loadUrl(context, checkImageView, item.logo100x100, R.mipmap.h18quick_backward);
            } else {
                ImageLoader.loadUrl(context, checkImageView, null, R.mipmap.h18quick_backward);
                item.logo100x100 = "";
                item.logo300x300 = "";
            }
            helper.setText(R.id.ihwp, item.radio_name);
            helper.setText(R.id.iksa, item.genres);
        } catch (Exception e) {

        }


        // Runs after the try, so the logo view is made visible even if binding failed.
        checkImageView.setVisibility(View.VISIBLE);

        // Listeners are set again on every bind, so each one holds the item bound most recently,
        // not one from an earlier use of the recycled row.
        helper.getView(R.id.irfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointReporter.reportRadioSource(3, 4, "", RadioCountryFragment.loadState);
                TrackUtils.playRadio(context, item);
            }
        });

        tcMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown first and the report is sent afterwards.
                showPopup(item);
                PointReporter.reportRadioSource(3, 5, "", RadioCountryFragment.loadState);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
}
