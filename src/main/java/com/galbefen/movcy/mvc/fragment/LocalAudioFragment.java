/*
 * Lists downloaded audio files and lets the user select, share or delete them. onCreateView binds
 * the views first, then onActivityCreated builds the adapter and starts loadLocalFiles, which
 * reads the files on a pool thread and hands them to updateList on the main thread. Selection
 * lives in each DownloadItem's isSelect flag, and allSelected mirrors whether every item is
 * selected. The header, the selected-count text and the select-all label are redrawn from that
 * shared state after each change. reload repeats the load.
 */
package com.galbefen.movcy.mvc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.download.DownloadDeleteHelper;
import com.galbefen.movcy.download.DownloadListHelper;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.adapter.LocalFileAdapter2;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.StringResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalAudioFragment extends BaseInitialFragment
  implements View.OnClickListener, LocalFileAdapter2.OnItemClickListener
{
  private TextView countText;
  private TextView selectedCountText;
  private LinearLayout selectAllButton;
  private TextView selectAllLabel;
  private ImageView selectAllIcon;
  private RecyclerView recyclerView;
  private TextView emptyText;
  private LinearLayout shareButton;
  private LinearLayout deleteButton;

  private LocalFileAdapter2 adapter;
  /**
   * The adapter holds this same list instance, so it is only cleared and refilled in place and
   * never reassigned; notifyDataSetChanged then shows the new contents.
   */
  private List<DownloadItem> audioFiles = new ArrayList();
  private boolean allSelected;
  /**
   * Overwritten in initRecyclerView by the value cached under "sortAudioStatus", which falls back
   * to the same default.
   */
  private int sortStatus = 101;
  private DownloadDeleteHelper deleteHelper;

  /**
   * Cuts at the last dot only: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and a name with no
   * dot comes back unchanged.
   */
  private String stripExtension(String fileName)
  {
    int dotIndex = fileName.lastIndexOf(".");
    if (dotIndex != -1)
      return fileName.substring(0, dotIndex);
    return fileName;
  }

  /**
   * Builds a new list in display order, empty when nothing is selected.
   */
  private List<DownloadItem> getSelectedFiles()
  {
    ArrayList selected = new ArrayList();
    Iterator iterator = this.audioFiles.iterator();
    while (iterator.hasNext())
    {
      DownloadItem file = (DownloadItem)iterator.next();
      if (file.isSelect)
        selected.add(file);
    }
    return selected;
  }

  private void initRecyclerView()
  {
    this.sortStatus = ((Integer)CacheUtils.getCache(this.activity, "sortAudioStatus", Integer.valueOf(101))).intValue();
    // Runs before the adapter is created so the delete button has a helper ready once files load.
    this.deleteHelper = new DownloadDeleteHelper(this.activity, this);
    this.recyclerView.setFocusableInTouchMode(false);
    this.recyclerView.setFocusable(false);
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    this.adapter = new LocalFileAdapter2(this.activity, this.audioFiles, this);
    this.recyclerView.setAdapter(this.adapter);
  }

  private void loadLocalFiles()
  {
    // Cleared before the load so a select-all left over from earlier data does not carry into the
    // new list.
    this.allSelected = false;
    showLoading();
    ThreadUtils.runInPool(new Runnable()
    {
      @Override
      public void run()
      {
        // Declared final so the main-thread runnable can read the result gathered on the pool
        // thread.
        final List files = DownloadListHelper.getDownloadedAudios();
        ThreadUtils.runOnMain(new Runnable()
    {
      @Override
      public void run()
      {
        LocalAudioFragment.this.updateList(files);
        LocalAudioFragment.this.dismissLoadingDialog();
      }
    });
      }
   });
  }

  private void initViews(View view)
  {
    this.countText = ((TextView)view.findViewById(R.id.iqlk));
    this.selectedCountText = ((TextView)view.findViewById(R.id.ilhp));
    this.selectAllButton = ((LinearLayout)view.findViewById(R.id.ihcj));
    this.selectAllLabel = ((TextView)view.findViewById(R.id.ikzb));
    this.selectAllIcon = ((ImageView)view.findViewById(R.id.iksy));
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.ikca));
    this.emptyText = ((TextView)view.findViewById(R.id.iajb));
    this.shareButton = ((LinearLayout)view.findViewById(R.id.ikrb));
    this.deleteButton = ((LinearLayout)view.findViewById(R.id.ilpg));
    ((TextView)view.findViewById(R.id.iboi)).setText(StringResources.getInstance().getString(661));
    ((TextView)view.findViewById(R.id.ihev)).setText(StringResources.getInstance().getString(308));
    this.selectAllButton.setOnClickListener(this);
    this.shareButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    // Draws the header with the still-empty list and hides the selected count before any data
    // arrives.
    updateHeader();
    updateSelectedCount(0);
  }

  private void shareSelected()
  {
    // With nothing selected, a toast is shown and no dialog opens.
    List selected = getSelectedFiles();
    if (selected.size() == 0)
    {
      ToastUtils.showLong(StringResources.getInstance().getString(372));
      return;
    }
    List songs = new ArrayList();
    Iterator iterator = selected.iterator();
    while (iterator.hasNext())
    {
      DownloadItem file = (DownloadItem)iterator.next();
      // Only the name, with its extension removed, and the converted id are filled in; the three
      // middle fields stay empty.
      songs.add(new Song(stripExtension(file.fileName), "", "", "", DownloadManager2.getInstance().toYid(file.getYoutubeId())));
    }
    DialogHelper.showShareDialog(this.activity, songs, 2);
  }

  private void deleteSelected()
  {
    // An empty selection shows the same toast as sharing and stops before any confirm dialog.
    List<DownloadItem> selected = getSelectedFiles();
    if (selected.size() == 0)
    {
      ToastUtils.showLong(StringResources.getInstance().getString(372));
      return;
    }
    this.deleteHelper.showDeleteConfirm(selected, false);
  }

  private void toggleSelectAll()
  {
    // Flips the flag and writes it to every item. With 5 files, the first tap selects all 5 and
    // shows a count of 5; the second clears them all and the count goes hidden.
    this.allSelected = (!this.allSelected);
    Iterator iterator = this.audioFiles.iterator();
    while (iterator.hasNext())
    {
      DownloadItem file = (DownloadItem)iterator.next();
      file.isSelect = this.allSelected;
    }
    updateSelectAllState();
    if (this.allSelected)
      updateSelectedCount(this.audioFiles.size());
    else
      updateSelectedCount(getSelectedFiles().size());
    this.adapter.notifyDataSetChanged();
  }

  private void updateList(List<DownloadItem> files)
  {
    // The count display resets to hidden, since the selection flags it reflected belong to the
    // list being replaced.
    updateSelectedCount(0);
    if (files.size() == 0)
    {
      this.emptyText.setVisibility(View.VISIBLE);
      this.recyclerView.setVisibility(View.GONE);
      // Only the empty branch resets allSelected here; loadLocalFiles has already reset it before
      // a load.
      this.allSelected = false;
      this.audioFiles.clear();
      updateHeader();
      this.adapter.notifyDataSetChanged();
    }
    else
    {
      this.emptyText.setVisibility(View.GONE);
      this.recyclerView.setVisibility(View.VISIBLE);
      this.audioFiles.clear();
      this.audioFiles.addAll(files);
      // Sorts after copying, using the order read from the cache, so the adapter never sees the
      // unsorted list.
      DownloadListHelper.sortDownloadedFiles(this.sortStatus, this.audioFiles);
      updateHeader();
      this.adapter.notifyDataSetChanged();
    }
  }

  private void toggleItem(int position)
  {
    // When the tap selects an item, the whole list is scanned to see if it is now fully selected.
    // When it deselects, allSelected is simply false. With 3 items and 2 selected, selecting the
    // third sets allSelected and switches the select-all label.
    DownloadItem file = this.audioFiles.get(position);
    file.isSelect = (!file.isSelect);
    if (file.isSelect)
    {
      boolean all = true;
      Iterator iterator = this.audioFiles.iterator();
      while (iterator.hasNext())
      {
        DownloadItem other = (DownloadItem)iterator.next();
        if (!other.isSelect)
        {
          all = false;
          break;
        }
      }
      this.allSelected = all;
    }
    else
    {
      this.allSelected = false;
    }
    updateSelectAllState();
    updateSelectedCount(getSelectedFiles().size());
    this.adapter.notifyDataSetChanged();
  }

  private void updateSelectedCount(int count)
  {
    // A count of 0 hides the text rather than showing a zero.
    if (count > 0)
    {
      this.selectedCountText.setVisibility(View.VISIBLE);
      String format = StringResources.getInstance().getString(393);
      this.selectedCountText.setText(String.format(format, new Object[] { Integer.valueOf(count) }));
    }
    else
    {
      this.selectedCountText.setVisibility(View.GONE);
    }
  }

  private void updateSelectAllState()
  {
    // Picks one of two label and icon pairs, so the select-all button always matches allSelected.
    if (this.allSelected)
    {
      this.selectAllLabel.setText(StringResources.getInstance().getString(589));
      this.selectAllIcon.setImageResource(R.drawable.r19subscribe_commuted);
    }
    else
    {
      this.selectAllLabel.setText(StringResources.getInstance().getString(540));
      this.selectAllIcon.setImageResource(R.drawable.k2merged_remind);
    }
  }

  private void updateHeader()
  {
    String label = StringResources.getInstance().getString(52);
    // The count is passed as a string built from the list size, together with the fixed label,
    // into the format text.
    this.countText.setText(String.format(StringResources.getInstance().getString(266), new Object[] { label, this.audioFiles.size() + "" }));
    // Also refreshes the select-all state, so every header redraw keeps the two in step.
    updateSelectAllState();
  }

  @Override
  public void initData()
  {
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initRecyclerView();
    loadLocalFiles();
  }

  @Override
  public void onClick(View view)
  {
    // Maps the select-all, share and delete buttons to their handlers; clicks from any other view
    // are ignored.
    switch (view.getId())
    {
    case R.id.ihcj:
      toggleSelectAll();
      break;
    case R.id.ikrb:
      shareSelected();
      break;
    case R.id.ilpg:
      deleteSelected();
      break;
    }
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.h15insecure_loop, container, false);
    initViews(view);
    return view;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    // Only a tap on that child view of the row toggles selection; other taps on the row do nothing
    // here.
    if (view.getId() == R.id.ijnh)
      toggleItem(position);
  }

  /**
   * Public entry that reruns the full load, which also clears the select-all state.
   */
  public void reload()
  {
    loadLocalFiles();
  }
}
