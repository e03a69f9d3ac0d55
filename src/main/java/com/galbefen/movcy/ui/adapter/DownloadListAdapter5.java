/*
 * Backs an expandable list of download groups: each group row shows a name and item count, and
 * each child row shows either a finished file or a download in progress. Finished children (status
 * 8) are drawn from the file on disk. Other children are drawn from the item's byte counts, speed
 * and status, and refreshItemProgress can update a bound row in place. Selection is kept in
 * checkedStates, keyed by group index and child index. Group checkboxes, child checkboxes and
 * getSelectedFiles all read or write that map. Start, pause and toggle taps change the item's
 * status in place and send an intent with a FileInfo to DownloadFileService.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil3;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group and child views are recycled by the list. Every bind therefore resets visibility, text and
 * listeners on the holder rather than relying on what a fresh inflate would show.
 */
public class DownloadListAdapter5 extends BaseExpandableListAdapter {
    /**
     * Prefix for every LogUtil3 line written by this adapter, so the selection logs can be
     * filtered together.
     */
    public static final String TAG="Absz";
    private Context context;
    private List<DownloadGroup> groups;
    /**
     * When true, rows show checkboxes and a tap on a finished child toggles its checkbox instead
     * of calling the listener. Change it through setSelectMode so the list is redrawn.
     */
    private boolean selectMode = false;

    /**
     * Maps group index to (child index to checked). Positions, not item identities, are the keys,
     * so the map only matches the list while the groups keep their order and sizes.
     */
    private Map<Integer, HashMap<Integer, Boolean>> checkedStates = new HashMap<>();

    public Handler handler = new Handler();

    /**
     * Receives row taps. It may stay null, and every call site checks for that before calling it.
     */
    private ItemActionListener listener;
    /**
     * Callbacks for group header taps, taps on a finished child row and taps on a downloading
     * child's action area. Positions are passed along with the objects.
     */
    public interface ItemActionListener {
        void onChildItemClick(DownloadGroup group, DownloadItem child, int groupPos, int childPos, View view);
        void onChildActionClick(DownloadGroup group, DownloadItem child, int groupPos, int childPos, View view);
        void onGroupClick(boolean isExpaned,DownloadGroup group, int groupPos, View view);
    }

    /**
     * Seeds checkedStates with false for every child of every non-null group, so isChildChecked
     * has an entry from the first bind. A null group is skipped and gets no entry.
     */
    public DownloadListAdapter5(Context context, List<DownloadGroup> groups) {
        this.context = context;
        this.groups = groups;

        // 初始化所有checkbox为未选中状态
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == null) {
                continue;
            }
            List<DownloadItem> dvbList = groups.get(i).getDvbList();

            HashMap<Integer, Boolean> hashMap = new HashMap<>();
            for (int j = 0; dvbList != null && j < dvbList.size(); j++) {
                hashMap.put(j, false);
            }
            checkedStates.put(i, hashMap);
        }
    }

    /**
     * A null list counts as zero groups, so the list can be shown before data arrives.
     */
    @Override
    public int getGroupCount() {
        if (groups == null){
            return 0;
        }
        return groups.size();
    }

    /**
     * A null group or a null child list counts as zero children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition) == null || groups.get(groupPosition).getDvbList() == null) {
            return 0;
        }
        return groups.get(groupPosition).getDvbList().size();
    }

    /**
     * Returns null for an index past the end instead of throwing. The click listeners rely on this
     * when the list has shrunk since the row was bound.
     */
    @Override
    public DownloadGroup getGroup(int groupPosition) {
        if (groups != null && groups.size() > groupPosition) {
            return groups.get(groupPosition);
        }
        return null;
    }

    /**
     * Returns null when the group index or child index is out of range, or when the group has no
     * child list.
     */
    @Override
    public DownloadItem getChild(int groupPosition, int childPosition) {
        if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition).getDvbList() == null
                || groups.get(groupPosition).getDvbList().size() <= childPosition) {
            return null;
        }
        return groups.get(groupPosition).getDvbList().get(childPosition);
    }

    /**
     * The id is simply the position, so a group id only identifies a group while the list order is
     * unchanged.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, because only the child index is returned.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    /**
     * Reported as stable, although the ids are positions, so they stay stable only if the data is
     * not reordered.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds a group header: a divider above every group but the first, a selected title when
     * expanded, the arrow click target, the "name + count" title and the group checkbox.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag. The count label gets
        // its fixed text only here, because it never changes on rebind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.d4open_sourly, parent, false);
            holder = new GroupViewHolder();
            holder.groupNameText = (TextView) convertView.findViewById(R.id.inpf);
            holder.countText = (TextView) convertView.findViewById(R.id.ipcp);
            holder.countText.setText(StringResources.getInstance().getString(653));
            holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.ibes);
            holder.divider = convertView.findViewById(R.id.ihab);
            holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.irrq);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The first header has nothing above it, so its divider is hidden. Every other header
        // shows its divider again, in case the recycled view had it hidden.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The selected state of the title lets the layout style an expanded group differently.
        if (isExpanded) {
            holder.groupNameText.setSelected(true);
        } else {
            holder.groupNameText.setSelected(false);
        }

        final DownloadGroup group = groups.get(groupPosition);

        // The count falls back to 0 when the child list is null, and it feeds both the arrow logic
        // and the title text.
        int number = 0;
        if (group == null || group.getDvbList() == null) {
            number = 0;
        } else {
            number = group.getDvbList().size();
        }

        // For a group with children, the arrow is shown and tappable unless the group name equals
        // string resource 138. In that case the arrow is hidden.
        if (number > 0) {
            if (!group.getName().equals(StringResources.getInstance().getString(138))) {
                holder.arrowLayout.setVisibility(View.VISIBLE);
                holder.arrowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGroupClick(isExpanded, group, groupPosition, v);
                        }
                    }
                });
            } else {
                holder.arrowLayout.setVisibility(View.GONE);
            }
        } else {
            holder.arrowLayout.setVisibility(View.GONE);
        }
        // String resource 266 is used as a format with two arguments: the group name and the child
        // count as text.
        holder.groupNameText.setText(String.format(StringResources.getInstance().getString(266), group == null ? "" : group.getName(), "" + number));

        // The title and the arrow report the same tap, carrying the expanded state captured at
        // bind time.
        holder.groupNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(isExpanded, group, groupPosition, v);
                }
            }
        });

        // The tag records which group this checkbox is bound to. The listener below compares it
        // with its own captured position.
        holder.groupCheckBox.setTag(groupPosition);
        // Outside select mode the box is hidden and forced unchecked, so a recycled header does
        // not carry a tick into the next selection session.
        holder.groupCheckBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.groupCheckBox.setOnCheckedChangeListener(null);
        if (!selectMode) {
            holder.groupCheckBox.setChecked(false);
        } else {
            holder.groupCheckBox.setChecked(isGroupChecked(groupPosition));
        }

        // Checking the group box replaces that group's whole map with true for every child index,
        // and unchecking replaces it with false for every index. For a group of 3 items, checking
        // gives {0=true, 1=true, 2=true}. A null group or a null list gives an empty map.
        holder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 选中或取消整组
                if (Integer.parseInt(buttonView.getTag().toString()) == groupPosition) {
                    if (isChecked) {
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        if (group != null && group.getDvbList() != null) {
                            for (int i = 0; i < group.getDvbList().size(); i++) {
                                hashMap.put(i, true);
                            }
                        }

                        checkedStates.put(groupPosition, hashMap);
                    } else {
                        HashMap<Integer, Boolean> hashMap = new HashMap<>();
                        if (group != null && group.getDvbList() != null) {
                            for (int i = 0; i < group.getDvbList().size(); i++) {
                                hashMap.put(i, false);
                            }
                        }
                        checkedStates.put(groupPosition, hashMap);
                    }
                    // The redraw makes every visible child checkbox reread checkedStates, so the
                    // children follow the group box.
                    notifyDataSetChanged();


                }
            }
        });

        return convertView;
    }

    /**
     * Binds a child row. Status 8 gets the completed layout built from the local file, and any
     * other status gets the downloading layout built from the item's counters.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final DownloadGroup downloadGroup = groups.get(groupPosition);
        final DownloadItem item = groups.get(groupPosition).getDvbList().get(childPosition);
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.s16trousseau_cosmetics, parent, false);
            holder = new ChildViewHolder();
            holder.completedLayout = convertView.findViewById(R.id.iauy);
            holder.placeholderIcon = convertView.findViewById(R.id.ihko);
            holder.thumbnail = convertView.findViewById(R.id.ieao);
            holder.readMark = convertView.findViewById(R.id.iasf);
            holder.titleText = convertView.findViewById(R.id.ihwp);
            holder.sizeText = convertView.findViewById(R.id.iabo);
            holder.itemLayout = convertView.findViewById(R.id.iqqq);
            holder.checkBox = convertView.findViewById(R.id.ibjv);
            holder.arrowIcon = convertView.findViewById(R.id.ifub);
            holder.downloadingLayout = convertView.findViewById(R.id.igji);
            holder.pauseIcon = convertView.findViewById(R.id.ijbo);
            holder.downloadingThumb = convertView.findViewById(R.id.iojb);
            holder.fileNameText = convertView.findViewById(R.id.ikwp);
            holder.speedText = convertView.findViewById(R.id.iohv);
            holder.progressText = convertView.findViewById(R.id.iaeo);
            holder.progressBar = convertView.findViewById(R.id.ihax);
            holder.actionLayout = convertView.findViewById(R.id.ipay);
            holder.statusText = (TextView) convertView.findViewById(R.id.ibgu);
            holder.errorIcon = (ImageView) convertView.findViewById(R.id.ikrg);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // These three views are shown only by some status branches, so they are hidden first to
        // clear whatever a recycled row last showed.
        holder.statusText.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        holder.errorIcon.setVisibility(View.GONE);

        if (item.getDownStatus() == 8) {
            // Finished download: show the local file
            holder.completedLayout.setVisibility(View.VISIBLE);

            holder.downloadingLayout.setVisibility(View.GONE);

            // Size and modification time come from the file on disk, not from the item's byte
            // counters.
            final File file = new File(item.getAddress());
            final long length = file.length();
            final long lastModified = file.lastModified();

            // The thumbnail is expected as hqdefault.jpg in the same directory as the downloaded
            // file.
            final File iconImage = new File(file.getParent() + "/hqdefault.jpg");

            holder.placeholderIcon.setVisibility(View.GONE);

            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.load(context, holder.thumbnail, iconImage);

            // The read mark follows the item's isRead flag.
            if (item.isRead()) {
                holder.readMark.setVisibility(View.VISIBLE);
            } else {
                holder.readMark.setVisibility(View.GONE);
            }

            // When the item has a file name, the title is taken from the name on disk instead.
            // Everything up to and including "=ytb" is dropped. For "abc=ytbSong.mp4", indexOf
            // gives 3, 3 + 4 = 7, and the name becomes "Song.mp4".
            String title = item.getFileName();
            if (!TextUtils.isEmpty(item.getFileName())) {
                String name = file.getName();
                int index = name.indexOf("=ytb");
                if (name.contains("=ytb")) {
                    index += 4;
                    if (name.length() > index) {

                        name = name.substring(index, name.length());
                    }
                }

                title = name;
            }
            // The text from the last dot onward is removed, so "Song.mp4" becomes "Song". A name
            // with no dot is kept whole.
            int index = title.lastIndexOf(".");
            if (index != -1) {
                title = title.substring(0, index);

            }

            holder.titleText.setText("" + title);

            // In select mode the checkbox replaces the arrow, and otherwise the arrow is shown.
            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            holder.arrowIcon.setVisibility(selectMode ? View.GONE : View.VISIBLE);

            // The tag is set to this row's file before setChecked runs. If the listener left from
            // the previous binding fires, its captured file does not equal the new tag, so it
            // writes nothing into the wrong position.
            holder.checkBox.setTag(file);
            if (selectMode) {
                holder.checkBox.setChecked(isChildChecked(groupPosition, childPosition));
                LogUtil3.log(TAG+"===croup=" + groupPosition + "==child==" + childPosition + "==choose=" + isChildChecked(groupPosition, childPosition));
            }

            // A user tick is written into checkedStates only when the box is still tagged with the
            // file this listener was created for.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (file.equals(buttonView.getTag())) {
                        setChildChecked(groupPosition, childPosition, isChecked);
                    }
                }
            });

            // In select mode, tapping the row flips the checkbox, which goes through the listener
            // above. Otherwise the tap is forwarded with freshly looked-up group and child, and
            // only while the group index is still in range.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    } else {
                        if (listener != null && groups != null && groups.size() > groupPosition) {
                            listener.onChildItemClick(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, v);
                        }
                    }
                }
            });

            // String resource 320 is formatted with the readable size, the upper-cased extension
            // and the formatted date. For "clip.mp4" the extension is "MP4". With no dot,
            // lastIndexOf gives -1 + 1 = 0, so the whole name is upper-cased.
            String size = FileUtil.formatSize(context, length);
            String fileName = String.format(StringResources.getInstance().getString(320), size,
                    file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toUpperCase(),
                    DateFormatter.format(lastModified));
            holder.sizeText.setText(fileName);
        } else {
            // Unfinished download: show progress and status
            holder.completedLayout.setVisibility(View.GONE);
            holder.downloadingLayout.setVisibility(View.VISIBLE);

            holder.fileNameText.setText(item.getFileName());
            holder.progressBar.setTag(item.getYoutubeId());
            if (holder.progressBar.getTag().toString() == item.getYoutubeId()) {
                holder.progressBar.setProgress(item.getProgress());
            }

            long byteDowned = item.getByte_downed();
            long bytesTotal = item.getBytes_total();
            String totalStrDowned = FileUtil.formatSize(context, byteDowned);
            String totalStrTotal = FileUtil.formatSize(context, bytesTotal);

            holder.progressText.setTag(item.getYoutubeId());
            if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                holder.progressText.setText(String.format(StringResources.getInstance().getString(277), totalStrDowned, totalStrTotal));
            }

            // The thumbnail path is built only when the address parses to an existing file. It
            // then points at hqdefault.jpg beside that file, and otherwise the path stays empty.
            String thumbPath = "";
            if (!TextUtils.isEmpty(item.getAddress())) {
                Uri uri = Uri.parse("" + item.getAddress());
                File downloadFile = new File(uri.getPath() == null ? "" : uri.getPath());
                if (downloadFile.exists()) {
                    File aimFile = downloadFile.getParentFile();
                    String aimFilePath = aimFile.getAbsolutePath();
                    thumbPath = aimFilePath + "/hqdefault.jpg";
                }
            }

            holder.pauseIcon.setVisibility(View.GONE);
            holder.downloadingThumb.setVisibility(View.VISIBLE);

            ImageLoader.load(context, holder.downloadingThumb, new File(thumbPath));

            // The action area forwards to the listener with a fresh lookup of the group and child,
            // so the listener gets null if the positions are no longer valid.
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChildActionClick(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, v);
                    }
                }
            });

            // Tapping the downloading row picks an action from type and status. Type 3 with any
            // status except 16, 1 or 500 toggles. Otherwise, type 5 opens the item, status 16 or
            // 500 starts it and status 1 pauses it. For example, type 3 with status 2 toggles,
            // which sends the item to status 300.
            holder.downloadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.type == 3 && item.getDownStatus() != 16
                            && item.getDownStatus() != 1 && item.getDownStatus() != 500) {
                        toggleItem(item);

                    } else {
                        if (item.type == 5) {
                            DownloadManager2.getInstance().openItem(context, item);
                        } else if (item.getDownStatus() == 16) {
                            startItem(item);
                        } else if (item.getDownStatus() == 1) {
                            pauseItem(item);
                        } else if (item.getDownStatus() == 500) {
                            startItem(item);
                        }
                    }
                }
            });

            // Text depends on source and type. When videofrom is not 2, type 1 and type 5 each get
            // a fixed speed text and no byte progress. When videofrom is 2, or the type is 3, the
            // text follows the status. An item matching none of these keeps only the defaults set
            // above.
            if (item.getVideofrom() != 2 && item.type == 1) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.speedText.setTag(item.getYoutubeId());
                if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                    holder.speedText.setText(StringResources.getInstance().getString(481));
                }

                holder.progressText.setTag(item.getYoutubeId());
                if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                    holder.progressText.setVisibility(View.GONE);
                }

            } else if (item.getVideofrom() != 2 && item.type == 5) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.speedText.setTag(item.getYoutubeId());
                if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                    holder.speedText.setText(StringResources.getInstance().getString(33));
                }

                holder.progressText.setTag(item.getYoutubeId());
                if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                    holder.progressText.setVisibility(View.GONE);
                }
            } else if (item.getVideofrom() == 2 || item.type == 3) {

                holder.speedText.setTag(item.getYoutubeId());
                // Status 2 shows the live speed from formatSpeed with "/s" appended and the byte
                // progress, then lets refreshItemProgress fill in the rest.
                if (item.getDownStatus() == 2) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                        long speed = item.getSpeed();
                        holder.speedText.setText(formatSpeed(speed) + "/s");
                    }

                    if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                        holder.progressText.setVisibility(View.VISIBLE);
                    }
                    refreshItemProgress(context, holder, item);
                } else if (item.getDownStatus() == 8) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                        holder.speedText.setText(StringResources.getInstance().getString(245));
                    }
                    if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                        holder.progressText.setVisibility(View.VISIBLE);
                    }
                } else if (item.getDownStatus() == 1) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                        holder.speedText.setText(StringResources.getInstance().getString(481));
                        holder.speedText.setVisibility(View.VISIBLE);
                    }
                    if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                        holder.progressText.setVisibility(View.GONE);
                    }

                    refreshItemProgress(context, holder, item);
                } else if (item.getDownStatus() == 16 || item.getDownStatus() == 700) {
                    holder.speedText.setVisibility(View.VISIBLE);
                    if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                        holder.speedText.setText(StringResources.getInstance().getString(39));
                        holder.speedText.setVisibility(View.GONE);

                        holder.statusText.setText(StringResources.getInstance().getString(39));
                        holder.statusText.setVisibility(View.VISIBLE);
                    }
                    if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                        holder.progressText.setVisibility(View.GONE);
                    }
                } else if (item.getDownStatus() == 300) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.errorIcon.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringResources.getInstance().getString(313));
                    holder.progressText.setVisibility(View.GONE);
                    holder.speedText.setVisibility(View.GONE);
                } else if (item.getDownStatus() == 500) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(StringResources.getInstance().getString(472));
                    holder.progressText.setVisibility(View.GONE);
                    holder.speedText.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Picks a unit by size: under 1024 bytes gives B, under 1024 × 1024 gives KB, anything larger
     * gives MB. The number is formatted with string resource 350. For example, 2048 is divided by
     * 1024 to give 2 before the "KB" suffix, and 3145728 gives 3.0 before "MB".
     */
    public String formatSpeed(long speed) {
        String speedstr = "";
        if (speed < 1024) {
            speedstr = String.format(StringResources.getInstance().getString(350), (float) (speed / 1)) + "B";
        } else if (1024 <= speed && speed < 1024 * 1024) {
            speedstr = String.format(StringResources.getInstance().getString(350), speed / 1024f) + "KB";
        } else {
            speedstr = String.format(StringResources.getInstance().getString(350), speed / 1024f / 1024f) + "MB";
        }

        return speedstr;
    }

    /**
     * Children are selectable so the list delivers child clicks and selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Redraws every row, so checkboxes and arrows switch at once. The checked states are kept, so
     * call resetCheckedStates to start a new selection.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * True when the group has children and every one of them is checked.
     */
    private boolean isGroupChecked(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (count == 0) {
            return false;
        }
        for (int j = 0; j < count; j++) {
            if (!isChildChecked(groupPosition, j)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A missing group entry or a missing child entry reads as unchecked.
     */
    private boolean isChildChecked(int groupPosition, int childPosition) {
        boolean isChecked = false;
        if (checkedStates.containsKey(groupPosition)) {
            HashMap<Integer, Boolean> hashMap = checkedStates.get(groupPosition);
            if (hashMap.containsKey(childPosition)) {
                isChecked = hashMap.get(childPosition);
            }
        }
        return isChecked;
    }

    /**
     * Creates the group's map on first use. Otherwise the existing map is updated in place, and
     * putting it back under the same key leaves the outer map unchanged.
     */
    private void setChildChecked(int groupPosition, int childPosition, boolean isChecked) {
        if (checkedStates.containsKey(groupPosition)) {
            HashMap<Integer, Boolean> hashMap = checkedStates.get(groupPosition);

            hashMap.put(childPosition, isChecked);

            checkedStates.put(groupPosition, hashMap);
            LogUtil3.log(TAG+"===croup=" + groupPosition + "==child==" + childPosition + "=have=choose=" + isChecked);
        } else {
            HashMap<Integer, Boolean> hashMap = new HashMap<>();
            hashMap.put(childPosition, isChecked);

            checkedStates.put(groupPosition, hashMap);
            LogUtil3.log(TAG+"===croup=" + groupPosition + "==child==" + childPosition + "=no=choose=" + isChecked);
        }
    }

    /**
     * Returns the adapter's own map rather than a copy, so changes made by a caller alter what the
     * rows show.
     */
    public Map<Integer, HashMap<Integer, Boolean>> getCheckedStates() {
        return checkedStates;
    }

    /**
     * Holds both layouts of a child row. Only one of them is visible, depending on whether the
     * status is 8.
     */
    public static class ChildViewHolder {
        LinearLayout completedLayout;
        ImageView placeholderIcon;
        ImageView thumbnail;
        TextView readMark, titleText, sizeText;
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView arrowIcon;

        LinearLayout downloadingLayout;
        ImageView pauseIcon;
        ImageView downloadingThumb;
        TextView fileNameText, speedText, progressText;
        ProgressBar progressBar;
        RelativeLayout actionLayout;

        /**
         * These two are public while the other fields are package-private.
         */
        public TextView statusText;
        public ImageView errorIcon;
    }

    /**
     * Cached views of a group header row, stored in the row's tag.
     */
    public static class GroupViewHolder {
        TextView groupNameText;
        TextView countText;
        CheckBox groupCheckBox;
        View divider;
        LinearLayout arrowLayout;
    }

    /**
     * Rebuilds a false entry for every child of every non-null group. A null child list gives an
     * empty map here, as in the constructor.
     */
    public void resetCheckedStates() {
        if (groups != null) {
            // 初始化所有checkbox为未选中状态
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) == null) {
                    continue;
                }

                List<DownloadItem> dvbList = groups.get(i).getDvbList();



                HashMap<Integer, Boolean> hashMap = new HashMap<>();
                if (dvbList != null) {
                    for (int j = 0; j < dvbList.size(); j++) {
                        hashMap.put(j, false);
                    }
                }

                // Entries are overwritten per index, but keys beyond the current group count
                // survive. getSelectedFiles skips those indexes when the list is shorter.
                checkedStates.put(i, hashMap);

            }
        } else {
            // With no groups, all selection state is dropped.
            checkedStates.clear();
        }
    }

    /**
     * Sends one action and one FileInfo to DownloadFileService. From API 26 the service is started
     * as a foreground service, as the platform requires for starts from the background, and below
     * that with a plain start.
     */
    private void sendServiceAction(String action, FileInfo fileInfo) {
        Intent service = new Intent(context, DownloadFileService.class);
        service.putExtra("fileInfo", fileInfo);
        service.setAction(action);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    /**
     * Copies status, name, URL, id and the path from getAddress2 into a new FileInfo. Callers take
     * this copy before changing the item's status, so the service sees the status as it was before
     * the tap.
     */
    public FileInfo toFileInfo(DownloadItem task) {
        FileInfo fileInfo = new FileInfo();

        fileInfo.status = task.downStatus;
        fileInfo.name = task.fileName;
        fileInfo.url = task.downUrl;
        fileInfo.youtubeId = task.getYoutubeId();
        fileInfo.path = task.getAddress2();

        return fileInfo;
    }

    /**
     * Sends the ALL_START action with no FileInfo.
     */
    public void startAllDownloads() {
        Intent service = new Intent(context, DownloadFileService.class);
        service.setAction("ALL_START");
        service.putExtra("downloadType", "ALL_STOP");
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    /**
     * The item is marked 1 locally, while the FileInfo sent says 300. In toggleItem, a status of
     * 300 is the case that moves an item to 1.
     */
    public void startItem(DownloadItem item) {
        FileInfo fileInfo = toFileInfo(item);
        fileInfo.status = 300;
        item.downStatus = 1;
        sendServiceAction("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    /**
     * The item is marked 300 locally, and the FileInfo sent still carries the status from before
     * the pause.
     */
    public void pauseItem(DownloadItem item) {
        FileInfo fileInfo = toFileInfo(item);
        item.downStatus = 300;
        sendServiceAction("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    /**
     * Branches on the copied status. Anything other than 300 moves the item to 300, and 300 moves
     * it to 1. Both branches send the same action, so the service tells the two apart by the
     * status in the FileInfo.
     */
    public void toggleItem(DownloadItem item) {
        FileInfo fileInfo = toFileInfo(item);
        if (fileInfo.status != 300) {
            item.downStatus = 300;
            sendServiceAction("STOP_OR_START", fileInfo);

        } else {
            item.downStatus = 1;
            sendServiceAction("STOP_OR_START", fileInfo);
        }
        // The redraw is needed because only the item's field changed, and the row reads its status
        // while binding.
        notifyDataSetChanged();
    }

    /**
     * Passing null turns off all callbacks, since every call site checks for null.
     */
    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Collects files for every ticked position that still exists in groups and whose item has a
     * non-empty address. Entries left over from a longer list are skipped, and with nothing ticked
     * an empty list is returned.
     */
    public List<File> getSelectedFiles() {
        List<File> files = null;
        if (checkedStates != null) {

            files = new ArrayList<>();
            // Iteration follows HashMap key order, so the returned files are not guaranteed to
            // follow list order.
            for (int i : checkedStates.keySet()) {
                HashMap<Integer, Boolean> hashMap = checkedStates.get(i);
                if (hashMap != null) {
                    for (int j : hashMap.keySet()) {
                        if (hashMap.get(j)) {
                            if (groups == null || groups.size() <= i) {
                                continue;
                            }
                            DownloadGroup group = groups.get(i);
                            if (group == null || group.getDvbList() == null || group.getDvbList().size() <= j) {
                                continue;
                            }
                            if (group.getDvbList().get(j).address != null && !TextUtils.isEmpty(group.getDvbList().get(j).address)) {
                                files.add(new File(group.getDvbList().get(j).address));
                            }
                        }
                    }
                }
            }
        }


        return files;
    }


    /**
     * Only swaps the reference. It neither redraws nor resizes checkedStates, so callers pair it
     * with resetCheckedStates and notifyDataSetChanged when positions change.
     */
    public void setGroups(List<DownloadGroup> groups) {
        this.groups = groups;
    }

    /**
     * Updates an already bound row from the item's current counters without a full redraw. It
     * scans every group for items whose id equals that of `updated`, so the cost grows with the total number
     * of children.
     */
    public void refreshItemProgress(Context context, final ChildViewHolder holder, DownloadItem updated) {
        for (int i = 0; i < groups.size(); i++) {

            DownloadGroup group = groups.get(i);
            if (group.getDvbList() != null && group.getDvbList().size() > 0) {
                for (int j = 0; j < group.getDvbList().size(); j++) {
                    DownloadItem item = group.getDvbList().get(j);

                    if (item.getYoutubeId() != null && item.getYoutubeId().equals(updated.getYoutubeId())) {
                        long byteDowned = item.getByte_downed();
                        long bytesTotal = item.getBytes_total();
                        String totalStrDowned = FileUtil.formatSize(context, byteDowned);
                        String totalStrTotal = FileUtil.formatSize(context, bytesTotal);

                        // Skip the "0 / 0" text so an existing value is not overwritten
                        if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                            String zeroSize = FileUtil.formatSize(context, 0);
                            if (!String.format(StringResources.getInstance().getString(277), totalStrDowned, totalStrTotal).equals(String.format(StringResources.getInstance().getString(277), zeroSize, zeroSize))) {
                                holder.progressText.setText(String.format(StringResources.getInstance().getString(277), totalStrDowned, totalStrTotal));
                            }
                        }

                        // Status decisions use `updated`, the item passed in, while the byte counts and
                        // progress come from the matching item found in groups.
                        if (updated.getDownStatus() == 2) {

                            if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                                long speed = updated.getSpeed();
                                holder.speedText.setText(formatSpeed(speed) + "/s");
                            }

                            if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                                holder.progressText.setVisibility(View.VISIBLE);
                            }

                        } else if (updated.getDownStatus() == 8) {
                            // On status 8 the row must switch to the completed layout, which only
                            // a full rebind through getChildView does.
                            notifyDataSetChanged();

                        } else if (updated.getDownStatus() == 1) {
                            if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                                holder.speedText.setText(StringResources.getInstance().getString(481));
                            }

                            if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                                holder.progressText.setVisibility(View.GONE);
                            }

                        } else if (updated.getDownStatus() == 16 || updated.getDownStatus() == 700) {
                            if (holder.speedText.getTag().toString() == item.getYoutubeId()) {
                                holder.speedText.setText(StringResources.getInstance().getString(39));
                            }

                            if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                                holder.progressText.setVisibility(View.GONE);
                            }
                        } else if (updated.getDownStatus() == 300) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.errorIcon.setVisibility(View.VISIBLE);
                            holder.progressText.setVisibility(View.GONE);
                            holder.speedText.setVisibility(View.GONE);
                        } else if (updated.getDownStatus() == 500) {
                            holder.statusText.setVisibility(View.VISIBLE);
                            holder.statusText.setText(StringResources.getInstance().getString(472));
                            holder.progressText.setVisibility(View.GONE);
                            holder.speedText.setVisibility(View.GONE);
                        }

                        if (holder.progressBar.getTag().toString() == item.getYoutubeId()) {
                            // The bar only moves forward: a reported progress lower than what is
                            // shown is ignored, so the bar does not jump back between updates.
                            if(holder.progressBar.getProgress()<=item.getProgress())
                            holder.progressBar.setProgress(item.getProgress());
                        }
                    }
                }
            }

        }
    }

}
