/*
 * Lists the DLNA devices that DLNAContainer has discovered and casts the URL passed in the intent
 * to whichever device is tapped. Device changes arrive through a container listener, and the
 * refresh button restarts the DLNA service and re-reads the list. Both paths end in
 * refreshDeviceList, which redraws the adapter and the Wi-Fi label. Casting runs on a new thread
 * through MultiPointController, and its outcome is reported through PointReporter and shown in a
 * toast. The service is stopped when the activity is destroyed.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.util.ClipboardHelper;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;
import org.cybergarage.user.engine.DLNAContainer;
import org.cybergarage.user.engine.MultiPointController;
import org.cybergarage.user.inter.IController;
import org.cybergarage.user.service.DLNAService;

public class DlnaCastActivity extends BaseActivity {
    /**
     * Per-row holder, kept in the row view's tag so that a recycled row reuses the same object.
     */
    static class ViewHolder2 {
        private TextView deviceNameView;
    }

    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.iavn)
    ImageView ivRefresh;
    @BindView(R.id.ikjw)
    ListView rvDevice;
    @BindView(R.id.icpa)
    TextView tvWifiAddress;
    @BindView(R.id.icac)
    TextView tvCastTitle;
    @BindView(R.id.iokr)
    ImageView ivCastLogo;

    /**
     * Added over the content as a full-size layer and registered as the ListView's empty view. The
     * ListView then shows it whenever the adapter reports no devices.
     */
    private View emptyView;
    private String tag = "Apih";

    /**
     * The media address to cast, read from the "playUrl" extra. When it is null or empty, no cast
     * is attempted.
     */
    private String playUrl;
    private Device selectedDevice;
    private IController controller;
    /**
     * Replaced wholesale from DLNAContainer in initView and on refresh. The adapter reads this
     * field on every call, so a reassignment shows up after notifyDataSetChanged without needing a
     * new adapter.
     */
    private List<Device> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    private String movieId;
    private String movieName;

    /**
     * Shows the network name from ClipboardHelper.getWifiName, or a prompt when that name is null
     * or empty. When the returned text contains "ssid", it falls back to getWifiSsid instead.
     */
    private void updateWifiAddress() {
        String wifiIpAddress = ClipboardHelper.getWifiName();
        if (TextUtils.isEmpty(wifiIpAddress)) {
            tvWifiAddress.setText("Open you wifi");
        } else {
            if (wifiIpAddress.contains("ssid")) {
                wifiIpAddress = ClipboardHelper.getWifiSsid();
            }
            tvWifiAddress.setText("Wifi:" + wifiIpAddress);
        }
    }
    @OnClick({R.id.iavn, R.id.ifsg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ifsg:
                finish();
                break;
            case R.id.iavn:
                // Refresh reports the tap, spins the icon, (re)starts the DLNA service, and
                // re-reads the container's device list before redrawing.
                PointReporter.reportCast("2", movieId, movieName, "1","1", "");
                startRefreshAnimation();
                startDlnaService();
                devices = DLNAContainer.getInstance().getDevices();
                refreshDeviceList();
                break;
            default:
        }
    }

    private void refreshDeviceList() {
        updateWifiAddress();
        // The adapter is null until initView runs, so an earlier call only updates the Wi-Fi
        // label.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x22publish_status;
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            // Indexes devices directly, so a position outside the list throws; callers must stay
            // below getCount.
            if (null != devices) {
                return devices.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return null == devices ? 0 : devices.size();
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            if (null == contentView) {
                // Rows are inflated without a parent, so layout parameters from the row's root
                // element are not applied.
                contentView = View.inflate(getApplicationContext(), R.layout.h24shovel_selected, null);
                ViewHolder2 holder = new ViewHolder2();
                contentView.setTag(holder);
            }
            ViewHolder2 holder = (ViewHolder2) contentView.getTag();
            // The name view is looked up on every call rather than once at inflation. The holder
            // therefore saves no lookup and only carries the reference.
            holder.deviceNameView = contentView.findViewById(R.id.ijka);
            holder.deviceNameView.setText(devices.get(position).getFriendlyName());
            return contentView;
        }
    }

    private void startDlnaService() {
        Intent service = new Intent(getApplicationContext(), DLNAService.class);
        startService(service);
    }

    private void stopDlnaService() {
        Intent service = new Intent(getApplicationContext(), DLNAService.class);
        stopService(service);
    }

    private void initView() {
        updateWifiAddress();
        emptyView = View.inflate(this, R.layout.l6footer_generous, null);
        // MATCH_PARENT in both directions, so the empty view covers the activity's
        // content area.
        addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvDevice.setEmptyView(emptyView);
        adapter = new DeviceAdapter();
        devices = DLNAContainer.getInstance().getDevices();
        rvDevice.setAdapter(adapter);
        rvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = devices.get(position);

                playOnSelectedDevice();
            }

        });

        // Device-change callbacks are moved onto the UI thread before they touch the adapter. Each
        // one also reports a search event with status "1".
        DLNAContainer.getInstance().setDeviceChangeListener(dev -> {
            runOnUiThread(() -> {
                PointReporter.reportDeviceSearch("1", movieId, movieName, "1");
                refreshDeviceList();
            });
        });

    }

    /**
     * A new MultiPointController replaces the previous one on every tap. Casting needs both a
     * chosen device and a non-empty playUrl; without them only a toast appears.
     */
    private void playOnSelectedDevice() {
        controller = new MultiPointController();
        if (null != selectedDevice && !TextUtils.isEmpty(playUrl)) {
            new Thread() {
                public void run() {
                    // play runs on this new thread. Its boolean result decides whether "1" or "2"
                    // is reported as the last argument, and which toast is posted back to the UI
                    // thread.
                    boolean isSuccess = controller.play(selectedDevice, playUrl);
                    if (isSuccess){
                        PointReporter.reportCast("1", movieId, movieName, "1","2", "1");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("play success");
                            }
                        });
                    }else{
                        PointReporter.reportCast("1", movieId, movieName, "1","2", "2");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("play failed..");
                            }
                        });
                    }
                };
            }.start();
        } else {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras are read before initView. A missing extra leaves its field null, and a
        // null playUrl disables casting.
        playUrl = getIntent().getStringExtra("playUrl");
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Reports a failed search with status "2" only when the activity closes with no devices in
        // the list.
        if (devices.size() == 0) {
            PointReporter.reportDeviceSearch("2", movieId, movieName, "1");
        }
        DLNAContainer.getInstance().setDeviceChangeListener(null);
        super.onDestroy();
        // Started services do not count starts, so this one stopService call ends the service
        // however many times refresh started it.
        stopDlnaService();
    }

    /**
     * start animation refresh button
     */
    private void startRefreshAnimation() {
        // The animation is loaded anew on each refresh tap. The linear interpolator keeps its rate
        // constant instead of easing in and out.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.i24list_rigged);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        ivRefresh.startAnimation(hyperspaceJumpAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list and the Wi-Fi label each time the screen returns, picking up network
        // changes made while it was in the background.
        refreshDeviceList();

    }
}
