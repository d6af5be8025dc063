// Stands in for RxPermissions (com.tbruyelle.rxpermissions2): working replacement; asks Android through a headless fragment and emits the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.SingleSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    /**
     * The answers wait only in this fragment, which is not retained here, while the library's
     * fragment calls setRetainInstance(true) so a request outlives a configuration change.
     */
    private final List<SingleSubject<List<Permission>>> pending = new ArrayList<>();

    void request(String[] permissions, SingleSubject<List<Permission>> answer) {
        pending.add(answer);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || pending.isEmpty()) return;
        List<Permission> result = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            result.add(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
        }
        pending.remove(0).onSuccess(result);
    }
}
