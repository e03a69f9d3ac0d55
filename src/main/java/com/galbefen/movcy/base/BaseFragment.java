/*
 * Base of the app's plain fragments. onCreateView inflates the layout that getLayoutId names and
 * binds the ButterKnife fields to it; initViews (a hook) runs once the view
 * is created, so it can use them.
 */
package com.galbefen.movcy.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galbefen.movcy.callback.PermissionCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private static final int REQUEST_WRITE_STORAGE = 2;

    private Unbinder unbinder;
    private PermissionCallback writeStorageCallback;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    /** A hook that PageActivity runs when the user leaves the page with Back (the profile saves its edits there). */
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** Asks for storage access; the callback runs once it is granted. */
    protected void requestPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onSucceed(REQUEST_WRITE_STORAGE);
            return;
        }
        writeStorageCallback = callback;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE && writeStorageCallback != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            writeStorageCallback.onSucceed(requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
