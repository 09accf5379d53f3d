package app.gmsclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.ConnectionResult;

/**
 * Makes the intent that binds a ServiceKey's service.
 */
final class BindIntents {
    private BindIntents() {}

    /**
     * Without dynamic lookup the intent names the action and package; with it, the service is
     * resolved through the PackageManager and named explicitly.
     */
    static Intent create(Context context, ServiceKey key) throws ServiceException {
        Intent intent = new Intent(key.getAction()).setPackage(key.getPackageName());
        if (!key.useDynamicLookup()) {
            return intent;
        }
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) {
            throw new ServiceException(new ConnectionResult(1));
        }
        return new Intent(key.getAction()).setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
    }
}
