/*
 * Base of the fragments that work through a presenter: the presenter is created (with the fragment
 * as its view) in onCreate and detached in onDestroy; the layout that getLayoutId names is bound with
 * ButterKnife and laid under a StateView that showProgress/hideProgress and the screens switch.
 * onLazyLoad runs once per view, when the page is first visible to the user.
 */
package com.galbefen.movcy.mvp.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbefen.movcy.presenter.BasePresenter;
import com.galbefen.movcy.ui.widget.stateview.StateView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;
    protected FragmentActivity activity;
    protected StateView stateView;
    private Unbinder unbinder;
    private boolean lazyLoaded;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, content);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content);
        stateView = new StateView(inflater.getContext());
        stateView.setOnRetryClickListener(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        });
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        onPresenterReady();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void onPresenterReady() {
    }

    protected void loadData() {
    }

    /** Runs when a retry is asked for (the state view's retry, or a refresh event). */
    protected void reloadData() {
        loadData();
    }

    protected void onLazyLoad() {
    }

    protected void stopLoading() {
    }

    protected boolean isFragmentAlive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * The views map showLoading here, which their presenters call when the work ends (see
     * FavVideoPresenter): the loading cover goes, an empty or retry state stays.
     */
    protected void showProgress() {
        if (stateView != null) {
            stateView.hideLoading();
        }
    }

    /** The views map hideLoading here, called when the work starts; state 0 shows the loading cover. */
    protected void hideProgress(int state) {
        if (stateView != null && state == 0) {
            stateView.showLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
