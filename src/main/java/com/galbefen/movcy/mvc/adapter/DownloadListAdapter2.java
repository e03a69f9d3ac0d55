/*
 * Binds an expandable download page: groups of files, each child either still downloading or
 * already on disk, plus a group of recommended songs and a no-data header. Each row inflates one
 * layout held in a view holder. The group's viewType, together with the item's type, downStatus
 * and videofrom, decides which part of that layout is shown and with which texts. Taps are either
 * forwarded to the AdapterCallback or handled here: pause, resume and toggle send a STOP_OR_START
 * intent to DownloadFileService, type changes are saved through LiteOrmHelper, and song taps build
 * a PlayList or open the add-songs dialog. Binding can itself change an item, saving it and
 * calling notifyDataSetChanged when its file is found on disk, so the groups list and its items
 * are shared state between the caller, the binds and the click handlers.
 */
package com.galbefen.movcy.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.model.DownloadGroup;
import com.galbefen.movcy.mvc.model.DownloadPageItem;
import com.galbefen.movcy.mvc.model.PlaylistDetail;
import com.galbefen.movcy.mvc.model.SongInfo2;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.CacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Group positions index straight into groups, and child positions into that group's
 * downPageItemList, in every getter and bind method. The list must therefore not change between
 * notifyDataSetChanged and the next layout pass.
 */
public class DownloadListAdapter2 extends BaseExpandableListAdapter {
    /**
     * Mirrors the expanded flag last passed to bindRecommendGroup. It is rewritten on each bind of
     * the recommend header and is public so callers can read it.
     */
    public boolean groupSelected = false;
    /**
     * Used for inflating, resources, preferences and starting the download service.
     * handleSongDownload casts it to Activity, so recommend-row downloads need an Activity here.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the owner edits this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<DownloadGroup> groups;
    private AdapterCallback listener;
    /**
     * Song ids the caller already has. A recommended song whose yid is in this list gets a
     * different download icon. setExistingIds swaps the reference, and a null list would make
     * containsExisting throw.
     */
    private List<String> existingIds = new ArrayList<>();
    /**
     * Passed as the first argument to every PointReporter call made from recommend rows. It stays
     * 1 until setSourceType is called.
     */
    private int sourceType = 1;

    public DownloadListAdapter2(Context context, List<DownloadGroup> groups, AdapterCallback listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * Linear scan using id.equals, so id must be non-null. A list of n ids costs up to n
     * comparisons per recommend row bind.
     */
    private boolean containsExisting(String id) {
        for (String existingId : this.existingIds) {
            if (id.equals(existingId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows already on screen keep their icons until they are bound again.
     */
    public void setExistingIds(List<String> ids) {
        this.existingIds = ids;
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the DownloadPageItem itself, not its downVideoBean or songInfoBean.
        return this.groups.get(groupPosition).downPageItemList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id: group 2, child 5 gives 20005. The ids stay distinct
        // only while each group has fewer than 10000 children.
        return (long) ((groupPosition * 10000) + childPosition);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.p11language_limited, parent, false);
            holder = new ChildViewHolder();
            holder.downloadedLayout = convertView.findViewById(R.id.iiap);
            holder.downloadedThumb = (ImageView) convertView.findViewById(R.id.ieao);
            holder.readMark = (TextView) convertView.findViewById(R.id.iasf);
            holder.downloadedName = (TextView) convertView.findViewById(R.id.ihwp);
            holder.downloadedInfo = (TextView) convertView.findViewById(R.id.iabo);
            holder.downloadedActionLayout = (RelativeLayout) convertView.findViewById(R.id.iqqq);
            holder.downloadedIcon = (ImageView) convertView.findViewById(R.id.ifub);
            holder.downloadingLayout = convertView.findViewById(R.id.iesx);
            holder.downloadingThumb = (ImageView) convertView.findViewById(R.id.iojb);
            holder.downloadingIcon = (ImageView) convertView.findViewById(R.id.ijbo);
            holder.downloadingName = (TextView) convertView.findViewById(R.id.ikwp);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.ikrg);
            holder.statusText = (TextView) convertView.findViewById(R.id.ibgu);
            holder.speedText = (TextView) convertView.findViewById(R.id.iohv);
            holder.sizeText = (TextView) convertView.findViewById(R.id.iaeo);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ihax);
            holder.downloadingActionLayout = (RelativeLayout) convertView.findViewById(R.id.ipay);
            holder.downloadingInfoLayout = (LinearLayout) convertView.findViewById(R.id.ifnu);
            holder.recommendLayout = convertView.findViewById(R.id.igco);
            holder.songNameText = (TextView) convertView.findViewById(R.id.inwj);
            holder.songDescText = (TextView) convertView.findViewById(R.id.iqaz);
            holder.downloadButtonLayout = (RelativeLayout) convertView.findViewById(R.id.igvg);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.iroy);
            holder.downloadHint = convertView.findViewById(R.id.inxi);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Only TYPE_DOWNFILE and TYPE_RECOM children are bound below.
        DownloadGroup group = this.groups.get(groupPosition);
        int viewType = group.viewType;

        if (viewType == DownloadGroup.TYPE_DOWNFILE) {
            holder.recommendLayout.setVisibility(View.GONE);
            DownloadItem downVideoBean = group.downPageItemList.get(childPosition).downVideoBean;

            // An item goes to the downloading layout unless its status is 8 or its type is 6.
            // Status 1 with type 3 shows as downloading, while status 8 with type 3, or any status
            // with type 6, shows as downloaded.
            if ((downVideoBean.getDownStatus()) != 8 && (downVideoBean.type) != 6) {
                holder.downloadedLayout.setVisibility(View.GONE);
                holder.downloadingLayout.setVisibility(View.VISIBLE);
                // Any exception while binding the in-progress row is logged, and the row is
                // cleared so it does not keep what the recycled view last showed.
                try {
                    bindDownloadingItem(groupPosition, childPosition, isLastChild, holder);
                } catch (Exception e) {
                    Log.w("DownloadListAdapter2", "bind failed", e);
                    holder.downloadingName.setText(downVideoBean.getFileName());
                    holder.progressBar.setProgress(0);
                    holder.speedText.setText("");
                    holder.sizeText.setText("");
                    holder.downloadingActionLayout.setOnClickListener(null);
                    holder.downloadingLayout.setOnClickListener(null);
                }
            } else {
                holder.downloadedLayout.setVisibility(View.VISIBLE);
                holder.downloadingLayout.setVisibility(View.GONE);
                bindDownloadedItem(groupPosition, childPosition, isLastChild, holder);

                // A type 6 item is forced to status 8 after binding, so later checks against
                // status 8 agree with it. This change is in memory only and is not written to the
                // database here.
                if ((downVideoBean.type) == 6 && (downVideoBean.getDownStatus()) != 8) {
                    downVideoBean.setDownStatus(8);
                }
            }
        } else if (viewType == DownloadGroup.TYPE_RECOM) {
            holder.downloadedLayout.setVisibility(View.GONE);
            holder.downloadingLayout.setVisibility(View.GONE);
            holder.recommendLayout.setVisibility(View.VISIBLE);
            bindRecommendItem(groupPosition, childPosition, isLastChild, holder);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The returned size decides how many getChildView calls the list makes for this group.
        return this.groups.get(groupPosition).downPageItemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself is the id, so it shifts when groups are added or removed.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // The label text is set once at inflate time because it does not depend on the group, and
        // a recycled header keeps it.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.t1prompt_more, parent, false);
            holder.fileGroupLayout = convertView.findViewById(R.id.inau);
            holder.groupTitleLayout = (LinearLayout) convertView.findViewById(R.id.ioeq);
            (holder.groupLabel = (TextView) convertView.findViewById(R.id.ipcp)).setText(StringResources.getInstance().getString(653));
            holder.groupTitle = (TextView) convertView.findViewById(R.id.inpf);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.iprn);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.ilbf);
            holder.groupActionLayout = (LinearLayout) convertView.findViewById(R.id.irrq);
            holder.emptyText = (TextView) convertView.findViewById(R.id.iaev);
            holder.recommendGroupLayout = convertView.findViewById(R.id.inas);
            holder.recommendTitle = (TextView) convertView.findViewById(R.id.iolo);
            holder.recommendInnerLayout = (LinearLayout) convertView.findViewById(R.id.ilpu);
            holder.recommendExpandIcon = (ImageView) convertView.findViewById(R.id.ihar);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        DownloadGroup group = this.groups.get(groupPosition);
        int viewType = group.viewType;

        // TYPE_NODATA shows only the empty text and binds nothing else, so no click listener is
        // set for it here.
        if (viewType == DownloadGroup.TYPE_NODATA) {
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.fileGroupLayout.setVisibility(View.GONE);
            holder.recommendGroupLayout.setVisibility(View.GONE);
        } else if (viewType == DownloadGroup.TYPE_DOWNFILE) {
            holder.emptyText.setVisibility(View.GONE);
            holder.fileGroupLayout.setVisibility(View.VISIBLE);
            holder.recommendGroupLayout.setVisibility(View.GONE);
            bindFileGroup(holder, groupPosition, isLastChild);
        } else if (viewType == DownloadGroup.TYPE_RECOM) {
            holder.emptyText.setVisibility(View.GONE);
            holder.fileGroupLayout.setVisibility(View.GONE);
            holder.recommendGroupLayout.setVisibility(View.VISIBLE);
            bindRecommendGroup(holder, groupPosition, isLastChild);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Both id methods return positions, which move when items are added or removed, so the ids
        // are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Fills the downloaded sub-layout from the File at getAddress, using MediaHelper for the
     * thumbnail, name, size, extension and modified date. The three values are passed to string
     * 320 in the order size, extension, date, which must match its placeholders.
     */
    private void bindDownloadedItem(final int groupPosition, final int childPosition,
                                    final boolean isLastChild, ChildViewHolder holder) {
        final DownloadItem downVideoBean = this.groups.get(groupPosition)
                .downPageItemList.get(childPosition).downVideoBean;
        File file = new File(downVideoBean.getAddress());

        String thumbPath = MediaHelper.getThumbnailPath(file);
        ImageLoader.displayImage(holder.downloadedThumb, thumbPath, R.mipmap.h18quick_backward);

        // The read mark is set both ways because the view may be recycled from a row that showed
        // it.
        if (downVideoBean.isRead()) {
            holder.readMark.setVisibility(View.VISIBLE);
        } else {
            holder.readMark.setVisibility(View.GONE);
        }

        String fileName = MediaHelper.getDisplayName(downVideoBean, file);
        holder.downloadedName.setText(fileName);

        String fileSize = MediaHelper.getFileSizeText(file);
        String dateText = MediaHelper.getModifiedDate(file);
        String fileType = MediaHelper.getFileExtensionUpper(file);

        holder.downloadedInfo.setText(String.format(StringResources.getInstance().getString(320),
                fileSize, fileType, dateText));

        // Both the row body and its action area forward to the same callback, which tells them
        // apart by the View it receives.
        holder.downloadedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onChildAction(v, groupPosition, childPosition, isLastChild);
            }
        });

        holder.downloadedActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onChildAction(v, groupPosition, childPosition, isLastChild);
            }
        });
    }

    /**
     * Binds an in-progress item. It first checks whether the target file already exists; if so it
     * promotes the item and stops. Otherwise it resets the status, size and icon views and then
     * picks texts by videofrom, type and downStatus.
     */
    private void bindDownloadingItem(final int groupPosition, final int childPosition,
                                     final boolean isLastChild, final ChildViewHolder holder) {
        final DownloadItem downVideoBean = this.groups.get(groupPosition)
                .downPageItemList.get(childPosition).downVideoBean;
        File file = new File(downVideoBean.getAddress());

        // notifyDataSetChanged called from inside a bind only schedules a new layout. The early
        // return leaves the row to that second pass, where the item takes the downloaded branch of
        // getChildView because its type is now 6.
        if (file.exists()) {
            downVideoBean.type = 6;
            downVideoBean.setDownStatus(8);
            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
            notifyDataSetChanged();
            return;
        }

        // These three start hidden on each bind so a recycled row does not keep a status shown for
        // another item. Each branch below turns on only what it needs.
        holder.statusText.setVisibility(View.GONE);
        holder.sizeText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.downloadingName.setText(downVideoBean.getFileName());
        // The progress bar and size text are tagged with the item's id, and refreshProgress
        // compares these tags before writing to them.
        holder.progressBar.setTag(downVideoBean.getYoutubeId());

        // With an empty id the bar's progress is not set by this bind.
        if (!TextUtils.isEmpty(downVideoBean.getYoutubeId())) {
            holder.progressBar.setProgress(downVideoBean.getProgress());
        }

        // Text 277 receives the downloaded size first and the total second, each formatted by
        // FileUtil.formatFileSize.
        long downedBytes = downVideoBean.getByte_downed();
        long totalBytes = downVideoBean.getBytes_total();
        String downedText = FileUtil.formatFileSize(this.context, downedBytes);
        String totalText = FileUtil.formatFileSize(this.context, totalBytes);

        holder.sizeText.setTag(downVideoBean.getYoutubeId());
        holder.sizeText.setText(String.format(StringResources.getInstance().getString(277), downedText, totalText));

        // The thumbnail is hqdefault.jpg in the same directory as the video. It is used only when
        // the address parses to a path that exists; otherwise the empty path is passed to
        // ImageLoader with the same drawable resource as the downloaded row.
        String thumbPath = "";
        String address = downVideoBean.getAddress();

        if (!TextUtils.isEmpty(address)) {
            Uri uri = Uri.parse("" + address);
            File videoFile = new File(uri.getPath() == null ? "" : uri.getPath());

            if (videoFile.exists()) {
                thumbPath = videoFile.getParentFile().getAbsolutePath() + "/hqdefault.jpg";
            }
        }

        holder.downloadingIcon.setVisibility(View.GONE);
        holder.downloadingThumb.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(holder.downloadingThumb, thumbPath, R.mipmap.h18quick_backward);
        holder.speedText.setVisibility(View.VISIBLE);

        // Branches are tried in order. When videofrom is not 2, types 1, 7, 2 and 5 each get a
        // fixed text; when videofrom is 2, or for type 3, the text follows downStatus instead. For
        // example, videofrom 2 with type 1 skips the first four branches and uses the status
        // branch, while videofrom 0 with type 4 matches none and keeps the defaults set above.
        if (downVideoBean.getVideofrom() != 2 && (downVideoBean.type) == 1) {
            holder.speedText.setTag(downVideoBean.getYoutubeId());
            holder.speedText.setText(StringResources.getInstance().getString(107));

            holder.sizeText.setTag(downVideoBean.getYoutubeId());

            if (holder.sizeText.getTag().toString() == downVideoBean.getYoutubeId()) {
                holder.sizeText.setVisibility(View.GONE);
            }

            holder.speedText.setTextColor(this.context.getResources().getColor(R.color.cbn));
        } else if (downVideoBean.getVideofrom() != 2 && (downVideoBean.type) == 7) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusText.setText(StringResources.getInstance().getString(313));
            holder.sizeText.setVisibility(View.GONE);
            holder.speedText.setVisibility(View.GONE);
            holder.speedText.setTextColor(this.context.getResources().getColor(R.color.cbn));
        } else if (downVideoBean.getVideofrom() != 2 && (downVideoBean.type) == 2) {
            holder.speedText.setTag(downVideoBean.getYoutubeId());
            holder.speedText.setText(StringResources.getInstance().getString(135));

            holder.sizeText.setTag(downVideoBean.getYoutubeId());

            if (holder.sizeText.getTag().toString() == downVideoBean.getYoutubeId()) {
                holder.sizeText.setVisibility(View.GONE);
            }

            holder.speedText.setTextColor(this.context.getResources().getColor(R.color.cbn));
        } else if (downVideoBean.getVideofrom() != 2 && (downVideoBean.type) == 5) {
            holder.speedText.setTag(downVideoBean.getYoutubeId());

            holder.speedText.setText(StringResources.getInstance().getString(33));

            holder.sizeText.setTag(downVideoBean.getYoutubeId());

            if (holder.sizeText.getTag().toString() == downVideoBean.getYoutubeId()) {
                holder.sizeText.setVisibility(View.GONE);
            }

            holder.speedText.setTextColor(this.context.getResources().getColor(R.color.ccx));

            // A known error type keeps text 33; any other error shows text 639
            holder.speedText.setText(StringResources.getInstance().getString(639));
            // error_type_info is a string array resource, and each entry is tested with contains
            // against the item's error info, so a match anywhere inside an entry counts. A null
            // error info makes contains throw, and the catch in getChildView then fills the
            // fallback row.
            String[] errorTypes = this.context.getResources().getStringArray(R.array.error_type_info);
            for (int i = 0; i < errorTypes.length; i++) {
                if (errorTypes[i].contains(downVideoBean.error_Analytical_Info)) {
                    holder.speedText.setText(StringResources.getInstance().getString(33));
                    break;
                }
            }

        } else if (downVideoBean.getVideofrom() == 2 || (downVideoBean.type) == 3) {
            holder.speedText.setTextColor(this.context.getResources().getColor(R.color.cbn));
            holder.speedText.setTag(downVideoBean.getYoutubeId());

            // Status 2 shows the speed only when a total size is known. With a total of 0, none of
            // these branches applies and the defaults set above remain.
            if (downVideoBean.getDownStatus() == 2 && totalBytes > 0L) {
                holder.speedText.setVisibility(View.VISIBLE);
                long speed = downVideoBean.getSpeed();
                // formatSize turns the bytes-per-second value into a B, KB or MB string, and /s is
                // appended.
                holder.speedText.setText(formatSize(speed) + "/s");
                holder.sizeText.setVisibility(View.VISIBLE);
                refreshProgress(groupPosition, holder, downVideoBean);
            } else if (downVideoBean.getDownStatus() == 8) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.speedText.setText(StringResources.getInstance().getString(245));
                holder.sizeText.setVisibility(View.VISIBLE);
            } else if (downVideoBean.getDownStatus() == 1) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.speedText.setText(StringResources.getInstance().getString(481));
                holder.speedText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
                refreshProgress(groupPosition, holder, downVideoBean);
            } else if (downVideoBean.getDownStatus() == 16 || downVideoBean.getDownStatus() == 700) {
                holder.speedText.setVisibility(View.VISIBLE);
                holder.speedText.setText(StringResources.getInstance().getString(39));
                holder.speedText.setVisibility(View.GONE);
                holder.statusText.setText(StringResources.getInstance().getString(39));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
            } else if (downVideoBean.getDownStatus() == 300) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusText.setText(StringResources.getInstance().getString(313));
                holder.sizeText.setVisibility(View.GONE);
                holder.speedText.setVisibility(View.GONE);
            } else if (downVideoBean.getDownStatus() == 500) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(StringResources.getInstance().getString(472));
                holder.sizeText.setVisibility(View.GONE);
                holder.speedText.setVisibility(View.GONE);
            }
        }

        // The action area always forwards to the callback; taps on the row body are handled below.
        holder.downloadingActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onChildAction(v, groupPosition, childPosition, isLastChild);
            }
        });

        // The row click acts on the item captured at bind time. Each bind replaces the listener,
        // so a recycled view does not keep acting on the previous item.
        holder.downloadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 items not in status 16, 1 or 500 are either promoted, if their file now
                // exists, or toggled through the service. Every other item takes the else branch,
                // where the type 5 check comes before the status checks, so a type 5 item in
                // status 16 is restarted through DownloadManager2 rather than resumed.
                if (downVideoBean.type == 3 &&
                        downVideoBean.getDownStatus() != 16 &&
                        downVideoBean.getDownStatus() != 1 &&
                        downVideoBean.getDownStatus() != 500) {
                    if (new File(downVideoBean.getAddress()).exists()) {
                        downVideoBean.type = 6;
                        downVideoBean.setDownStatus(8);
                        LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                        DownloadListAdapter2.this.notifyDataSetChanged();
                        return;
                    }
                    DownloadListAdapter2.this.toggleDownload(downVideoBean);
                } else {
                    // Statuses 16 and 500 both resume and status 1 pauses. Types 1 and 7 swap with
                    // each other and are saved, which switches between the type 1 and type 7 texts
                    // in bindDownloadingItem.
                    int downStatus = downVideoBean.getDownStatus();
                    if (downVideoBean.type == 5) {
                        // The type is set to 1 in memory only; unlike the 1 and 7 swap below, it
                        // is not saved here.
                        downVideoBean.type = 1;
                        DownloadListAdapter2.this.notifyDataSetChanged();
                        DownloadManager2.getInstance().startDownload(DownloadListAdapter2.this.context, downVideoBean);
                    } else if (downStatus == 16) {
                        DownloadListAdapter2.this.resumeDownload(downVideoBean);
                    } else if (downStatus == 1) {
                        DownloadListAdapter2.this.pauseDownload(downVideoBean);
                    } else if (downStatus == 500) {
                        DownloadListAdapter2.this.resumeDownload(downVideoBean);
                    } else if (downVideoBean.type == 6) {
                        downVideoBean.setDownStatus(8);
                        DownloadListAdapter2.this.notifyDataSetChanged();
                    } else if (downVideoBean.type == 1 ||
                            downVideoBean.type == 7) {
                        if (downVideoBean.type == 1) {
                            downVideoBean.type = 7;
                            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                            DownloadListAdapter2.this.notifyDataSetChanged();
                        } else {
                            downVideoBean.type = 1;
                            LiteOrmHelper.getInstance().update(downVideoBean, ConflictAlgorithm.Replace);
                            DownloadListAdapter2.this.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds a song from the recommend group. songInfoBean and its song, album and artist names
     * must be non-null because trim is called on each.
     */
    private void bindRecommendItem(final int groupPosition, final int childPosition,
                                   final boolean isLastChild, ChildViewHolder holder) {
        final DownloadGroup group = this.groups.get(groupPosition);
        DownloadPageItem recommendItem = group.downPageItemList.get(childPosition);
        final String topTrackId = recommendItem.topTrackId;
        final PlaylistDetail playlistDetail = recommendItem.songSheetBean;
        final SongInfo2 songInfo = recommendItem.songInfoBean;

        holder.songNameText.setText(songInfo.song_name.trim());
        holder.songDescText.setText(songInfo.album_name.trim() + " " + songInfo.artist_name.trim());

        // The download icon and hint appear only when the DOWNLOAD_MODE preference or the cached
        // PRIORITY_SWITCH_STATUS flag is true. handleSongDownload checks the same two values
        // before acting.
        boolean isDownloadMode = PrefUtils.getBoolean(this.context, "DOWNLOAD_MODE", false);
        boolean priorityStatus = (Boolean) CacheUtils.getCache(this.context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);

        if (isDownloadMode || priorityStatus) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            // The hint stays visible until the first download tap clears
            // isFirstClickDownloadPageDownBtn in handleSongDownload.
            boolean isFirstClick = PrefUtils.getBoolean(this.context, "isFirstClickDownloadPageDownBtn", true);
            if (isFirstClick) {
                holder.downloadHint.setVisibility(View.VISIBLE);
            } else {
                holder.downloadHint.setVisibility(View.GONE);
            }
        } else {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.downloadHint.setVisibility(View.GONE);
        }

        // The icon depends on whether this song's yid is in existingIds.
        if (containsExisting(songInfo.yid)) {
            holder.downloadIcon.setImageResource(R.drawable.e12label_host);
        } else {
            holder.downloadIcon.setImageResource(R.drawable.j7cudgel_page);
        }

        // A row tap reports with 1 as its third argument and plays the group's songs starting from
        // this row. The download button reports with 13 instead.
        holder.recommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportPageCard(DownloadListAdapter2.this.sourceType, 1, 1, 4, songInfo.song_name);
                DownloadListAdapter2.this.playSongAt(topTrackId, playlistDetail, songInfo, group.downPageItemList, childPosition);
            }
        });

        holder.downloadButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointReporter.reportPageCard(DownloadListAdapter2.this.sourceType, 1, 13, 4, songInfo.song_name);
                DownloadListAdapter2.this.handleSongDownload(songInfo, childPosition);
            }
        });
    }

    /**
     * Runs on each download button tap. The first tap stores false for the hint flag and refreshes
     * the list, so every recommend row hides its hint. The download goes ahead only in download
     * mode or with the priority switch on, once PermissionHelper2 reports request 2 as granted.
     */
    private void handleSongDownload(final SongInfo2 songInfo, final int childPosition) {
        boolean isFirstClick = PrefUtils.getBoolean(this.context, "isFirstClickDownloadPageDownBtn", true);
        if (isFirstClick) {
            PrefUtils.putBoolean(this.context, "isFirstClickDownloadPageDownBtn", false);
            notifyDataSetChanged();
        }

        if (PrefUtils.getBoolean(this.context, "DOWNLOAD_MODE", false)
                || (Boolean) CacheUtils.getCache(this.context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE)) {
            // The context is cast to Activity for the permission request, so this throws
            // ClassCastException if the adapter was built with another Context.
            PermissionHelper2.requestSinglePermission((Activity) this.context,
                    2,
                    new PermissionHelper2.PermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            // The order number is turned into a string to match the Song
                            // constructor. The same conversion is used in playSongAt.
                            Song songItem = new Song(songInfo.song_name,
                                    songInfo.album_name, "" + songInfo.order,
                                    songInfo.artist_name, songInfo.yid);
                            // Each granted request builds a fresh one-song list, so repeated taps
                            // open the dialog again for the same song.
                            List<Song> songList = new ArrayList<Song>();
                            songList.add(songItem);
                            DialogHelper.showAddSongsDialog(DownloadListAdapter2.this.context, songList, 9);
                        }
                    });
        }
    }

    /**
     * Title string 266 receives the group name and its child count as a string; a group of 3 items
     * passes "3".
     */
    private void bindFileGroup(final GroupViewHolder holder, final int groupPosition, final boolean isLastChild) {
        DownloadGroup group = this.groups.get(groupPosition);
        holder.groupTitle.setText(String.format(StringResources.getInstance().getString(266),
                group.name, "" + group.downPageItemList.size()));

        // The expand arrow's selected state follows the group's expanded flag, received here as
        // isLastChild.
        if (isLastChild) {
            holder.expandIcon.setSelected(true);
        } else {
            holder.expandIcon.setSelected(false);
        }

        // The action area is hidden on every bind, so its listener below receives no taps while it
        // stays hidden.
        holder.groupActionLayout.setVisibility(View.GONE);

        // The icon is picked by comparing the group name to strings 138 and 461; for any other
        // name no icon is set here.
        if (group.name.equals(StringResources.getInstance().getString(138))) {
            holder.groupIcon.setImageResource(R.drawable.m3feller_scoundrel);
        } else if (group.name.equals(StringResources.getInstance().getString(461))) {
            holder.groupIcon.setImageResource(R.drawable.y13show_storage);
        }

        holder.groupActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onGroupAction(v, groupPosition, isLastChild);
            }
        });

        holder.groupTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onGroupAction(v, groupPosition, isLastChild);
            }
        });
    }

    /**
     * Stores the expanded flag in groupSelected and in the arrow state, then picks title 92 in
     * download mode or with the priority switch on, and title 483 otherwise.
     */
    private void bindRecommendGroup(final GroupViewHolder holder, final int groupPosition, final boolean isLastChild) {
        if (isLastChild) {
            this.groupSelected = true;
            holder.recommendExpandIcon.setSelected(true);
        } else {
            this.groupSelected = false;
            holder.recommendExpandIcon.setSelected(false);
        }

        boolean isDownloadMode = PrefUtils.getBoolean(this.context, "DOWNLOAD_MODE", false);
        boolean priorityStatus = (Boolean) CacheUtils.getCache(this.context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);

        if (isDownloadMode || priorityStatus) {
            holder.recommendTitle.setText(StringResources.getInstance().getString(92));
        } else {
            holder.recommendTitle.setText(StringResources.getInstance().getString(483));
        }

        holder.recommendGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadListAdapter2.this.listener.onGroupAction(v, groupPosition, isLastChild);
            }
        });
    }

    /**
     * Builds a PlayList from every item in the group, in list order, with one Song per
     * songInfoBean, and starts play at the tapped child position. Every item in the group must
     * carry a songInfoBean, and playlistDetail must be non-null for the name.
     */
    private void playSongAt(String topTrackId, PlaylistDetail playlistDetail,
                            SongInfo2 songInfo, List<DownloadPageItem> songList,
                            int startIndex) {
        List<Song> songItems = new ArrayList<Song>();

        for (int i = 0; i < songList.size(); i++) {
            SongInfo2 info = songList.get(i).songInfoBean;
            Song songItem = new Song(info.song_name, info.album_name,
                    "" + info.order, info.artist_name, info.yid);
            songItems.add(songItem);
        }

        PlayList playlist = new PlayList();
        playlist.addSong(songItems, 0);
        playlist.name = playlistDetail.playlist_name;
        // playingIndex equals the child position and points to the tapped song, because the list
        // was built in the same order with no items skipped.
        playlist.playingIndex = startIndex;
        playlist.prepare();

        UIHelper.playPlaylistSetup(this.context, playlist, 3,
                103,
                1, null);
    }

    /**
     * Copies the fields the service uses into a new FileInfo. Its status is the item's status
     * before any change by the caller, and path comes from getAddress2.
     */
    private FileInfo createFileInfo(DownloadItem downVideoBean) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = downVideoBean.downStatus;
        fileInfo.name = downVideoBean.fileName;
        fileInfo.url = downVideoBean.downUrl;
        fileInfo.youtubeId = downVideoBean.getYoutubeId();
        fileInfo.path = downVideoBean.getAddress2();
        return fileInfo;
    }

    /**
     * Sends fileInfo under the extra key "fileInfo" with the given action. From API 26 a
     * background app must start services with startForegroundService, and the started service then
     * has to call startForeground within a short time.
     */
    private void sendServiceAction(String action, FileInfo fileInfo) {
        Intent intent = new Intent(this.context, DownloadFileService.class);
        intent.putExtra("fileInfo", fileInfo);
        intent.setAction(action);

        if (Build.VERSION.SDK_INT >= 26) {
            this.context.startForegroundService(intent);
        } else {
            this.context.startService(intent);
        }
    }

    /**
     * Resume sends status 300 to the service whatever the item held, and sets the item to status 1
     * in memory without saving it. For example, an item in status 500 sends 300 and then shows the
     * status 1 text.
     */
    private void resumeDownload(DownloadItem downVideoBean) {
        FileInfo fileInfo = createFileInfo(downVideoBean);
        fileInfo.status = 300;
        downVideoBean.downStatus = 1;
        sendServiceAction("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    /**
     * The service gets the old status and the item flips: any status but 300 becomes 300, and 300
     * becomes 1. For example, status 2 sends 2 and the row turns to 300; a second tap sends 300
     * and the row turns to 1.
     */
    private void toggleDownload(DownloadItem downVideoBean) {
        FileInfo fileInfo = createFileInfo(downVideoBean);
        if (fileInfo.status != 300) {
            downVideoBean.downStatus = 300;
            sendServiceAction("STOP_OR_START", fileInfo);
        } else {
            downVideoBean.downStatus = 1;
            sendServiceAction("STOP_OR_START", fileInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Pause sends the item's current status, which is 1 on the click path, then sets status 300 in
     * memory.
     */
    private void pauseDownload(DownloadItem downVideoBean) {
        FileInfo fileInfo = createFileInfo(downVideoBean);
        downVideoBean.downStatus = 300;
        sendServiceAction("STOP_OR_START", fileInfo);
        notifyDataSetChanged();
    }

    public String formatSize(long size) {
        String formattedSize = "";
        // There are three ranges: below 1024 bytes, below 1048576 (1024 times 1024), and
        // everything above, which is always given in MB. For example, 3221225472 bytes gives
        // 3072.0 before formatting with string 350.
        if (size < 1024L) {
            float sizeKB = size / 1L;
            formattedSize = String.format(StringResources.getInstance().getString(350), Float.valueOf(sizeKB)) + "B";
        } else if (1024L <= size && size < 1048576L) {
            // The byte branch divides as a long integer. The KB and MB branches divide in floating
            // point, so 1536 bytes shows as 1.5 KB and 1572864 bytes shows as 1.5 MB.
            float sizeMB = size / 1024.0F;
            formattedSize = String.format(StringResources.getInstance().getString(350), Float.valueOf(sizeMB)) + "KB";
        } else {
            float sizeGB = size / 1024.0F / 1024.0F;
            formattedSize = String.format(StringResources.getInstance().getString(350), Float.valueOf(sizeGB)) + "MB";
        }
        return formattedSize;
    }

    /**
     * Scans the whole group for items with the same youtube id as newVideoBean and updates this
     * holder from them. Items with a null id are skipped, and with no match nothing changes.
     */
    private void refreshProgress(int groupPosition, ChildViewHolder holder, DownloadItem newVideoBean) {
        DownloadGroup group = this.groups.get(groupPosition);

        for (int i = 0; i < group.downPageItemList.size(); i++) {
            DownloadItem currentVideoBean = group.downPageItemList.get(i).downVideoBean;

            if (currentVideoBean.getYoutubeId() != null && currentVideoBean.getYoutubeId().equals(newVideoBean.getYoutubeId())) {
                long downedBytes = currentVideoBean.getByte_downed();
                long totalBytes = currentVideoBean.getBytes_total();
                String downedText = FileUtil.formatFileSize(this.context, downedBytes);
                String totalText = FileUtil.formatFileSize(this.context, totalBytes);

                if (holder.sizeText.getTag().toString() == currentVideoBean.getYoutubeId()) {
                    long zeroBytes = 0L;
                    String zeroText = FileUtil.formatFileSize(this.context, zeroBytes);
                    String resetText = String.format(StringResources.getInstance().getString(277), zeroText, zeroText);
                    String currentText = String.format(StringResources.getInstance().getString(277), downedText, totalText);

                    // The size text is rewritten only when the new text differs from the one built
                    // from zero and zero bytes, so a reading of no bytes does not replace a size
                    // already shown.
                    if (!currentText.equals(resetText)) {
                        holder.sizeText.setText(String.format(StringResources.getInstance().getString(277), downedText, totalText));
                    }
                }

                if (holder.progressBar.getTag() != null &&
                        holder.progressBar.getTag().toString() == currentVideoBean.getYoutubeId()) {
                    // The bar only moves forward here; a progress value lower than the one the bar
                    // already shows is ignored.
                    if (holder.progressBar.getProgress() <= currentVideoBean.getProgress()) {
                        holder.progressBar.setProgress(currentVideoBean.getProgress());
                    }
                }
            }
        }
    }

    /**
     * Receives taps forwarded from rows and headers. The View argument is the exact area tapped,
     * so one handler can tell the row body from its action area.
     */
    public interface AdapterCallback {
        void onChildAction(View v, int groupPosition, int childPosition, boolean isLastChild);

        void onGroupAction(View v, int groupPosition, boolean isLastChild);
    }

    /**
     * One holder per inflated child view, covering all three sub-layouts because any of them may
     * be shown after recycling.
     */
    public class ChildViewHolder {
        public View downloadedLayout;
        public ImageView downloadedThumb;
        public TextView readMark;
        public TextView downloadedName;
        public TextView downloadedInfo;
        public RelativeLayout downloadedActionLayout;
        public ImageView downloadedIcon;
        public View downloadingLayout;
        public ImageView downloadingThumb;
        public ImageView downloadingIcon;
        public TextView downloadingName;
        public ImageView statusIcon;
        public TextView statusText;
        public TextView speedText;
        public TextView sizeText;
        public ProgressBar progressBar;
        public RelativeLayout downloadingActionLayout;
        public LinearLayout downloadingInfoLayout;
        public View recommendLayout;
        public TextView songNameText;
        public TextView songDescText;
        public RelativeLayout downloadButtonLayout;
        public ImageView downloadIcon;
        public View downloadHint;
    }

    /**
     * Holds the header views for all three header kinds. Its fields are package-private, unlike
     * those of ChildViewHolder.
     */
    public class GroupViewHolder {
        View fileGroupLayout;
        LinearLayout groupActionLayout;
        LinearLayout groupTitleLayout;
        ImageView groupIcon;
        TextView groupTitle;
        TextView groupLabel;
        ImageView expandIcon;
        TextView emptyText;
        View recommendGroupLayout;
        TextView recommendTitle;
        LinearLayout recommendInnerLayout;
        ImageView recommendExpandIcon;
    }
}
