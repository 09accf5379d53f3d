/*
 * The constructor registers the receiver at once, so it listens from the moment the controller
 * exists. The receiver's task is a DialogDismissTask for the given dialog, and
 * PackageHelper.cancel() removes the registration.
 */
package common.lifecycle;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.common.api.internal.zabr;

/**
 * Keeps an error dialog up until the package com.google.android.gms is installed or replaced.
 */
public class DialogController {
    final PackageHelper helper;

    public DialogController(Context context, Dialog dialog) {
        this.helper = new PackageHelper(context, new DialogDismissTask(this, dialog));
    }

    /**
     * The package broadcast receiver; it fires its task when the package arrives.
     */
    static final class PackageHelper extends BroadcastReceiver {
        private final zabr task;
        private Context context;

        PackageHelper(Context context, zabr task) {
            this.task = task;
            this.context = context;
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a package: URI as their data, and a filter that declares no
            // data scheme does not match intents that have data.
            filter.addDataScheme("package");
            context.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For package:other.app the scheme-specific part is other.app, so broadcasts about any
            // other package are ignored.
            if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart())) {
                this.task.IlfHP();
            }
        }

        synchronized void cancel() {
            // A null context marks the receiver as already unregistered, so repeat calls skip
            // unregisterReceiver, which throws for a receiver that is not registered.
            if (this.context != null) {
                this.context.unregisterReceiver(this);
                this.context = null;
            }
        }
    }
}
