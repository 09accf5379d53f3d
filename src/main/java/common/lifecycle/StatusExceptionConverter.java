/*
 * Converts a Status into an Exception by delegating to StatusExceptions.fromStatus.
 */
package common.lifecycle;

import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter implements StatusConverter {
    @Override
    public final Exception toException(Status status) {
        return StatusExceptions.fromStatus(status);
    }
}
