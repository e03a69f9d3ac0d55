/*
 * Backs an expandable list of download groups and their items, drawing each child either as a
 * finished-file row (status 8) or as a progress row whose status text depends on the item's
 * source, type and status code. Selection lives in checkedStates, a map from group position to
 * child position to a boolean. The constructor seeds it, the group check box rewrites it, child
 * check boxes set single entries, and getCheckedFiles reads it. Clicks go to an
 * ItemActionListener, while download toggles build a FileInfo and send it to DownloadFileService.
 * For status 2 and 1 rows, updateProgress refreshes text and the progress bar, and while the item
 * stays at status 2 it posts itself again on handler every two seconds.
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
import java.util.Set;

/**
 * 下载列表适配器
 */
public class DownloadListAdapter4 extends BaseExpandableListAdapter {
    /**
     * Prefix for the selection log lines written through LogUtil3 in getChildView and
     * setChildChecked.
     */
    public static final String TAG = "Absz";

    /**
     * Used to inflate rows, format sizes, load thumbnails and start DownloadFileService, so it
     * must outlive the adapter's use.
     */
    private Context context;
    /**
     * The constructor and replaceData copy the caller's elements into this list, so later changes
     * to the caller's list are not seen here, but the DownloadGroup objects themselves are shared.
     */
    private List<DownloadGroup> groups = new ArrayList<>(); // 分组列表
    /**
     * When true, file rows show checkBox instead of selectIcon, and a row click toggles the box
     * instead of reaching the listener.
     */
    private boolean choiceMode = false;//显示CheckBox
    /**
     * Missing keys read as false in isChildChecked. getCheckedMap hands out this same map, so
     * changes made through it land here.
     */
    private Map<Integer, HashMap<Integer, Boolean>> checkedStates = new HashMap<>(); // 选择状态
    /**
     * May stay null; every callback site checks it before use.
     */
    private ItemActionListener listener; // 监听器接口

    /**
     * 构造方法
     */
    public DownloadListAdapter4(Context context, List<DownloadGroup> groups) {
        this.context = context;
        this.groups.addAll(groups);

        // 初始化选择状态
        for (int i = 0; i < this.groups.size(); i++) {
            // A null group gets no entry at all, so its children read as unchecked. A group with a
            // null list still gets an empty map.
            if (this.groups.get(i) != null) {
                List<DownloadItem> childs = this.groups.get(i).getDvbList();
                HashMap<Integer, Boolean> childStates = new HashMap<>();

                if (childs != null) {
                    for (int k = 0; k < childs.size(); k++) {
                        childStates.put(k, false);
                    }
                }

                checkedStates.put(i, childStates);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null group or a null list; isGroupChecked and ExpandableListView both
        // rely on this, so getChildView is never asked for children of such groups.
        if (groups.get(groupPosition) != null) {
            if (groups.get(groupPosition).getDvbList() != null) {
                return groups.get(groupPosition).getDvbList().size();
            }
        }
        return 0;
    }

    @Override
    public DownloadGroup getGroup(int groupPosition) {
        // Out-of-range positions give null instead of throwing, which the click callbacks pass on
        // to the listener.
        if (groups != null && groups.size() > groupPosition) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public DownloadItem getChild(int groupPosition, int childPosition) {
        // Null when a position is past the end or the group has no list, so onChildItemClick and
        // onChildActionClick may receive a null child.
        if (groups != null && groups.size() > groupPosition
                && groups.get(groupPosition).getDvbList() != null
                && groups.get(groupPosition).getDvbList().size() > childPosition) {
            return groups.get(groupPosition).getDvbList().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child's id equals its index within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        // 组和子元素的ViewHolder的初始化，为了提升后面listview的显示效率
        if (convertView == null) {
            // The count text is set from string 653 only when the view is first inflated, and
            // recycled views keep it unchanged.
            convertView = LayoutInflater.from(context).inflate(R.layout.d4open_sourly, parent, false);

            holder = new GroupViewHolder();
            holder.groupTitle = (TextView) convertView.findViewById(R.id.inpf);
            holder.countText = (TextView) convertView.findViewById(R.id.ipcp);
            holder.countText.setText(StringResources.getInstance().getString(653));
            holder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.ibes);
            holder.divider = convertView.findViewById(R.id.ihab);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.irrq);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 设置分隔线显示
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

        // 设置标题样式
        holder.groupTitle.setSelected(isExpanded ? true : false);

        // 设置分组标题和条目数量
        final DownloadGroup group = groups.get(groupPosition);
        // Zero for a null list; it decides whether the expand area can show and fills the title's
        // count.
        final int count = group.getDvbList() == null ? 0 : group.getDvbList().size();
        //判断是否展示
        if (count > 0) {
            // Groups named with string 138 never show the expand control. When count is 0 the
            // expand control is hidden.
            if (!group.getName().equals(StringResources.getInstance().getString(138))) {
                // The listener gets isExpanded as captured at bind time, that is, the state before
                // the click.
                holder.expandLayout.setVisibility(View.VISIBLE);
                holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onGroupClick(isExpanded, group, groupPosition, v);
                        }
                    }
                });
            } else {
                holder.expandLayout.setVisibility(View.GONE);
            }
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }
        // String 266 is used as a format that takes the group name and then the count, with the
        // count passed as a String.
        holder.groupTitle.setText(String.format(StringResources.getInstance().getString(266), group.getName(), "" + count));

        //点击事件
        holder.groupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(isExpanded, group, groupPosition, v);
                }
            }
        });

        // 处理选择框
        holder.groupCheckBox.setTag(groupPosition);
        // The tag records which group this box was bound for, and the listener below compares it
        // against its own captured position.
        holder.groupCheckBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);

        // 设置全选状态
        if (!choiceMode) {
            // Outside choice mode the box is forced unchecked; inside it the box is restored
            // from checkedStates, checked only when every child is selected.
            holder.groupCheckBox.setChecked(false);
        } else {
            // Detaching the old listener first keeps setChecked from firing the previous binding's
            // listener and rewriting checkedStates for another group.
            holder.groupCheckBox.setOnCheckedChangeListener(null);
            holder.groupCheckBox.setChecked(isGroupChecked(groupPosition));
        }

        // 设置选择状态监听
        holder.groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the listener whose captured position equals the current tag acts, so writes
                // go to the group the box now shows.
                if (Integer.parseInt(buttonView.getTag().toString()) == groupPosition) {
                    // Checking or unchecking builds a fresh map that sets every child to the same
                    // value, replacing any single picks; a null list leaves an empty map, e.g. a
                    // 3-child group becomes {0:true,1:true,2:true}.
                    if (isChecked) {
                        // 选中所有子项

                        HashMap<Integer, Boolean> childStates = new HashMap<>();
                        //如果，子节点为null
                        if (group == null || group.getDvbList() == null) {

                        } else {
                            for (int i = 0; i < group.getDvbList().size(); i++) {
                                childStates.put(i, true);
                            }
                        }

                        checkedStates.put(groupPosition, childStates);
                    } else {
                        // 取消选中所有子项
                        HashMap<Integer, Boolean> childStates = new HashMap<>();

                        if (group == null || group.getDvbList() == null) {

                        } else {
                            for (int i = 0; i < group.getDvbList().size(); i++) {
                                childStates.put(i, false);
                            }
                        }

                        checkedStates.put(groupPosition, childStates);
                    }

                    // A full rebind shows the new states in every visible child box and recomputes
                    // this group box through isGroupChecked.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder holder;

        final DownloadGroup tryDownloadGroup = groups.get(groupPosition);

        // Direct indexing relies on ExpandableListView asking only for children below
        // getChildrenCount, which is 0 when the group or its list is null.
        final DownloadItem item = groups.get(groupPosition).getDvbList().get(childPosition);
        // 组和子元素的ViewHolder的初始化，为了提升后面listview的显示效率
        if (convertView == null) {
            // One layout carries both row forms, and each bind shows one form and hides the other,
            // so a recycled view can switch between them.
            convertView = LayoutInflater.from(context).inflate(R.layout.s16trousseau_cosmetics, parent, false);

            holder = new ChildViewHolder();
            //已下载
            holder.completedLayout = (LinearLayout) convertView.findViewById(R.id.iauy);
            holder.placeholderImage = (ImageView) convertView.findViewById(R.id.ihko);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ieao);
            holder.unreadBadge = (TextView) convertView.findViewById(R.id.iasf);
            holder.titleText = (TextView) convertView.findViewById(R.id.ihwp);
            holder.sizeText = (TextView) convertView.findViewById(R.id.iabo);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.iqqq);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ibjv);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.ifub);

            //下载中
            holder.downloadingLayout = (LinearLayout) convertView.findViewById(R.id.igji);
            holder.downloadThumb = (ImageView) convertView.findViewById(R.id.ijbo);
            holder.downloadImage = (ImageView) convertView.findViewById(R.id.iojb);
            holder.downloadTitle = (TextView) convertView.findViewById(R.id.ikwp);
            holder.statusText = (TextView) convertView.findViewById(R.id.iohv);
            holder.progressText = (TextView) convertView.findViewById(R.id.iaeo);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ihax);
            holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.ipay);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Status 8 selects the finished-file form; every other status falls to the progress form.
        if (item.getDownStatus() == 8) {
            holder.completedLayout.setVisibility(View.VISIBLE);
            holder.downloadingLayout.setVisibility(View.GONE);


            // Size and date come from the file on disk at getAddress, not from the item;
            // File.length and lastModified return 0 when the file is absent.
            File file = new File(item.getAddress());
            long fileSize = file.length();
            long updateTime = file.lastModified();//最后更新时间

            // The thumbnail is looked up as hqdefault.jpg in the same folder as the file.
            File imgf = new File(file.getParent() + "/hqdefault.jpg");
            holder.placeholderImage.setVisibility(View.GONE);

            holder.thumbnail.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, holder.thumbnail, imgf);

            // Set unread indicator
            if (item.isRead()) {
                holder.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                holder.unreadBadge.setVisibility(View.GONE);
            }
            // Set title (remove extension)
            String fileTitle = item.getFileName();
            // Without a stored name, the file's own name is used and only the part after "=ytb" is
            // kept, e.g. "abc=ytbMy Clip.mp4" gives index 3+4=7 and "My Clip.mp4". If nothing
            // follows the marker, the whole name stays.
            if(TextUtils.isEmpty(item.getFileName())){
                fileTitle = file.getName();
                if(fileTitle.contains("=ytb")){
                    int index = fileTitle.indexOf("=ytb")+4;
                    if(fileTitle.length() > index){
                        fileTitle = fileTitle.substring(index, fileTitle.length());
                    }
                }
            }

            // Only the last extension is cut: "a.b.mp4" becomes "a.b", and ".mp4" becomes an empty
            // title.
            int dotIndex = fileTitle.lastIndexOf(".");
            if(dotIndex != -1){
                fileTitle = fileTitle.substring(0, fileTitle.lastIndexOf("."));
            }
            holder.titleText.setText(""+fileTitle);

            // Set checkbox state based on selection mode
            holder.checkBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
            holder.selectIcon.setVisibility(choiceMode ? View.GONE : View.VISIBLE);
            // The tag is the File, compared by equals in the listener. setChecked below runs while
            // the previous binding's listener is still attached, and the tag mismatch keeps that
            // listener from writing its old position.
            holder.checkBox.setTag(file);

            if (choiceMode) {
                holder.checkBox.setChecked(isChildChecked(groupPosition, childPosition));

                // Logs the restored state for this position; isChildChecked is evaluated a second
                // time for the message.
                LogUtil3.log(TAG + "===croup=" + groupPosition + "==child==" + childPosition + "==choose=" + isChildChecked(groupPosition, childPosition));
            }

            //监听多选方式
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (file.equals(buttonView.getTag())) {
                        setChildChecked(groupPosition, childPosition, isChecked);
                    }
                }
            });

            //监听子item点击
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choiceMode) {
                        // Flipping the box goes through its listener, which stores the new state
                        // with setChildChecked.
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    } else {
                        // Outside choice mode, the child is looked up again at click time, so it
                        // reflects the list as it is then.
                        if (listener != null && groups != null && groups.size() > groupPosition)
                            listener.onChildItemClick(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, v);
                    }
                }
            });

            // String 320 takes size, upper-cased extension and date, e.g. "clip.mp4" gives index 4
            // and "MP4". A name without a dot gives index -1 and the whole name upper-cased.
            String totalSize = FileUtil.formatFileSize(context, fileSize);
            int index = file.getName().lastIndexOf(".");
            String typeName = file.getName().substring(index + 1, file.getName().length());
            typeName = typeName.toUpperCase();

            String formattedDate = DateFormatter.formatDate(updateTime);
            holder.sizeText.setText(String.format(StringResources.getInstance().getString(320),totalSize,typeName,formattedDate));

        } else {
            holder.completedLayout.setVisibility(View.GONE);
            holder.downloadingLayout.setVisibility(View.VISIBLE);

            // Set title
            holder.downloadTitle.setText(item.getFileName());

            // The tag and the check both use getYoutubeId, and toString on a String tag returns
            // that same object, so the identity test passes when getYoutubeId returns one instance
            // each call.
            holder.progressBar.setTag(item.getYoutubeId());
            if (holder.progressBar.getTag().toString() == item.getYoutubeId())
                holder.progressBar.setProgress(item.getProgress());

            // Set download size and total size
            long downLoadSize = item.getByte_downed();
            // String 277 takes the downloaded size and then the total size, both formatted by
            // FileUtil.
            long totalSize2 = item.getBytes_total();
            String downLoadTotalSize = FileUtil.formatFileSize(context, downLoadSize);
            String totalSizeStr = FileUtil.formatFileSize(context, totalSize2);
            holder.progressText.setTag(item.getYoutubeId());
            if (holder.progressText.getTag().toString() == item.getYoutubeId())
                holder.progressText.setText(String.format(StringResources.getInstance().getString(277), downLoadTotalSize, totalSizeStr));


            //缩略图路径
            String imgPath = "";
            // Parsing as a Uri yields a path for both plain paths and file URIs. imgPath stays ""
            // when the file is absent, and ImageLoader then gets new File("").
            if (!TextUtils.isEmpty(item.getAddress())) {
                String Url = "" + item.getAddress();
                Uri uri = Uri.parse(Url);
                String path = uri.getPath() == null ? "" : uri.getPath();
                File file = new File(path);
                if (file.exists()) {
                    imgPath = file.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
                }
            }

            holder.downloadThumb.setVisibility(View.GONE);
            holder.downloadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, holder.downloadImage, new File(imgPath));

            // Lookups happen at click time by position, so a changed list gives whatever now sits
            // at that position, or null.
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onChildActionClick(getGroup(groupPosition), getChild(groupPosition, childPosition), groupPosition, childPosition, v);
                }
            });

            //点击切换下载状态
            holder.downloadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 rows toggle through the service unless at status 2, type 5 rows go to
                    // DownloadManager2, and other types ignore the click.
                    if (item.type == 3 && (item.getDownStatus() != 2)) {
                        toggleDownload(item);
                    } else if (item.type == 5) {
                        DownloadManager2.getInstance().handleItemClick(context, item);
                    }
                }
            });


            // Source 1/5 types show fixed text and hide progress, while source 2 or type 3 follow
            // the status code. Rows matching none of these, or holding an unlisted status, keep
            // the texts the recycled view last showed.
            if (item.getVideofrom() != 2 && item.type == 1) {
                // Set status text
                holder.statusText.setTag(item.getYoutubeId());
                if (holder.statusText.getTag().toString() == item.getYoutubeId())
                    holder.statusText.setText(StringResources.getInstance().getString(481));

                holder.progressText.setTag(item.getYoutubeId());
                if (holder.progressText.getTag().toString() == item.getYoutubeId())
                    holder.progressText.setVisibility(View.GONE);
            } else if (item.getVideofrom() != 2 && item.type == 5) {
                // Set status text
                holder.statusText.setTag(item.getYoutubeId());
                if (holder.statusText.getTag().toString() == item.getYoutubeId())
                    holder.statusText.setText(StringResources.getInstance().getString(33));

                holder.progressText.setTag(item.getYoutubeId());
                if (holder.progressText.getTag().toString() == item.getYoutubeId())
                    holder.progressText.setVisibility(View.GONE);
            } else if (item.getVideofrom() == 2 || item.type == 3) {

                // Set status text
                holder.statusText.setTag(item.getYoutubeId());
                // Status 2 and 1 start updateProgress, and only status 2 keeps it repeating; the
                // status 8 case here cannot arise, since the outer branch has already taken it.
                if (item.getDownStatus() == 2) {
                    if (holder.statusText.getTag().toString() == item.getYoutubeId())
                        holder.statusText.setText(StringResources.getInstance().getString(18) + "...");

                    if (holder.progressText.getTag().toString() == item.getYoutubeId()) {
                        holder.progressText.setVisibility(View.VISIBLE);
                    }
                    updateProgress(context, holder, item);
                } else if (item.getDownStatus() == 8) {
                    if (holder.statusText.getTag().toString() == item.getYoutubeId())
                        holder.statusText.setText(StringResources.getInstance().getString(245));
                    if (holder.progressText.getTag().toString() == item.getYoutubeId())
                        holder.progressText.setVisibility(View.VISIBLE);
                } else if (item.getDownStatus() == 1) {
                    if (holder.statusText.getTag().toString() == item.getYoutubeId())
                        holder.statusText.setText(StringResources.getInstance().getString(481));

                    if (holder.progressText.getTag().toString() == item.getYoutubeId())
                        holder.progressText.setVisibility(View.GONE);
                    updateProgress(context, holder, item);
                } else if (item.getDownStatus() == 16 || item.getDownStatus() == 700) {
                    if (holder.statusText.getTag().toString() == item.getYoutubeId())
                        holder.statusText.setText(StringResources.getInstance().getString(39));

                    if (holder.progressText.getTag().toString() == item.getYoutubeId())
                        holder.progressText.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void startAllDownloads() {


        // The action is ALL_START while the downloadType extra is "ALL_STOP"; what the service
        // does with either is decided there.
        Intent intent = new Intent(context, DownloadFileService.class);
        //开始所有任务
        intent.setAction("ALL_START");
        intent.putExtra("downloadType", "ALL_STOP");
        // From API 26 on, startForegroundService is required for starting the service from the
        // background, and the service must then call startForeground promptly or the system stops
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Shared by toggleDownload; the FileInfo goes in as the "fileInfo" extra, so it must be
     * Parcelable or Serializable.
     */
    private void startDownloadService(String action, FileInfo fileInfo) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The path comes from getAddress2, not from the getAddress used for display and thumbnails.
     */
    public FileInfo toFileInfo(DownloadItem item) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = item.downStatus;
        fileInfo.name = item.fileName;
        fileInfo.url = item.downUrl;
        fileInfo.youtubeId = item.getYoutubeId();
        fileInfo.path = item.getAddress2();
        return fileInfo;
    }

    /**
     * Any status other than 300 is sent as 1, while 300 is sent unchanged, e.g. an item at 16 goes
     * out with status 1. Either way the item is set to 1 locally and the rebind redraws it with
     * status 1 text and no progress label.
     */
    public void toggleDownload(DownloadItem item) {

        FileInfo fileInfo = toFileInfo(item);
        if (fileInfo.status != 300) {
            fileInfo.status = 1;
            item.downStatus = 1;
            startDownloadService("STOP_OR_START", fileInfo);
        } else {
            fileInfo.status = 300;
            startDownloadService("STOP_OR_START", fileInfo);
            item.downStatus = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Selection is kept across mode changes; resetChecked clears it.
     */
    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;

        notifyDataSetChanged();
    }

    // 重置选择状态
    public void resetChecked() {
        // Rebuilds all-false maps from the current groups, which is what realigns positions after
        // replaceData. It does not call notifyDataSetChanged.
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null) {
                    List<DownloadItem> childs = groups.get(i).getDvbList();
                    HashMap<Integer, Boolean> childStates = new HashMap<Integer, Boolean>();
                    if (childs != null) {
                        for (int k = 0; k < childs.size(); k++) {
                            childStates.put(k, false);
                        }
                    }
                    checkedStates.put(i, childStates);
                }
            }
        } else {
            checkedStates.clear();
        }
    }

    // 获取选中的文件
    public List<File> getCheckedFiles() {
        // Collects files in the map's iteration order. Positions past the current groups and items
        // with an empty address are skipped, and when nothing is checked the list is empty.
        List<File> checkedFiles = null;

        if (checkedStates != null) {
            checkedFiles = new ArrayList<File>();
            Set<Integer> outerKeys = checkedStates.keySet();

            for (Integer outerKey : outerKeys) {
                HashMap<Integer, Boolean> innerMap = checkedStates.get(outerKey);

                if (innerMap != null) {
                    Set<Integer> innerKeys = innerMap.keySet();
                    for (Integer innerKey : innerKeys) {
                        if (innerMap.get(innerKey)) {
                            if (groups != null && groups.size() > outerKey) {
                                DownloadGroup group = groups.get(outerKey);
                                if (group != null) {
                                    if (group.getDvbList() != null) {
                                        if (group.getDvbList().size() > innerKey) {
                                            if (group.getDvbList().get(innerKey).address != null) {
                                                if (!TextUtils.isEmpty(group.getDvbList().get(innerKey).address)) {
                                                    checkedFiles.add(new File(group.getDvbList().get(innerKey).address));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return checkedFiles;
    }

    // 检查子项是否被选中
    private boolean isChildChecked(int groupPosition, int childPosition) {
        // A group without an entry, or a child missing from its map, reads as unchecked.
        if (checkedStates.containsKey(groupPosition)) {
            HashMap<Integer, Boolean> childStates = checkedStates.get(groupPosition);
            if (childStates.containsKey(childPosition)) {
                return childStates.get(childPosition);
            }
        }
        return false;
    }

    private boolean isGroupChecked(int groupPosition) {
        // True only when at least one child exists and all are checked, e.g. 3 children with child
        // 1 unchecked return false at i=1, and 0 children return false.
        int count = getChildrenCount(groupPosition);
        for (int i = 0; i < count; i++) {
            if (!isChildChecked(groupPosition, i)) {
                return false;
            }
        }
        return count > 0;
    }

    // 设置子项选中状态
    private void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        // A missing group entry is created on first use, so single picks work even for groups the
        // constructor skipped.
        if (checkedStates.containsKey(groupPosition)) {
            HashMap<Integer, Boolean> childStates = checkedStates.get(groupPosition);
            childStates.put(childPosition, checked);
            checkedStates.put(groupPosition, childStates);
            LogUtil3.log(TAG + "===croup=" + groupPosition + "==child==" + childPosition + "=have=choose=" + checked);
        } else {
            HashMap<Integer, Boolean> childStates = new HashMap<>();
            childStates.put(childPosition, checked);
            checkedStates.put(groupPosition, childStates);
            LogUtil3.log(TAG + "===croup=" + groupPosition + "==child==" + childPosition + "=no=choose=" + checked);
        }
    }

    // 是否为选择模式
    public boolean isChoiceMode() {
        return choiceMode;
    }

    // 获取选中状态的Map
    public Map<Integer, HashMap<Integer, Boolean>> getCheckedMap() {
        // The live map, not a copy; edits through it change what the adapter draws and returns.
        return checkedStates;
    }

    // 设置监听器
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    // 替换数据
    public void replaceData(List<DownloadGroup> newData) {
        // checkedStates is left as it was and no notifyDataSetChanged is called here, so callers
        // pair this with resetChecked and a refresh.
        groups.clear();
        groups.addAll(newData);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, and the
     * delayed refreshes run there.
     */
    public Handler handler = new Handler();

    /**
     * Scans every group for items with the same youtubeId as item, and for each match it writes
     * sizes from the list copy but chooses text from the status of the item passed in. Status 8
     * triggers a full rebind so the row redraws in its file form.
     */
    public void updateProgress(final Context context,final ChildViewHolder holder, DownloadItem item) {

        for (int i = 0; i < groups.size(); i++) {
            DownloadGroup group = groups.get(i);
            if (group.getDvbList() != null&&group.getDvbList().size()>0) {
                for (int j = 0; j < group.getDvbList().size(); j++) {
                    DownloadItem listItem = group.getDvbList().get(j);
                    if (listItem.getYoutubeId() != null && listItem.getYoutubeId().equals(item.getYoutubeId())) {

                        long downLoadSize = listItem.getByte_downed();
                        long totalSize = listItem.getBytes_total();
                        String downLoadTotalSize = FileUtil.formatFileSize(context, downLoadSize);
                        String totalSizeStr = FileUtil.formatFileSize(context, totalSize);

                        // The label is left alone while both sizes format the same as zero bytes,
                        // so rows without counters keep the text getChildView set.
                        if (holder.progressText.getTag().toString() == listItem.getYoutubeId()) {
                            String firstStr = FileUtil.formatFileSize(context, 0L);
                            if (!String.format(StringResources.getInstance().getString(277), downLoadTotalSize, totalSizeStr).equals(String.format(StringResources.getInstance().getString(277), firstStr, firstStr))) {
                                holder.progressText.setText(String.format(StringResources.getInstance().getString(277), downLoadTotalSize, totalSizeStr));
                            }
                        }

                        if (item.getDownStatus() == 2) {
                            if (holder.statusText.getTag().toString() == listItem.getYoutubeId())
                                holder.statusText.setText(StringResources.getInstance().getString(18) + "...");

                            if (holder.progressText.getTag().toString() == listItem.getYoutubeId()) {
                                holder.progressText.setVisibility(View.VISIBLE);
                            }
                        } else if (item.getDownStatus() == 8) {
                            notifyDataSetChanged();
                        } else if (item.getDownStatus() == 1) {
                            if (holder.statusText.getTag().toString() == listItem.getYoutubeId())
                                holder.statusText.setText(StringResources.getInstance().getString(481));

                            if (holder.progressText.getTag().toString() == listItem.getYoutubeId()) {
                                holder.progressText.setVisibility(View.GONE);
                            }
                        } else if (item.getDownStatus() == 16 || item.getDownStatus() == 700) {
                            if (holder.statusText.getTag().toString() == listItem.getYoutubeId())
                                holder.statusText.setText(StringResources.getInstance().getString(39));

                            if (holder.progressText.getTag().toString() == listItem.getYoutubeId())
                                holder.progressText.setVisibility(View.GONE);
                        }

                        if (holder.progressBar.getTag().toString() == listItem.getYoutubeId()) {
                            // The bar only moves forward within this view, e.g. a bar at 40 stays
                            // at 40 when the item reports 35.
                            if (holder.progressBar.getProgress() <= listItem.getProgress())
                                holder.progressBar.setProgress(listItem.getProgress());//进度

                            // The check reads the item captured when the refresh was scheduled.
                            // The loop repeats every 2000 ms while that item stays at status 2,
                            // and it stops once the holder's tag no longer matches, the status
                            // changes or the row's views leave the window.
                            if (item.getDownStatus() == 2) {
                                // 下载中时每2秒刷新一次进度
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null window token means the view has been detached,
                                        // which ends the chain instead of updating a row no longer
                                        // shown.
                                        if (holder.progressBar.getWindowToken() != null) {
                                            updateProgress(context, holder,  item);
                                        }
                                    }
                                }, 2000);
                            }
                        }
                    }
                }
            }
        }
    }
    // ViewHolder静态类
    public static class GroupViewHolder {
        TextView groupTitle;       // 分组标题
        TextView countText;        // 文件数量
        CheckBox groupCheckBox;    // 分组选择框
        View divider;              // 分隔线
        LinearLayout expandLayout;
    }

    /**
     * getChildView uses the first block for status 8 rows and the second for all others.
     * downloadThumb is hidden on every bind, and downloadImage shows the thumbnail.
     */
    public static class ChildViewHolder {
        // 已下载项
        LinearLayout completedLayout;
        ImageView placeholderImage;
        ImageView thumbnail;
        TextView unreadBadge;
        TextView titleText;
        TextView sizeText;
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView selectIcon;

        // 下载中项
        LinearLayout downloadingLayout;
        ImageView downloadThumb;
        ImageView downloadImage;
        TextView downloadTitle;
        TextView statusText;
        TextView progressText;
        ProgressBar progressBar;
        RelativeLayout actionLayout;
    }

    // 定义列表点击事件接口
    public interface ItemActionListener {
        /**
         * Fired from both the title and the expand area, with the expansion state captured when
         * the view was bound.
         */
        void onGroupClick(boolean isExpand, DownloadGroup group, int groupPosition, View view);
        /**
         * Fired only from file rows outside choice mode.
         */
        void onChildItemClick(DownloadGroup group, DownloadItem child, int groupPosition, int childPosition, View view);
        /**
         * Fired from the action area of progress rows.
         */
        void onChildActionClick(DownloadGroup group, DownloadItem child, int groupPosition, int childPosition, View view);
    }
}
