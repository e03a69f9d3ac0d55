/*
 * Binds FolderInfo entries into rows of a BaseAdapter list, showing each folder's name, a
 * shortened path and a formatted song count, with a checkbox whose state mirrors
 * FolderInfo.isCheck. Checkbox changes and taps on the row area go out through two optional
 * listener interfaces that callers install with the setters; while a listener is null its event is
 * dropped. setCheckVisibility stores one visibility that every later bind applies to each
 * checkbox, so rows already on screen change only when they are bound again.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.FolderInfo;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class FolderAdapter extends BaseAdapter<FolderInfo> {
    private FolderCheckListener mCheckListener;
    private FolderClickListener mClickListener;
    private int checkVisibility = View.VISIBLE;

    public FolderAdapter(Context context, List<FolderInfo> datas) {
        super(context, R.layout.z1fatigue_conspired, datas);
    }

    @Override
    public void convert(ViewHolder holder, final FolderInfo fileInfo, final int position) {
        String folderPath = fileInfo.getFolderPath();
        // The path is cut at the first "/0" and only the part after it is shown:
        // "/storage/emulated/0/Movies" splits into "/storage/emulated" and "/Movies", so the row
        // reads "/Movies". A path ending in "/0" leaves an empty second part, and then the full
        // path is kept.
        if (!TextUtils.isEmpty(folderPath) && folderPath.contains("/0")) {
            String[] s = folderPath.split("/0", 2);
            if (s.length > 1 && s[1].length() > 0) {
                folderPath = s[1];
            }
        }
        // Appending "" turns a null folder name into the text "null" instead of passing null to
        // the view.
        holder.setText(R.id.ihwp, fileInfo.getFolderName() + "");
        holder.setText(R.id.iabo, folderPath);
        holder.setText(R.id.ieoc, String.format(StringResources.getInstance().getString(642), fileInfo.getSongCount() + ""));
        CheckBox checkBox = holder.getView(R.id.ibjv);
        checkBox.setVisibility(checkVisibility);
        // The old listener is cleared before the state is set, so a recycled checkbox does not
        // report this change to the listener left over from the previous binding.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(fileInfo.isCheck());
        // position and fileInfo are captured when the row is bound, so the listener reports the
        // values of that binding, not of a later one.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckListener != null) {
                    mCheckListener.onCheckChanged(position, fileInfo, isChecked);
                }
            }
        });
        holder.setOnClickListener(R.id.ibjv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.setOnClickListener(R.id.icxq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(position, fileInfo);
                }
            }
        });
    }

    public void setCheckListener(FolderCheckListener checkListener) {
        this.mCheckListener = checkListener;
    }

    public void setClickListener(FolderClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setCheckVisibility(int visibility) {
        checkVisibility = visibility;
    }

    public interface FolderCheckListener {
        void onCheckChanged(int position, FolderInfo folderInfo, boolean isChecked);
    }

    public interface FolderClickListener {
        void onItemClick(int position, FolderInfo folderInfo);
    }
}
