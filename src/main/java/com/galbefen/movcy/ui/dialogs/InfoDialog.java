/*
 * A dialog that shows a title, HTML content and an action label, all given to the constructor.
 * initViews sets a localized default label, and onCreate then overwrites it with goText. The
 * action view calls the optional ActionListener and then dismisses; the close icon only dismisses.
 */
package com.galbefen.movcy.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.util.StringResources;

/**
 * 信息弹窗
 */
public class InfoDialog extends BaseDialog {

    /**
     * The constructor fills these; onCreate shows them only after the views are bound.
     */
    String title, content, goText;
    ActionListener listener;

    public InfoDialog(Context context, String title, String content, String goText) {
        super(context);
        this.title = title;
        this.content = content;
        this.goText = goText;
    }

    @Override
    public void initViews() {
        // The default label is replaced in onCreate by goText.
        tvGo.setText(StringResources.getInstance().getString(210));
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Concatenating with an empty string turns a null title into the literal text "null"
        // instead of throwing.
        tvTitle.setText(title + "");
        // content is parsed as HTML, so markup like tags in it is rendered; a null content shows
        // as "null".
        tvContent.setText(Html.fromHtml(content + ""));

        // A null goText leaves the label empty, because TextView shows null as empty text.
        tvGo.setText(goText);
    }


    @OnClick({R.id.iplb, R.id.iqqi})
    public void onclickListener(View view) {
        // Both bound views share this handler, so it branches on the clicked view's id; other ids
        // do nothing.
        switch (view.getId()) {
            case R.id.iplb://跳转
                if (listener != null) {
                    listener.onAction();
                }
                dismiss();
                break;
            case R.id.iqqi://关闭
                dismiss();
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.r21tracking_magnify;
    }


    /**
     * 点击跳转的监听
     */
    public interface ActionListener {
        void onAction();

    }

    @BindView(R.id.ihwp)
    TextView tvTitle;
    @BindView(R.id.ikcr)
    TextView tvContent;
    @BindView(R.id.iplb)
    TextView tvGo;
    @BindView(R.id.iqqi)
    ImageView ivClose;

}
