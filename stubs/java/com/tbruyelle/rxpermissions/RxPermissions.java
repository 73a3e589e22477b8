// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 API; not served): checks the permissions and
// asks the user for the missing ones (through a headless support Fragment of the calling activity), then emits
// one Permission per name, in the order given, for each item of the upstream.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Asks through a retained headless fragment added to the caller's FragmentActivity. RxPermissions
 * asks through an activity of its own started from the application context, so this stub, unlike
 * the library, needs the Context to be an activity.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /** context: the activity that asks (a FragmentActivity can show the system request). */
    public static RxPermissions getInstance(Context context) {
        // Returns a new object on each call, where RxPermissions' getInstance keeps one shared
        // instance built on the application context.
        return new RxPermissions(context);
    }

    public Observable.Transformer<Object, Permission> ensureEach(final String... permissions) {
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> upstream) {
                return upstream.concatMap(new Func1<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Object o) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    private Observable<Permission> request(final String[] permissions) {
        return Observable.create(new Observable.OnSubscribe<Permission>() {
            @Override
            public void call(final Subscriber<? super Permission> subscriber) {
                final List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (Build.VERSION.SDK_INT >= 23
                            && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // With any context but a FragmentActivity, the missing permissions are reported as
                // denied without the user being asked, which RxPermissions does not do.
                if (missing.isEmpty() || !(context instanceof FragmentActivity)) {
                    emit(subscriber, permissions, missing, new ArrayList<String>());
                    return;
                }
                requestFragment((FragmentActivity) context).request(missing.toArray(new String[0]),
                        new PermissionsFragment.Callback() {
                            @Override
                            public void onResult(String[] asked, int[] grantResults) {
                                List<String> grantedNow = new ArrayList<>();
                                for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                        grantedNow.add(asked[i]);
                                    }
                                }
                                emit(subscriber, permissions, missing, grantedNow);
                            }
                        });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private static void emit(Subscriber<? super Permission> subscriber, String[] permissions, List<String> missing,
                             List<String> grantedNow) {
        for (String permission : permissions) {
            if (subscriber.isUnsubscribed()) {
                return;
            }
            subscriber.onNext(new Permission(permission, !missing.contains(permission) || grantedNow.contains(permission)));
        }
        subscriber.onCompleted();
    }

    private static PermissionsFragment requestFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that shows the system permission request and hands back the answer. */
    public static class PermissionsFragment extends Fragment {

        interface Callback {
            void onResult(String[] permissions, int[] grantResults);
        }

        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, Callback callback) {
            int requestCode = nextRequestCode++ & 0xff;
            callbacks.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(permissions, grantResults);
            }
        }
    }
}
