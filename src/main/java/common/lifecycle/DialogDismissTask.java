/*
 * Task whose IlfHP override cancels the owning DialogController's helper and then closes the
 * dialog. The dialog is dismissed only if it is still showing, so running the task twice is
 * harmless.
 */
package common.lifecycle;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.zabr;

import java.util.Objects;

final class DialogDismissTask extends zabr {
    final Dialog dialog;
    final DialogController host;

    DialogDismissTask(DialogController dialogController, Dialog dialog) {
        this.dialog = dialog;
        Objects.requireNonNull(dialogController);
        this.host = dialogController;
    }

    @Override
    public final void IlfHP() {
        this.host.helper.cancel();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
