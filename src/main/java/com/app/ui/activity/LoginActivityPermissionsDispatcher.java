/*
 * Gates LoginActivity's needs() behind a set of runtime permissions. needsWithPermissionCheck
 * calls it at once when all are already granted; otherwise it either lets the activity show a
 * rationale or asks the system directly. The activity must forward its permission callback to
 * onRequestPermissionsResult, where the system's answer is turned into needs, denied or
 * neverAskAgain.
 */
package com.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Routes the permission check and its result to needs, showRationale, denied and neverAskAgain on
 * LoginActivity.
 */
final class LoginActivityPermissionsDispatcher {
    /**
     * This code ties the system's answer back to this flow; onRequestPermissionsResult ignores any
     * other code.
     */
    private static final int REQUEST_NEEDS = 3;

    private static final String[] PERMISSION_NEEDS = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};


    private LoginActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else {
            // A rationale is offered when a permission was declined before without "never ask
            // again". The system dialog then waits until the activity calls proceed on the request
            // object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.showRationale(new LoginActivityNeedsPermissionRequest(target));
            } else {
               ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
            }
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {
                    // After a refusal with no rationale due, the system will not show the dialog
                    // again, so neverAskAgain is called; otherwise it was a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                        target.neverAskAgain();
                    } else {
                        target.denied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class LoginActivityNeedsPermissionRequest implements PermissionRequest {
        /**
         * The weak reference keeps a pending rationale from holding the activity alive; once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private LoginActivityNeedsPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<LoginActivity>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
           ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
