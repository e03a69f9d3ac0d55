/*
 * Collects a feedback description and a contact email, fills the description from the hosting
 * activity's intent, and sends both with a feedback type through DataSource. onViewCreated reads
 * the intent extras "text" and "fb_type" before the submit button can be tapped, so feedbackType
 * is set by the time onViewClicked sends it. On submit, the code checks both fields, starts the
 * asynchronous request and finishes the activity without waiting. The callback then only logs and
 * shows toasts, using application-level helpers instead of this fragment's context.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.FeedbackResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackFragment extends BaseFragment {


    @BindView(R.id.iqzh)
    TextView tv_remove_ads;
    /**
     * Feedback category sent with the request. It is 0 when the intent has no "fb_type" extra, and
     * stays 0 if getIntent() returns null.
     */
    private int feedbackType;
    @BindView(R.id.ipyi)
    EditText mEtDesc;
    @BindView(R.id.ihyc)
    EditText mEtEmail;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("text");
            feedbackType = intent.getIntExtra("fb_type", 0);
            // A null or empty "text" extra leaves the description field as the layout inflated it.
            if (!TextUtils.isEmpty(text)) {
                mEtDesc.setText(text);
            }

        }
        initData();
    }

    private void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.j25admirer_period;
    }

    @Override
    protected void initViews() {
    }


    @OnClick(R.id.iaxv)
    public void onViewClicked() {
        String email = "" + mEtEmail.getText().toString();
        String desc = "" + mEtDesc.getText().toString();
        // Emptiness is tested on the Editable itself, and the description is tested first. With
        // both fields empty, only the advice prompt is shown and no request is made.
        if (TextUtils.isEmpty(mEtDesc.getText())) {
            ToastUtil.showToast(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }
        if (TextUtils.isEmpty(mEtEmail.getText())) {
            ToastUtil.showToast(getContext(), getString(R.string.please_enter_your_email));
            return;
        }
        // The request runs asynchronously. Its callbacks show toasts through AppContext and
        // ToastUtils rather than getContext(), so they do not depend on this fragment's context.
        DataSource.onFeedBackNew(feedbackType, email, desc, new ICallback<FeedbackResponse>() {
            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtil3.log("feedback failed");
                ToastUtils.showShort(AppContext.getString(R.string.submit_feedback_failed));
            }

            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                super.onResponse(call, response);
                // Success needs both a parsed body and a status of 200 inside that body. A body
                // with any other status shows no message at all.
                if (response.body() != null && response.body().getStatus() == 200) {
                    LogUtil3.log("feedback success");
                    ToastUtils.showShort(AppContext.getString(R.string.submit_feedback));
                }
            }
        });

        // Finishing does not wait for the callback, so the success or failure toast appears after
        // the screen has closed.
        getActivity().finish();
    }
}
