/*
 * Shows a bottom sheet of options for one radio station. Construction inflates the layout and sets
 * the title from the station name. It then builds a menu that gets its single entry only when the
 * DOWNLOAD_MODE preference or the cached PRIORITY_SWITCH_STATUS flag is true, so the list can be
 * empty. Tapping that entry plays the station, calls the callback's primary action, reports a
 * point event and dismisses the dialog. setCallback must be called before the entry can be tapped,
 * as the click handler uses the callback without a null check.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MenuItem2;
import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.RadioBean;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.adapter.IconTextAdapter;
import com.galbefen.movcy.ui.fragment.RadioCountryFragment;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;

public class RadioOptionsDialog extends Dialog {
  private static final int REQUEST_CODE = 67;
  private Activity activity;

  ListView listView;
  TextView titleView;

  private final RadioBean radio;
  /**
   * A value of 1 sends the click report as a radio event; any other value reports a word-source
   * event.
   */
  private final int type;
  private PopupWindow popupWindow;

  ArrayList<MenuItem2> menuItems;
  private IconTextAdapter adapter;

  private ListParams sourceInfo;
  private PlaylistResponse playlistResponse;
  private int position;
  private RadioMenuCallback callback;
  private int mode = 0;
  private String keyword = "";

  public interface   RadioMenuCallback{
    void onToggled(boolean selected);
    void onPrimaryAction();
    void onSecondaryAction();
  }

  public RadioOptionsDialog(Activity activity, RadioBean items, int searchMode) {
    super(activity, R.style.NoBackGroundDialog);
    this.activity = activity;
    radio = items;
    type = searchMode;
    initView();
  }


  private void bindItems() {

    adapter = new IconTextAdapter(activity, menuItems);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // Only position 0 is handled, matching the at most one entry buildMenu adds.
        switch (index) {

          case 0:
            UIHelper.playRadioAd(activity,radio, "", 0, 0, 117,4);
            callback.onPrimaryAction();
            if (type == 1) {
              PointReporter.reportRadio(3, 6, "", "", radio.radio_name);
            } else {
              PointReporter.reportWordSource(3, 6, "", RadioCountryFragment.loadState);
            }
            RadioOptionsDialog.this.dismiss();
            break;
        }

      }
    });
  }


  private void buildMenu() {
    if (radio !=null){
      // String 587 is a format whose one placeholder takes the station name; with a null radio the
      // title keeps the layout's text.
      titleView.setText(String.format(StringResources.getInstance().getString(587),radio.radio_name));
    }
    menuItems = new ArrayList<>(5);
    boolean isAlertLimit = PrefUtils.getBoolean(activity,
      "DOWNLOAD_MODE", false);
    // The cached value is unboxed to boolean, so it must hold a Boolean.
    boolean switch_status =  (boolean) CacheUtils.getCache(activity, "PRIORITY_SWITCH_STATUS", false);
    if (isAlertLimit || switch_status) {
      MenuItem2 item2 = new MenuItem2();
      item2.setResId(R.drawable.g25display_more);
      item2.setText(StringResources.getInstance().getString(458));
      menuItems.add(item2);
    }
    // Binds after the list is final so the adapter sees every entry.
    bindItems();
  }


  private void refreshMenu() {
    buildMenu();
  }

  private void findViews(View localView) {
    titleView = localView.findViewById(R.id.ipnq);
    // Both views must be found before refreshMenu, which writes the title and binds the list.
    listView = localView.findViewById(R.id.ijsg);
    refreshMenu();
  }

  private void initView() {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View localView = LayoutInflater.from(activity).inflate(R.layout.k8active_actions, null, false);
    // Requested before setContentView, as Android requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(localView);
    findViews(localView);
  }



  public void setCallback(RadioOptionsDialog.RadioMenuCallback callback) {
    this.callback = callback;
  }

  public void setSourceInfo(ListParams sourceInfo) {
    this.sourceInfo = sourceInfo;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  public void show() {
    // Window settings follow super.show: full screen width, bottom-centred, popup animation.
    super.show();
    Window win = this.getWindow();
    win.setWindowAnimations(R.style.mypopwindow_anim_style);
    WindowManager.LayoutParams lp = win.getAttributes();
    lp.width = ScreenUtils.getScreenWidth(activity);
    win.setAttributes(lp);
    win.setGravity(Gravity.BOTTOM | Gravity.CENTER);
  }
}
