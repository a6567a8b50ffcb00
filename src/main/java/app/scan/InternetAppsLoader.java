/*
 * Finds installed packages that request the INTERNET permission, plus the framework package named
 * "android", and emits them as AppInfo entries. It works as an RxJava OnSubscribe: each
 * subscription queries the PackageManager afresh and runs synchronously inside call. It loads each
 * match's label and icon there, then sends the finished list in a single onNext call.
 */
package app.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.belvetec.openv2.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the installed apps that request the INTERNET permission, plus the "android" system package.
 */
public final class InternetAppsLoader implements Observable.OnSubscribe<List<AppInfo>> {
    /**
     * Kept as given; every call asks this context for its PackageManager again, so the result
     * always reflects the packages installed at call time.
     */
    public final Context context;

    @Override
    public void call(Subscriber<? super List<AppInfo>> observer) {
        PackageManager packageManager = context.getPackageManager();
        // GET_PERMISSIONS is what fills requestedPermissions; without it the array stays null and
        // only "android" would pass the filter.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo pkg : installedPackages) {
            String[] requestedPermissions = pkg.requestedPermissions;
            boolean hasInternet = false;
            // Packages that request no permissions report null here, which leaves hasInternet
            // false.
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    if (Manifest.permission.INTERNET.equals(permission)) {
                        hasInternet = true;
                        break;
                    }
                }
            }

            // The "android" package is kept whatever permissions it requests.
            if (hasInternet || "android".equals(pkg.packageName)) {
                ApplicationInfo applicationInfo = pkg.applicationInfo;
                String label = applicationInfo.loadLabel(packageManager).toString();
                Drawable drawable = applicationInfo.loadIcon(packageManager);
                // Nonzero exactly when the FLAG_SYSTEM bit is set.
                boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                String packageName = pkg.packageName;
                apps.add(new AppInfo(label, packageName, drawable, isSystem, 0));
            }
        }
        observer.onNext(apps);
    }

    public InternetAppsLoader(Context context) {
        this.context = context;
    }
}
