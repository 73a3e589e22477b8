/*
 * Works out which of the four permissions are not granted yet and asks the system for just those
 * under REQUEST_CODE, so the caller's permission result callback has to check that code.
 * needsRequest and request each work the missing set out again on every call; nothing is kept
 * between them. When the user has refused any missing permission before, the system request is
 * held back behind a prompt and starts only from its confirm button.
 */
package com.android.helper;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.android.helper.loading.PromptDialogFragment;

import orange.com.manage.R;

/**
 * Asks for the permissions the app works with (phone state, camera, storage, location). When the
 * user has already refused one, a prompt explains why before the system asks again.
 */
public class RequestHelper {

    /**
     * Passed to requestPermissions, so the activity's permission result callback receives this
     * value.
     */
    public static final int REQUEST_CODE = 120;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final Context context;
    private final FragmentManager fragmentManager;

    public RequestHelper(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * True while any of the permissions is not granted.
     */
    public boolean needsRequest() {
        return missingPermissions().length > 0;
    }

    public void request() {
        final String[] missing = missingPermissions();
        // With nothing to ask, or with no Activity to ask from, request does nothing and reports
        // nothing.
        if (missing.length == 0 || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        boolean refusedBefore = false;
        for (String permission : missing) {
            // The |= keeps true once any missing permission was refused before; for example, a
            // refused camera plus a never-asked storage permission still gives true.
            refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // Without a fragment manager no prompt can be shown, so the system dialog comes straight
        // away.
        if (refusedBefore && fragmentManager != null) {
            PromptDialogFragment.showWithOkListener(fragmentManager, new PromptDialogFragment.OnPromptClickListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
                }
            }, null, context.getString(R.string.permission_request_hint));
        } else {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[missing.size()]);
    }
}
