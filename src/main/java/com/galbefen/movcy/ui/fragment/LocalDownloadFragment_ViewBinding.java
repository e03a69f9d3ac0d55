/*
 * Connects LocalDownloadFragment's bound fields and click methods to views in its inflated layout,
 * and clears those links again in unbind. The constructor looks up each required view by id,
 * stores it in the target field and attaches debounced click listeners. The edit and shuffle views
 * both go to onClickEditAll, which tells them apart by view id; the delete view goes to
 * onClickDeleteChoose. The clickable views are kept in fields so that unbind can remove their
 * listeners, and unbind may succeed only once.
 */
package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;

public class LocalDownloadFragment_ViewBinding implements Unbinder {

    private LocalDownloadFragment target;

    private View btnEditAllView;
    private View btnDeleteChooseView;
    private View shuffleAllView;

    @UiThread
    public LocalDownloadFragment_ViewBinding(final LocalDownloadFragment target, View source) {
        this.target = target;

        // Throws with a message naming the field if the id is missing or the view is not an
        // IRecyclerView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.ihzp, "field 'listView'", IRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ipfj, "field 'btnEditAll' and method 'onClickEditAll'");
        target.btnEditAll = Utils.castView(view, R.id.ipfj, "field 'btnEditAll'", TextView.class);
        btnEditAllView = view;
        // The debouncing listener drops a click that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditAll(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.iqrs, "field 'btnDeleteChoose' and method 'onClickDeleteChoose'");
        target.btnDeleteChoose = Utils.castView(view, R.id.iqrs, "field 'btnDeleteChoose'", TextView.class);
        btnDeleteChooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteChoose();
            }
        });

        target.tv_sh_all = Utils.findRequiredViewAsType(source, R.id.ipcp, "field 'tv_sh_all'", TextView.class);

        // Shuffle shares onClickEditAll with the edit button; the method switches on the view id.
        view = Utils.findRequiredView(source, R.id.irrq, "field 'shuffleAll' and method 'onClickEditAll'");
        target.shuffleAll = view;
        shuffleAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditAll(v);

            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LocalDownloadFragment target = this.target;
        // A second unbind throws, because the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;

        target.btnEditAll = null;
        target.btnDeleteChoose = null;
        target.tv_sh_all = null;
        target.shuffleAll = null;

        // Removing the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        btnEditAllView.setOnClickListener(null);
        btnEditAllView = null;
        btnDeleteChooseView.setOnClickListener(null);
        btnDeleteChooseView = null;
        shuffleAllView.setOnClickListener(null);
        shuffleAllView = null;
    }
}
