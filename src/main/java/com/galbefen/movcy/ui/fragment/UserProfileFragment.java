/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and birthday, plus
 * switch-account and sign-out actions. bindUserInfo fills the views from the cached user and sets
 * this fragment as the click listener. Each click opens a dialog that changes only local fields
 * and views. A new avatar comes from the gallery or camera, goes through the system crop activity,
 * and is saved to a file and shown. The current values are sent to the server whenever
 * isLazyLoadEnabled is called with views bound. A successful push then fetches the user again,
 * stores it in UserDataCache and broadcasts "User_Head_info".
 */
package com.galbefen.movcy.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ToastUtils;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.UpdateUserResponse;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.UserInfoEvent;
import com.galbefen.movcy.dialog.DownloadModeDialog;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.mvc.model.UserResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.net.SimpleObjectCallback;
import com.galbefen.movcy.ui.dialogs.ConfirmDialog;
import com.galbefen.movcy.ui.dialogs.GenderDialog;
import com.galbefen.movcy.ui.dialogs.RenameDialog;
import com.galbefen.movcy.util.FileUriUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.view.CircleImageView;
import com.shapps.mintubeapp.event.RxBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are activity-result codes. The permission request codes are a separate set: there, 2
     * leads to the camera and 4 to the gallery.
     */
    public final static int REQUEST_PICK = 2;
    public final static int REQUEST_CROP = 3;
    public final static int REQUEST_CAMERA = 4;
    @BindView(R.id.iqyr)
    LinearLayout ly_set_header;
    @BindView(R.id.iawn)
    LinearLayout ly_set_nickname;
    @BindView(R.id.iobq)
    LinearLayout ly_set_gender;
    @BindView(R.id.iqca)
    LinearLayout ly_set_birthday;

    @BindView(R.id.iiha)
    CircleImageView image;

    @BindView(R.id.irih)
    TextView tv_birthady;
    @BindView(R.id.iksa)
    TextView tv_gender;
    @BindView(R.id.ilks)
    TextView tv_nickname;

    @BindView(R.id.ickf)
    TextView tv_email;

    @BindView(R.id.iecg)
    TextView tv_switch_account;
    @BindView(R.id.iegk)
    TextView tv_sign_out;


    @BindView(R.id.iabg)
    TextView tv_bound;
    @BindView(R.id.ibjl)
    TextView tv_email_title;
    @BindView(R.id.iaqv)
    TextView tv_google_title;
    @BindView(R.id.iqqb)
    TextView tv_birthday_title;
    @BindView(R.id.ifkj)
    TextView tv_gender_title;
    @BindView(R.id.irrh)
    TextView tv_nickname_title;
    @BindView(R.id.ifww)
    TextView tv_pro_title;

    /**
     * Gender code string: "1" or "2" when set by the dialog, otherwise whatever the cached user
     * held. It stays null if there was no cached user.
     */
    private String gender;
    private UserInfo userInfo;
    /**
     * Path of the last saved crop. It is sent as the icon argument of pushUserInfo and stays ""
     * until a crop succeeds.
     */
    private String croppedPath = "";
    /**
     * Birthday text sent to the server. It is taken from the cached user or built as yyyy-MM-dd by
     * the date picker.
     */
    private String birthday = "";
    /**
     * Set to 1 once a cropped avatar has been saved; it goes to the server as isHeaderUpdated and
     * is never reset here.
     */
    private int headerUpdated = 0;
    /**
     * 拍摄图片输出的URI
     */
    private Uri photoUri;
    /**
     * 本地拍摄图片
     */
    private File photoFile;

    /**
     * The picked image comes back to onActivityResult under REQUEST_PICK, which passes it on to
     * cropImage.
     */
    private void openGallery() {
        Intent intent_pick = new Intent(Intent.ACTION_PICK, null);
        intent_pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent_pick, REQUEST_PICK);
    }

    /**
     * Every avatar source ends here. The crop activity is asked for a square 100x100 result with
     * return-data set, so the bitmap comes back inside the result Intent's "data" extra that the
     * REQUEST_CROP branch reads.
     */
    public void cropImage(Uri uri) {
        Intent intent2 = new Intent("com.android.camera.action.CROP");
        // 两个属性
        intent2.setDataAndType(uri, "image/*");
        // 开启剪辑功能
        intent2.putExtra("crop", "true");

        intent2.putExtra("aspectX", 1);
        intent2.putExtra("aspectY", 1);
        // 这两个参数设置为可以调整截取后图片的大小
        intent2.putExtra("outputX", 100);
        intent2.putExtra("outputY", 100);
        // return-data 设置为true则表示调用data返回数据（缩略图）， 如果设置为false则表示不调用data返回数据
        intent2.putExtra("return-data", true);

        startActivityForResult(intent2, REQUEST_CROP);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.detectFileUriExposure();
        }

        PointReporter.reportProfileShown();
        // Binding runs here, after the activity exists, because it uses getActivity for image
        // loading and the click dialogs.
        bindUserInfo();
    }

    private void logClick(int code) {
        // Codes by row: 1 avatar, 2 nickname, 3 birthday, 4 gender, 5 switch account, 6 sign out.
        PointReporter.reportKidEventA(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick and crop ignore resultCode; a cancelled pick or crop usually has null data and
        // returns early, while a cancelled camera shot returns early on its result code.
        switch (requestCode) {
            case REQUEST_PICK://访问相册完成回调
                if (data == null) return;
                // The gallery result's data URI is passed straight to the crop step, so both
                // gallery and camera images reach the REQUEST_CROP branch.
                cropImage(data.getData());
                break;

            case REQUEST_CROP:
                if (data == null) return;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = extras.getParcelable("data");
                    long time = new Date().getTime();
                    // The file name starts with the current time in milliseconds, as in
                    // "<millis>crop.jpg", so each crop gets its own file. The returned path
                    // becomes croppedPath.
                    croppedPath = FileUtil.saveBitmap(getActivity(), time + "crop.jpg", bitmap);
                    image.setImageBitmap(bitmap);
                    headerUpdated = 1;
                    // Posting the bitmap on RxBus lets other screens show the new avatar at once,
                    // before any upload.
                    RxBus.getDefault().post(new UserInfoEvent("User_Head_info", bitmap));
                    System.out.println("----------路径----------");
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode != Activity.RESULT_OK || photoFile == null) return;
                // The camera wrote the shot to photoFile through EXTRA_OUTPUT, so the file itself
                // is cropped and the Intent's data is not used.
                cropImage(Uri.fromFile(photoFile));
                System.out.println("----------路径----------");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iqyr:
                logClick(1);
                // In this dialog, confirm means gallery and cancel means camera. Each asks for
                // permissions first when they are missing, using request code 4 for the gallery
                // and 2 for the camera.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            UserProfileFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                        } else {
                            openGallery();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            UserProfileFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            openCamera();
                        }

                    }
                });
                confirmDialog.show();
                break;
            case R.id.iawn:
                logClick(2);
                RenameDialog renameDialog = new RenameDialog(getActivity());
                // The dialog starts with the current nickname. An empty result is ignored, and
                // only the TextView changes; its text is read back when the profile is pushed.
                renameDialog.setName(tv_nickname.getText().toString());
                renameDialog.setListener(new RenameDialog.RenameListener() {
                    @Override
                    public void onConfirm(String name) {
                        if (!name.isEmpty()) {
                            tv_nickname.setText(name);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                renameDialog.show();
                break;
            case R.id.iobq:
                logClick(4);
                GenderDialog genderDialog = new GenderDialog(getActivity());
                // The dialog always opens with gender 1 selected. onClosed stores "2" with string
                // 374 and onConfirmed stores "1" with string 454, the same code-to-label mapping
                // bindUserInfo uses.
                genderDialog.setGender(1);
                genderDialog.setListener(new GenderDialog.GenderListener() {
                    @Override
                    public void onClosed() {
                        gender = "2";
                        tv_gender.setText(StringResources.getInstance().getString(374));
                    }

                    @Override
                    public void onConfirmed() {
                        gender = "1";
                        tv_gender.setText(StringResources.getInstance().getString(454));
                    }
                });
                genderDialog.show();
                break;

            case R.id.iqca:
                logClick(3);
                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The month from DatePicker is zero-based, so 1 is added and both parts
                        // are zero-padded. For example, year 1990, month 2 and day 5 give
                        // "1990-03-05".
                        birthday = "" + year + "-" + ((month + 1) > 9 ? (month + 1) : "0" + (month + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
                        tv_birthady.setText(birthday);
                    }
                }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.iecg:
                logClick(5);
                // Opens the source page with argument "4" and closes this screen.
                UIHelper.openSourcePage(getActivity(), "4");//switch account
                getActivity().finish();
                break;
            case R.id.iegk:
                logClick(6);
                DownloadModeDialog dlg = new DownloadModeDialog(getActivity());
                dlg.setListener(new SimpleObjectCallback() {
                    @Override
                    public void onResult(int code, Object o) {
                        // onResult ignores the code and the object, so any callback from this
                        // dialog signs out with true and finishes the activity.
                        UserDataCache.signOut(true);
                        getActivity().finish();
                    }
                });
                dlg.show();
                break;
        }
    }

    private void openCamera() {
        /**
         * 打开相机拍摄图片
         */
        Intent intent_capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder name joins the package_name string with "photo" under external storage. It is
        // created if it is missing, and each shot overwrites the same photo.jpeg.
        String parentPath = Environment.getExternalStorageDirectory()
                + File.separator + AppContext.getString(R.string.package_name) + "photo" + File.separator;
        File dir = new File(parentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        photoFile = new File(dir, "photo.jpeg");
        // photoUri goes to the camera as EXTRA_OUTPUT. onActivityResult then reads photoFile, not
        // this URI.
        photoUri = FileUriUtils.getFileUri(getActivity(), photoFile);
        intent_capture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent_capture, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes only by request code: 2 opens the camera and 4 opens the gallery. grantResults is
        // not read.
        switch (requestCode) {
            case 2:
                openCamera();
                break;
            case 4:
                openGallery();
                break;
            default:
                break;
        }
    }

    private void bindUserInfo() {
        ly_set_header.setOnClickListener(this);
        ly_set_nickname.setOnClickListener(this);
        ly_set_gender.setOnClickListener(this);
        ly_set_birthday.setOnClickListener(this);
        this.tv_switch_account.setOnClickListener(this);
        this.tv_sign_out.setOnClickListener(this);
        // If there is no cached user, the views keep their layout text, gender stays null and
        // birthday stays "".
        userInfo = UserDataCache.getCurrentUser();
        if (userInfo != null) {
            ImageLoader.loadImage(getActivity(), image, userInfo.user_face, R.drawable.b12solemnly_counter);
            tv_nickname.setText(userInfo.user_name);
            // Gender codes map to labels as "2" to string 374 and "1" to string 454. Any other
            // value shows empty text.
            if (userInfo.user_gender.equals("2")) {
                tv_gender.setText(StringResources.getInstance().getString(374));
            } else if (userInfo.user_gender.equals("1")) {
                tv_gender.setText(StringResources.getInstance().getString(454));
            } else {
                tv_gender.setText("");
            }

            gender = userInfo.user_gender;
            tv_birthady.setText(userInfo.user_birth);
            tv_email.setText(userInfo.email);
            birthday = userInfo.user_birth;
        }
    }

    private void pushUserInfo(String userName, String gender, String birth, String uid, String icon, int isHeaderUpdated) {
        // The UI is refreshed only when the response carries a body with non-null data. A failure
        // shows the throwable's message as a toast.
        DataSource.pushUserInfo(userName, gender, birth, uid, icon, isHeaderUpdated, new ICallback<UpdateUserResponse>() {
            @Override
            public void onResponse(Call<UpdateUserResponse> call, Response<UpdateUserResponse> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().data != null) {
                    refreshUserInfo();
                }
            }

            @Override
            public void onFailure(Call<UpdateUserResponse> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtil.showToast(getActivity(), t.getMessage());
            }

            @Override
            public void setListener(OnGetResponseTime listener) {
                super.setListener(listener);
            }
        });
    }

    private void refreshUserInfo() {
        // The uid is read from preferences under "PERSONAL_UID", with "" if it is absent.
        String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
        MovieDataManager.fetchUserInfo(uid, new ApiCallback3() {
            @Override
            public void onFailed(int error, String desp) {
                // Only error -2 shows a message, string 334; other failures pass silently.
                if (error == -2) {
                    ToastUtils.showLong(StringResources.getInstance().getString(334));
                }
            }

            @Override
            public void onSuccess(int status, String response) {
                UserInfo userInfo = JsonUtils.fromJson2(response, UserResponse.class).data;
                if (userInfo != null) {
                    // The fresh user from the response is saved together with fav_plid from the
                    // userInfo loaded in bindUserInfo, because the response's own value is not
                    // used. After that the "User_Head_info" broadcast tells listeners to reload.
                    UserDataCache.saveUserInfo(uid, UserProfileFragment.this.userInfo.fav_plid, userInfo);
                    LocalBroadcastUtil.sendAction("User_Head_info");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b4between_logged;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Each call pushes the current nickname, gender, birthday, crop path and header flag,
        // whether or not they changed. The null checks skip the push while the views are not
        // bound.
        if (tv_nickname != null && tv_birthady != null) {
            String uid = PrefUtils.getString(App.getInstance(), "PERSONAL_UID", "");
            pushUserInfo(tv_nickname.getText().toString(), gender, birthday, uid, croppedPath, headerUpdated);
        }
        // The returned value is the superclass's value; the push is only a side effect.
        return super.isLazyLoadEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // All titles and button labels come from StringResources by numeric index, not from the
        // layout.
        tv_email_title.setText(StringResources.getInstance().getString(596));
        tv_bound.setText(StringResources.getInstance().getString(426));
        tv_sign_out.setText(StringResources.getInstance().getString(333));
        tv_switch_account.setText(StringResources.getInstance().getString(497));
        tv_google_title.setText(StringResources.getInstance().getString(514));
        tv_birthday_title.setText(StringResources.getInstance().getString(305));
        tv_gender_title.setText(StringResources.getInstance().getString(227));
        tv_nickname_title.setText(StringResources.getInstance().getString(553));
        tv_pro_title.setText(StringResources.getInstance().getString(409));
    }
}
