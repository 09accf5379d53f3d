package app.gmsclient;

import android.os.IInterface;

/**
 * A caller's own binder interface, sent with a service request that needs the caller's identity.
 */
public interface BinderInterface extends IInterface {
}
