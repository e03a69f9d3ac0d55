/*
 * Ties RxJava subscriptions to the fragment's view lifetime. After the view is created, whatever
 * createSubscription returns is added. When the view is destroyed, every collected subscription is
 * unsubscribed. clear() keeps the composite usable, so a recreated view can add again.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbefen.movcy.base.BaseFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class SubscriptionBaseFragment extends BaseFragment {

    private CompositeSubscription subscriptions;

    /**
     * Null is ignored, which is what happens with the default createSubscription; the composite is
     * created on the first non-null add.
     */
    protected void addSubscription(Subscription s) {
        if (s==null){
            return;
        }
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(createSubscription());
    }

    /**
     * Subclasses override this to return work that should end with the view; the default returns
     * null, which adds nothing.
     */
    protected Subscription createSubscription(){
        return  null;
    }
}
