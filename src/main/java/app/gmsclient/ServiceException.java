package app.gmsclient;

import com.google.android.gms.common.ConnectionResult;

/**
 * No bind intent could be made; connectionResult says why.
 */
final class ServiceException extends Exception {
    final ConnectionResult connectionResult;

    ServiceException(ConnectionResult connectionResult) {
        super(connectionResult.toString());
        this.connectionResult = connectionResult;
    }
}
