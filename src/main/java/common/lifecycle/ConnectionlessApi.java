/*
 * API subclass whose constructor ignores its argument and stores a fixed explanatory message.
 */
package common.lifecycle;

public class ConnectionlessApi extends com.google.android.gms.common.api.mXsUx {
    private final String message;

    public ConnectionlessApi(String unused) {
        message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
