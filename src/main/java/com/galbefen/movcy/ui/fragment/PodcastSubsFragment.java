/*
 * Shows the user's podcast subscriptions in a ListView and opens a podcast's detail on tap.
 * loadPodcastSubs fetches the list from the repository on an IO thread and builds a new adapter on
 * the main thread each time a list arrives. It runs when the view is created and again whenever an
 * RxBus PodcastSubUpdatedEvent arrives. mLoadSubscription holds only the latest load, which is
 * cancelled before a new one starts and when the view is destroyed.
 */
package com.galbefen.movcy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.event.PodcastSubUpdatedEvent;
import com.galbefen.movcy.ui.adapter.PodcastListAdapter;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.AppUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PodcastSubsFragment extends SubscriptionBaseFragment {

    @BindView(R.id.ihzp)
    ListView mListView;

    /**
     * The latest repository load; null until the first call to loadPodcastSubs.
     */
    private Subscription mLoadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.l13session_guide;
    }

    @Override
    protected void initViews() {
    }

    private void showSubscriptions(final List<PodcastSub> podcastList) {
        // A new adapter is built for each list, and the click listener reads positions from that
        // same list, so rows and clicks match.
        final PodcastListAdapter adapter = new PodcastListAdapter(getContext(), podcastList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PodcastSub podcastSub = podcastList.get(position);
                if (podcastSub != null) {
                    // Marks the subscription by its id, turned into a string, and its name before
                    // opening the detail screen. The rows are then redrawn.
                    AppUtils.insertRedPoint(podcastSub.id + "", podcastSub.name, true, false);
                    UIHelper.openPodcastDetail(getActivity(), podcastSub.url, podcastSub.authorname, podcastSub.id, podcastSub.name, "",
                            podcastSub.cover, true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected Subscription createSubscription() {
        // Bus events are handled on the main thread. Only PodcastSubUpdatedEvent triggers a
        // reload, and other events pass through unused.
        Subscription subscription = RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof PodcastSubUpdatedEvent) {
                            loadPodcastSubs();
                        }
                    }
                })
                .subscribe(RxBus.createSubscriber());
        return subscription;
    }

    public void loadPodcastSubs() {
        // Cancelling the previous load keeps an older result from replacing a newer one in the
        // list.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        mLoadSubscription = AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PodcastSub>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<PodcastSub> podcastList) {
                        if (podcastList != null && podcastList.size() >= 0) {
                            showSubscriptions(podcastList);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPodcastSubs();
    }

    @Override
    public void onDestroyView() {
        // Stopping the load before the view goes keeps a late result from reaching mListView after
        // it is unbound.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

}
