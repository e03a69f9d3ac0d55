/*
 * Backs an expandable list of download groups whose rows are files, and keeps a checked flag for
 * each row so the user can pick files in bulk. The selection lives in checkedStates, keyed by
 * group index and then child index. The constructor and resetSelection fill it with false, the
 * group checkbox overwrites a whole group, and each child checkbox writes one entry through
 * setChildChecked. Checkboxes show only while choiceMode is on, and setChoiceMode rebinds every
 * row. getSelectedFiles and getSelectedItems map the true flags back to entries of groups, so the
 * flags only point at the right items while the list keeps the order it had when they were set.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChooseFileAdapter extends BaseExpandableListAdapter {
    /**
     * Prefixed to each log line this adapter writes.
     */
    public final static String TAG = "Absz";
    private List<DownloadGroup> groups;
    private Context context;
    private boolean choiceMode = false;
    /**
     * The outer key is the group position and the inner key is the child position; a missing entry
     * reads as unchecked. Keys are positions, not item identities, so inserting or removing an
     * item in groups shifts which item a stored flag refers to.
     */
    private Map<Integer, HashMap<Integer, Boolean>> checkedStates = new HashMap<>();
    /**
     * Receives clicks on group header labels; while it is null those clicks do nothing.
     */
    private ChooseFileAdapter.OnItemActionListener listener;

    /**
     * groups must not be null here because its size is read at once; null entries in it are
     * allowed and get no state map.
     */
    public ChooseFileAdapter(Context context, List<DownloadGroup> groups) {
        this.context = context;
        this.groups = groups;
        // init checked states
        for (int i = 0; i < groups.size(); i++) {
            if (null != groups.get(i)) {
                List<DownloadItem> items = groups.get(i).getDvbList();
                HashMap<Integer, Boolean> childStates = new HashMap<>();
                if (null != items) {
                    for (int j = 0; j < items.size(); j++) {
                        childStates.put(j, false);
                    }
                }
                checkedStates.put(i, childStates);
            }
        }
    }

    /**
     * Returns false for any group or child with no stored flag, so rows added after the last reset
     * read as unchecked.
     */
    private boolean isChildChecked(int group, int child) {
        if (checkedStates.containsKey(group)) {
            HashMap<Integer, Boolean> map = checkedStates.get(group);
            if (map.containsKey(child)) {
                return map.get(child);
            }
        }
        return false;
    }

    /**
     * size is the group's current child count. A group counts as checked only when it has at least
     * one child and every index below size is flagged true. For example, size 3 with flags
     * {0:true, 1:true} gives false because index 2 has no flag, and size 0 gives false.
     */
    private boolean isGroupChecked(int group, int size) {
        for (int c = 0; c < size; c++) {
            if (!isChildChecked(group, c)) {
                return false;
            }
        }
        return size > 0;
    }

    /**
     * Writes one child's flag and creates the group's map if it has none, as for a group that was
     * null when the states were built.
     */
    private void setChildChecked(int group, int child, boolean checked) {
        if (checkedStates.containsKey(group)) {
            HashMap<Integer, Boolean> map = checkedStates.get(group);
            map.put(child, checked);
            checkedStates.put(group, map);
            LogUtil3.log(TAG + "===croup=" + group + "==child==" + child + "=have=choose=" + checked);
        } else {
            HashMap<Integer, Boolean> map = new HashMap<>();
            map.put(child, checked);
            checkedStates.put(group, map);
            LogUtil3.log(TAG + "===croup=" + group + "==child==" + child + "=no=choose=" + checked);
        }

    }

    /**
     * Sets every selection back to unchecked for the current contents of groups. It does not
     * rebind the rows, so the checkboxes show the change only after notifyDataSetChanged or
     * setChoiceMode.
     */
    public void resetSelection() {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (null != groups.get(i)) {
                    List<DownloadItem> items = groups.get(i).getDvbList();
                    HashMap<Integer, Boolean> childStates = new HashMap<>();
                    if (null != items) {
                        for (int j = 0; j < items.size(); j++) {
                            childStates.put(j, false);
                        }
                    }
                    checkedStates.put(i, childStates);
                }
            }
        } else {
            checkedStates.clear();
        }
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group and a null item list both count as zero children.
        return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).getDvbList() == null ? 0 : groups.get(groupPosition).getDvbList().size();

    }

    @Override
    public DownloadGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public DownloadItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDvbList().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * The id is the child's position within its group alone, so children at the same index in
     * different groups share an id.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    /**
     * Cached views of a group header row: textView shows the label and takes the click, all is a
     * tappable label that toggles checkBox, and line is a divider.
     */
    public static class GroupViewHolder {
        TextView textView;
        CheckBox checkBox;
        View line;
        TextView all;
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the adapter's
     * selection.
     */
    public Map<Integer, HashMap<Integer, Boolean>> getCheckedStates() {
        return checkedStates;
    }

    public boolean isChoiceMode() {
        return choiceMode;
    }

    /**
     * Rebinds every row so checkboxes and arrow icons swap visibility at once.
     */
    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // A recycled header brings its holder in the view tag, so the views are looked up only on
        // a fresh inflate.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.c3item_super, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.textView = (TextView) convertView.findViewById(R.id.inpf);
            groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ibes);
            groupViewHolder.all = (TextView) convertView.findViewById(R.id.iijy);
            groupViewHolder.all.setText(StringResources.getInstance().getString(540));
            groupViewHolder.line = convertView.findViewById(R.id.ihab);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The divider is hidden above the first group only, and the label is marked selected while
        // its group is expanded.
        if (groupPosition == 0) {
            groupViewHolder.line.setVisibility(View.GONE);
        } else {
            groupViewHolder.line.setVisibility(View.VISIBLE);
        }
        if (isExpanded) {
            groupViewHolder.textView.setSelected(true);
        } else {
            groupViewHolder.textView.setSelected(false);
        }
        final DownloadGroup downloadGroup = groups.get(groupPosition);
        // A null group or a null item list shows a count of 0, and a null group shows an empty
        // name.
        int size = downloadGroup == null || downloadGroup.getDvbList() == null ? 0 : downloadGroup.getDvbList().size();

        groupViewHolder.textView.setText(String.format(StringResources.getInstance().getString(266), downloadGroup == null ? "" : downloadGroup.getName(), (size + "")));
        // The listener receives the expansion state from when this header was last bound.
        groupViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onGroupAction(isExpanded, downloadGroup, groupPosition, view);
                }
            }
        });

        // The tag records which group this recycled checkbox now belongs to; the change listener
        // compares it with its own captured position and ignores changes meant for another group.
        groupViewHolder.checkBox.setTag(groupPosition);
        groupViewHolder.checkBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
        if (!choiceMode) {
            groupViewHolder.checkBox.setChecked(false);
        } else {
            // The old listener is detached before the box is set from the stored flags, so
            // restoring the display does not rewrite the group's state.
            groupViewHolder.checkBox.setOnCheckedChangeListener(null);
            // The header box is checked only when all children are checked. Ticking the last
            // unticked child shows the header checked only after the next rebind, because
            // setChildChecked does not refresh the list.
            boolean allChecked = isGroupChecked(groupPosition, size);
            groupViewHolder.checkBox.setChecked(allChecked);
            groupViewHolder.all.setText(StringResources.getInstance().getString(allChecked ? 589 : 540));
        }

        // Tapping the label toggles the box, which runs the listener below just as tapping the box
        // does.
        groupViewHolder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupViewHolder.checkBox.setChecked(!groupViewHolder.checkBox.isChecked());
            }
        });

        groupViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Integer.parseInt(buttonView.getTag().toString()) == groupPosition) {
                    // Checking replaces the group's whole map with true for every current child,
                    // and unchecking replaces it with all false, so a partial selection in that
                    // group is lost either way.
                    if (isChecked) {
                        HashMap<Integer, Boolean> childStates = new HashMap<>();
                        if (null != downloadGroup && downloadGroup.getDvbList() != null) {
                            for (int k = 0; k < downloadGroup.getDvbList().size(); k++) {
                                childStates.put(k, true);
                            }
                        }
                        checkedStates.put(groupPosition, childStates);
                        groupViewHolder.all.setText(StringResources.getInstance().getString(589));
                    } else {
                        HashMap<Integer, Boolean> childStates = new HashMap<>();
                        if (null != downloadGroup && downloadGroup.getDvbList() != null) {
                            for (int l = 0; l < downloadGroup.getDvbList().size(); l++) {
                                childStates.put(l, false);
                            }
                        }
                        groupViewHolder.all.setText(StringResources.getInstance().getString(540));
                        checkedStates.put(groupPosition, childStates);
                    }
                    // Rebinding lets each child row read its new flag and show it.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Cached views of a file row: checkBox and ivLift trade places depending on choiceMode, and
     * tvAll is a tap area that toggles checkBox.
     */
    public static class ChildViewHolder {
        ImageView ivCircle;
        ImageView ivCover;
        TextView tvTitle, tvSize;
        CheckBox checkBox;
        ImageView ivLift;
        View tvAll;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.o9never_reward, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ivCircle = (ImageView) convertView.findViewById(R.id.ihko);
            childViewHolder.ivCover = (ImageView) convertView.findViewById(R.id.ieao);
            childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.ihwp);
            childViewHolder.tvSize = (TextView) convertView.findViewById(R.id.iabo);
            childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ibjv);

            childViewHolder.ivLift = (ImageView) convertView.findViewById(R.id.ifub);
            childViewHolder.tvAll = convertView.findViewById(R.id.icxq);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final DownloadGroup downloadGroup = groups.get(groupPosition);
        // The group and its item list must be non-null here; the list only asks for children that
        // getChildrenCount reported, and a null list reports none.
        final DownloadItem item = groups.get(groupPosition).getDvbList().get(childPosition);
        // The stored address is used directly as a file path.
        File file = new File(item.getAddress());

        // If the file is missing, only the title, size text and checkbox are rebound.
        if (file.exists()) {

            long filelength = file.length(); //获取文件大小
            long filetime = file.lastModified();//文件修改时间

            // The cover image is read from hqdefault.jpg in the same folder as the file.
            File seek = new File(file.getParent() + "/hqdefault.jpg");
            childViewHolder.ivCircle.setVisibility(View.GONE);
            childViewHolder.ivCover.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(context, childViewHolder.ivCover, seek);

            // A stored name wins. Without one, the file name is used with everything up to and
            // including the first =ytb dropped, provided text follows it. For example,
            // abc=ytbclip.mp4 becomes clip.mp4 and then clip after the extension cut below; a name
            // ending in =ytb is kept whole.
            String name = item.getFileName();
            if (TextUtils.isEmpty(name)) {
                name = file.getName();
                if (name.contains("=ytb")) {
                    int index = name.indexOf("=ytb");
                    int leng = name.length();
                    if (leng > index + 4) {
                        name = name.substring(index + 4, name.length());
                    }
                }
            }
            // Only the text after the last dot is removed, so a.b.mp4 shows as a.b and a name with
            // no dot is shown whole.
            int dot = name.lastIndexOf(".");
            String finalname = dot >= 0 ? name.substring(0, dot) : name;
            childViewHolder.tvTitle.setText("" + finalname);

            childViewHolder.checkBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
            childViewHolder.ivLift.setVisibility(choiceMode ? View.GONE : View.VISIBLE);

            // The box is tagged with this row's file before setChecked below. The listener left
            // from the row's previous bind then sees a different file and does not write into the
            // previous position's flag.
            childViewHolder.checkBox.setTag(file);

            // Outside choice mode the box is hidden and its checked state is not refreshed.
            if (choiceMode) {
                childViewHolder.checkBox.setChecked(isChildChecked(groupPosition, childPosition));
                LogUtil3.log(TAG + "===croup=" + groupPosition + "==child==" + childPosition + "==choose=" + isChildChecked(groupPosition, childPosition));
            }

            // A user change writes only this child's flag.
            childViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (file.equals(compoundButton.getTag())) {
                        setChildChecked(groupPosition, childPosition, b);
                    }
                }
            });

            String file_size = FileUtil.formatFileSize(context, filelength);

            // The type is the uppercased text after the last dot; with no dot, lastIndexOf gives
            // -1 and the whole name is used. One type value from StringResources is swapped for
            // another label.
            int lbb = file.getName().lastIndexOf(".");
            String file_type = file.getName().substring(lbb + 1, file.getName().length()).toUpperCase();//获取文件类型
            if (file_type.equalsIgnoreCase(StringResources.getInstance().getString(640))) {
                file_type = StringResources.getInstance().getString(666);
            }
            String file_time = DateFormatter.format(filetime);

            // The size line joins the formatted size, the type and the modification time through a
            // format string from StringResources.
            childViewHolder.tvSize.setText(String.format(StringResources.getInstance().getString(320), file_size, file_type, file_time));

            childViewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childViewHolder.checkBox.setChecked(!childViewHolder.checkBox.isChecked());
                }
            });
        } else {
            // A missing file keeps its extension in the title and clears the size line, since
            // there is no length or time to read.
            childViewHolder.tvTitle.setText("" + (TextUtils.isEmpty(item.getFileName()) ? file.getName() : item.getFileName()));
            childViewHolder.tvSize.setText("");
            childViewHolder.checkBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
            childViewHolder.ivLift.setVisibility(choiceMode ? View.GONE : View.VISIBLE);
            childViewHolder.checkBox.setTag(file);
            if (choiceMode) {
                childViewHolder.checkBox.setChecked(isChildChecked(groupPosition, childPosition));
            }
            childViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (file.equals(compoundButton.getTag())) {
                        setChildChecked(groupPosition, childPosition, b);
                    }
                }
            });
            childViewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childViewHolder.checkBox.setChecked(!childViewHolder.checkBox.isChecked());
                }
            });
        }

        return convertView;
    }

    /**
     * Collects a File for each true flag whose group and child indexes still exist in groups;
     * stale indexes are skipped instead of failing. The order follows HashMap key iteration, not
     * list order. checkedStates is never reassigned, so the result is never null, only possibly
     * empty.
     */
    public List<File> getSelectedFiles() {
        List<File> selects = null;
        if (null != checkedStates) {
            selects = new ArrayList<>();
            Iterator iterator = checkedStates.keySet().iterator();
            while (iterator.hasNext()) {
                int group = (int) iterator.next();
                HashMap<Integer, Boolean> childCheck = checkedStates.get(group);
                if (null != childCheck) {
                    Iterator checkiterator = childCheck.keySet().iterator();

                    while (checkiterator.hasNext()) {
                        int child = (int) checkiterator.next();
                        if (childCheck.get(child)) {
                            if (null != groups && groups.size() > group) {
                                DownloadGroup group1 = groups.get(group);
                                if (null != group1 && null != group1.getDvbList() && group1.getDvbList().size() > child) {
                                    DownloadItem items = group1.getDvbList().get(child);
                                    selects.add(new File(items.getAddress()));
                                }
                            }
                        }
                    }
                }

            }

        }
        return selects;
    }


    /**
     * Same walk as getSelectedFiles, but it returns the DownloadItem objects themselves instead of
     * File objects built from their addresses.
     */
    public List<DownloadItem> getSelectedItems() {
        List<DownloadItem> items = null;
        if (null != checkedStates) {
            items = new ArrayList<>();
            Iterator iterator = checkedStates.keySet().iterator();
            while (iterator.hasNext()) {
                int group = (int) iterator.next();
                HashMap<Integer, Boolean> childCheck = checkedStates.get(group);
                if (null != childCheck) {
                    Iterator checkiterator = childCheck.keySet().iterator();

                    while (checkiterator.hasNext()) {
                        int child = (int) checkiterator.next();
                        if (childCheck.get(child)) {
                            if (null != groups && groups.size() > group) {
                                DownloadGroup group1 = groups.get(group);
                                if (null != group1 && null != group1.getDvbList() && group1.getDvbList().size() > child) {
                                    DownloadItem item2 = group1.getDvbList().get(child);
                                    items.add(item2);
                                }
                            }
                        }
                    }
                }

            }

        }
        return items;
    }

    /**
     * Replaces any earlier listener; pass null to stop header click callbacks.
     */
    public void setOnItemActionListener(ChooseFileAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onChildAction(DownloadGroup dbGroup, DownloadItem dbEntry, int groupPosition, int child, View view);

        void onGroupAction(boolean isExpand, DownloadGroup dbGroup, int groupPosition, View view);
    }
}
