/*
 * Shows a bottom sheet with a horizontal row of recommended playlists for one album id and opens
 * the one the user taps. Construction inflates the layout, wires the recycler to an adapter that
 * shares the items list, and starts the request at once. A usable response replaces the list
 * contents and shows the row. A failure, an error status, a missing body or empty data switches to
 * the empty view instead. Tapping a card dismisses the dialog, reports the id and opens that
 * playlist.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.CoverResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.adapter.CoverAdapter;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 推荐声音 对话框
 */

public class RecommendDialog extends Dialog implements ItemCallback<CoverResponse.DataBean> {
  private Context context;
  TextView titleView;
  RecyclerView recyclerView;
  View emptyView;
  CoverAdapter adapter;
  ImageView closeButton;
  /**
   * Album id the recommendations are fetched for; it is also sent with the report of the results.
   */
  private String seedId;
  /**
   * Shared with the adapter, so showItems changes it in place rather than replacing it.
   */
  List<CoverResponse.DataBean> items;

  public RecommendDialog(Context context,
                         String albumId) {
    super(context, R.style.NoBackGroundDialog);
    this.context = context;
    this.seedId = albumId;
    initWindow();
  }

  private void loadRecommends(String albumId) {
    DataSource.getSingleRecommends(albumId,new ICallback<CoverResponse>() {

      // Each callback calls super first so the ICallback base handling runs before the dialog
      // updates.
      @Override public void onFailure(Call<CoverResponse> call, Throwable t) {
        super.onFailure(call, t);
        updateEmptyState(true);
      }

      @Override
      public void onResponse(Call<CoverResponse> call, Response<CoverResponse> response) {
        super.onResponse(call, response);
        if (response.isSuccessful()){
          if (response.body() !=null){
            List<CoverResponse.DataBean> result=  response.body().getData();
            // A null or empty data list counts as empty, as do a null body and an unsuccessful
            // status below.
            if (result!=null && result.size() >0){
              showItems(result);
            }else{
              updateEmptyState(true);
            }
          }else{
            updateEmptyState(true);
          }
        }else{
          updateEmptyState(true);
        }
      }
    });


  }

  private void initViews(View view) {
    // 3 is only the starting capacity; showItems adds every result it gets.
    items =  new ArrayList<>(3);
    recyclerView = view.findViewById(R.id.ihjp);
    recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
    adapter = new CoverAdapter(context,items);
    // The dialog itself handles card taps through onItemAction.
    adapter.setClickListener(this);
    recyclerView.setAdapter(adapter);
    emptyView = view.findViewById(R.id.iear);
    titleView = view.findViewById(R.id.igjw);
    // The title starts as the results text; updateEmptyState swaps it for string 85 when nothing
    // can be shown.
    titleView.setText(StringResources.getInstance().getString(695));
    closeButton = view.findViewById(R.id.iroy);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismisses only while the dialog is showing.
        if (isShowing()){
          RecommendDialog.this.dismiss();
        }
      }
    });
    //推荐专辑
    loadRecommends(seedId);
  }

  private void initWindow() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(context).inflate(R.layout.g6palettes_expected, null, false);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(localView);
    initViews(localView);
  }

  private void showItems(List<CoverResponse.DataBean> results){
    if (items !=null){
      items.clear();
      items.addAll(results);
      adapter.notifyDataSetChanged();
      // Reported only for exactly three non-null results, e.g. four results or a null second entry
      // send no report.
      if (results.size() == 3 && results.get(0)!=null && results.get(1)!=null && results.get(2)!=null){
        //上报推荐数据
        PointReporter.reportPlaylistIds(seedId,items.get(0).getId(),items.get(1).getId(),items.get(2).getId());

      }
      updateEmptyState(false);
    }else{
      updateEmptyState(true);
    }
  }

  /**
   * The recycler and emptyView are set to opposite visibilities, so only one of them is shown at a
   * time; the title text also differs between states.
   */
  private void updateEmptyState(boolean isEmpty){
    if (recyclerView !=null){
      recyclerView.setVisibility(isEmpty?View.GONE:View.VISIBLE);
    }
    if (emptyView !=null){
      emptyView.setVisibility(isEmpty?View.VISIBLE:View.GONE);
    }

    if (titleView !=null){
      titleView.setText(isEmpty?StringResources.getInstance().getString(85)
              :StringResources.getInstance().getString(695));
    }

  }


  /**
   * The dialog is dismissed and the tap reported before navigation; the playlist opens only when
   * id, cover and name are all non-null, otherwise the tap just closes the dialog.
   */
  @Override public void onItemAction(int actionId, CoverResponse.DataBean item, View view) {
    if (isShowing()){
      RecommendDialog.this.dismiss();
    }
    PointReporter.reportPlaylistOnly(item.getId());
    if (item !=null && item.getId() !=null && item.getCover() !=null && item.getName() !=null){
      UIHelper.openPlaylistWithCover(context,item.getName(),item.getId(),0,item.getCover(),10);
    }
  }

  @Override public void show() {
    // Window settings follow super.show: full screen width, bottom-centred, popup animation.
    super.show();
    Window win = this.getWindow();
    win.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.width = ScreenUtils.getScreenWidth(context);
    win.setAttributes(lp);
    win.setGravity(Gravity.BOTTOM | Gravity.CENTER);
  }
}
