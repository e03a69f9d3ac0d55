package com.galbefen.movcy.ui.dialogs;

import android.content.Context;

/**
 * The older dialog base of GenderDialog, GetFreeDialog, InstagramShareDialog and SubtitleDialog:
 * BaseDialog's layout, binding and disposables, with the texts set in refreshLabels once the views
 * are bound.
 */
public abstract class OldBaseDialog extends BaseDialog {

    public OldBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        refreshLabels();
    }

    public abstract void refreshLabels();
}
