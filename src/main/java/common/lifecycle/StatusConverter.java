package common.lifecycle;

import com.google.android.gms.common.api.Status;

/**
 * Turns a failed Status into the exception a call completes with.
 */
public interface StatusConverter {
    Exception toException(Status status);
}
