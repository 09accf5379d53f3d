package common.lifecycle;

import com.google.android.gms.common.api.Status;

final class StatusExceptions {
    private StatusExceptions() {}

    /**
     * An exception whose message is "<status code>: <status message>".
     */
    static Exception fromStatus(Status status) {
        return new Exception(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
