/*
 * Base client that binds to a remote service through a ConnectionSupervisor and tracks a
 * connection state under stateLock. Results are posted as messages to a ClientHandler on the given
 * looper. connect() or checkAndConnect() moves the state to 2, and setState then binds with a
 * ClientServiceConnection. Each ClientServiceConnection, callback wrapper and handler message
 * carries the connectionCounter generation, so work from an earlier connection can be told apart.
 * When a ConnectionReporter sees success, it calls getRemoteService, which sends a
 * GetServiceRequest through the ServiceBroker. disconnect() bumps the generation, drops pending
 * tasks and the broker, and unbinds through setState(1).
 */
package app.gmsclient;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.AttributionSource;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;

import common.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class GmsClient<T extends IInterface> {
    /**
     * Shared zero-length array. getApiFeatures returns it, and getRemoteService uses it as
     * clientRequiredFeatures.
     */
    private static final Feature[] EMPTY_FEATURES = new Feature[0];
    public static final String[] FEATURE_SERVICE_NAMES = new String[]{
            "service_esmobile", "service_googleme"
    };
    /**
     * A ClientHandler on the constructor's looper. Every status report here is posted to it with
     * the generation in arg1.
     */
    final Handler handler;
    /**
     * Set by connect and by reportConnectionFailure. Each call replaces the previous callbacks.
     */
    protected ConnectionProgressCallbacks connectionProgressCallbacks;
    private final Context context;
    private final ConnectionSupervisor connectionSupervisor;
    private final GoogleApiAvailabilityLight availability;
    private final Looper looper;
    private final int clientVersion;
    private final String callingPackage;
    private final ConnectionCallbacks connectionCallbacks;
    private final ConnectionFailedListener connectionFailedListener;
    /**
     * Guards connectionState and service. setStateIfMatches calls setState while holding it, which
     * works because Java monitors are reentrant.
     */
    private final Object stateLock = new Object();
    /**
     * Guards serviceBroker, so getRemoteService cannot call a broker while disconnect is clearing
     * it.
     */
    private final Object brokerLock = new Object();
    /**
     * Guarded by synchronizing on the list itself, both in disconnect and for callers that use
     * getPendingTasks.
     */
    private final ArrayList<PendingTask<?>> pendingTasks = new ArrayList<>();
    /**
     * Identity chosen by the last bind in setState. unbindService and getRemotePackageName read
     * it. It is not cleared when the state goes to 1.
     */
    ServiceIdentity connectionConfig;
    /**
     * Connection generation. It is bumped by disconnect() and by a rebind in setState(). Handler
     * messages carry the value read at send time, so messages from an earlier connection hold an
     * older number.
     */
    protected AtomicInteger connectionCounter = new AtomicInteger(0);
    private ServiceBroker serviceBroker;
    /**
     * 1 means not connected and is the initial value. 2 and 3 count as connecting, and 4 as
     * connected. In state 5, getService throws DeadObjectException.
     */
    private int connectionState = 1;
    private IInterface service;
    private ClientServiceConnection clientConnection;
    private ConnectionResult connectionResult = null;
    /**
     * Only handleRetry sets this, and only to true, so nothing in this class clears it. After one
     * retry in state 3, isClassAvailable returns false for the life of the client.
     */
    private boolean retrying = false;
    /**
     * Volatile, and the getters copy it into a local first, so the null check and the field read
     * use the same response.
     */
    private volatile GetServiceResponse connectionResponse = null;
    private volatile String attributionTag;
    private volatile AttributionHolder.AttributionSourceProvider attributionSourceProvider;
    private int lastStatusCode;
    private long lastStatusTimestamp;
    private volatile String accountName = null;
    private int errorCode;
    private long lastFailedConnectionTime;
    private long lastConnectedTime;
    /**
     * This constructor checks the two callbacks for null and uses the shared supervisor and
     * availability instances. The other constructor accepts null callbacks.
     */
    protected GmsClient(Context context, Looper looper, int clientVersion, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String callingPackage) {
        this(context, looper, ConnectionSupervisor.getInstance(context), GoogleApiAvailabilityLight.getInstance(), clientVersion, Preconditions.checkNotNull(connectionCallbacks), Preconditions.checkNotNull(connectionFailedListener), callingPackage);
    }

    protected GmsClient(Context context, Looper looper, ConnectionSupervisor connectionSupervisor, GoogleApiAvailabilityLight availability, int clientVersion, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String callingPackage) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.looper = Preconditions.checkNotNull(looper, "Looper must not be null");
        this.connectionSupervisor = Preconditions.checkNotNull(connectionSupervisor, "Supervisor must not be null");
        this.availability = Preconditions.checkNotNull(availability, "API availability must not be null");
        this.handler = new ClientHandler(this, looper);
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.callingPackage = callingPackage;
    }

    protected abstract String getServiceAction();

    protected abstract String getServiceClassName();

    protected abstract T createServiceInterface(IBinder service);

    protected String getLocalServiceAction() {
        return null;
    }

    public Feature[] getApiFeatures() {
        return EMPTY_FEATURES;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        // The disconnect makes the next connect start a fresh connection, which can read the new
        // name.
        disconnect();
    }

    public String getAccountName() {
        return this.accountName;
    }

    public Account getAccount() {
        return null;
    }

    protected void reportConnectionFailure(ConnectionProgressCallbacks callbacks, int error, PendingIntent intent) {
        this.connectionProgressCallbacks = Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        // Message 3 carries the generation in arg1, the error in arg2 and the intent as obj.
        this.handler.sendMessage(this.handler.obtainMessage(3, this.connectionCounter.get(), error, intent));
    }

    protected Set<Scope> getRequiredScopes() {
        return Collections.emptySet();
    }

    protected boolean isExtraConnectionEnabled() {
        return false;
    }

    public void connect(ConnectionProgressCallbacks callbacks) {
        this.connectionProgressCallbacks = Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        // setState(2) unbinds any live connection, bumps the generation and starts a new bind.
        this.setState(2, null);
    }

    public boolean requiresAccount() {
        return false;
    }

    public boolean isConnected() {
        synchronized (this.stateLock) {
            return this.connectionState == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (this.stateLock) {
            return this.connectionState == 2 ||
                    this.connectionState == 3;
        }
    }

    public int getClientVersion() {
        return this.clientVersion;
    }

    protected void setLastStatusCode(int statusCode) {
        this.lastStatusCode = statusCode;
        this.lastStatusTimestamp = System.currentTimeMillis();
    }

    protected Bundle createGetServiceExtras() {
        return new Bundle();
    }

    final ConnectionFailedListener getConnectionFailedListener() {
        return this.connectionFailedListener;
    }

    public int getMinApkVersion() {
        return GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    protected boolean supportsDynamicLookup() {
        // By default this compares GOOGLE_PLAY_SERVICES_VERSION_CODE, so it is true only if that
        // constant is at least 211700000.
        return getMinApkVersion() >= 211700000;
    }

    protected final void sendErrorMessage(int statusCode, Bundle resolution, int generation) {
        // Message 7, where arg1 is the caller's generation and arg2 is -1.
        this.handler.sendMessage(this.handler.obtainMessage(7, generation, -1, new FailedMessage(this, statusCode, resolution)));
    }

    final void setConnectionResponse(GetServiceResponse connectionResponse) {
        this.connectionResponse = connectionResponse;
        // connectionResponse must be non-null on this path, because its connectionInfo is
        // dereferenced. A null connectionInfo stores a null attribution source in the registry.
        if (this.supportsAttributionSource()) {
            ConnectionInfo info = connectionResponse.connectionInfo;
            ConnectionInfoRegistry.getInstance().setAttributionSource((info == null) ? null : info.getAttributionSource());
        }
    }

    public void setAttributionSourceProvider(AttributionHolder.AttributionSourceProvider attributionSourceProvider) {
        this.attributionSourceProvider = attributionSourceProvider;
    }

    public final Feature[] getAvailableFeatures() {
        GetServiceResponse response = this.connectionResponse;
        // Returns null until a response has been stored.
        return (response == null) ? null : response.availableFeatures;
    }

    protected void onServiceAttached(T service) {
        this.lastConnectedTime = System.currentTimeMillis();
    }

    public boolean requiresCallerIdentity() {
        return false;
    }

    protected Executor getExecutor() {
        return null;
    }

    final void setServiceBroker(ServiceBroker serviceBroker) {
        this.serviceBroker = serviceBroker;
    }

    public boolean shouldAutoConnect() {
        return true;
    }

    final void handleRetry(int statusCode) {
        int state;
        synchronized (this.stateLock) {
            // The state is read under the lock, but the message is sent after the lock is
            // released, so the state may change in between.
            state = this.connectionState;
        }
        if (state == 3) {
            this.retrying = true;
        }
        // State 3 posts message 5 and marks the client as retrying. Any other state posts message
        // 4. Both carry the current generation and a status of 16.
        this.handler.sendMessage(this.handler.obtainMessage((state == 3) ? 5 : 4, this.connectionCounter.get(), 16));
    }

    public void disconnect() {
        // The generation is bumped first, so messages already queued for the old connection hold
        // an older number than every later message.
        this.connectionCounter.incrementAndGet();
        synchronized (this.pendingTasks) {
            int size = this.pendingTasks.size();
            int i = 0;
            while (i < size) {
                this.pendingTasks.get(i).removeListener();
                ++i;
            }
            // Each task's listener is removed before the list is emptied. Clearing inside the same
            // lock means no task added concurrently is missed.
            this.pendingTasks.clear();
        }
        synchronized (this.brokerLock) {
            // With the broker cleared, a later getRemoteService only logs a warning and returns.
            this.serviceBroker = null;
        }
        // setState(1) unbinds the current ClientServiceConnection, if there is one.
        this.setState(1, null);
    }

    final boolean isRetrying() {
        return this.retrying;
    }

    protected String getServicePackageName() {
        return "com.google.android.gms";
    }

    protected void sendServiceConnectedMessage(int statusCode, IBinder binder, Bundle bundle, int generation) {
        // Message 1, where arg1 is the caller's generation and obj holds the status, binder and
        // bundle.
        this.handler.sendMessage(this.handler.obtainMessage(1, generation, -1, new ConnectedMessage(this, statusCode, binder, bundle)));
    }

    /**
     * Works like a compare-and-set on connectionState. setState runs only if the current state
     * equals oldState, and the check and the change happen under one lock hold.
     */
    final boolean setStateIfMatches(int oldState, int newState, IInterface service) {
        boolean matched;
        synchronized (this.stateLock) {
            if (this.connectionState != oldState) {
                matched = false;
            } else {
                this.setState(newState, service);
                matched = true;
            }
        }
        return matched;
    }

    final void setStateIgnoringService(int newState, IInterface service) {
        // The service argument is dropped and null is passed. The precondition in setState
        // therefore fails for newState 4.
        this.setState(newState, null);
    }

    public boolean supportsAttributionSource() {
        return false;
    }

    public final Context getContext() {
        return this.context;
    }

    protected final String getCallingPackage() {
        String name = this.callingPackage;
        // Falls back to the context's class name when no calling package was given.
        return (name == null) ? this.context.getClass().getName() : name;
    }

    final ConnectionCallbacks getConnectionCallbacks() {
        return this.connectionCallbacks;
    }

    public void notifyCallback(SignOutCallbacks callback) {
        callback.onSignOut();
    }

    final ConnectionResult getLastConnectionResult() {
        return this.connectionResult;
    }

    public void getRemoteService(BinderInterface baseService, Set<Scope> scopes) {
        Bundle extras = this.createGetServiceExtras();
        String attributionTag;
        // Before Android S, or without a provider, the stored tag is used. On S and later with a
        // provider, the source's tag wins only when both the source and its tag are non-null. For
        // example, a source with a null tag keeps the stored tag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            attributionTag = this.attributionTag;
        } else {
            if (this.attributionSourceProvider == null) {
                attributionTag = this.attributionTag;
            } else {
                AttributionSource attributionSource = this.attributionSourceProvider.getAttributionSource();
                attributionTag = this.attributionTag;
                if (attributionSource != null) {
                    if (attributionSource.getAttributionTag() == null) {
                        attributionTag = this.attributionTag;
                    } else {
                        attributionTag = attributionSource.getAttributionTag();
                    }
                }
            }
        }

        // The constructor takes fixed defaults. packageName, extras, scopes, account, binder and
        // features are then overwritten below, and the request goes out without its preset Bundle.
        GetServiceRequest request = new GetServiceRequest(6, this.clientVersion, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, null, null, GetServiceRequest.EMPTY_SCOPES, new Bundle(), null,
                GetServiceRequest.EMPTY_FEATURES, GetServiceRequest.EMPTY_FEATURES, true, 0, false, attributionTag);
        request.packageName = this.context.getPackageName();
        request.extras = extras;
        if (scopes != null) {
            // A null scope set keeps EMPTY_SCOPES. Otherwise the set is copied into an array in
            // iteration order.
            request.scopes = scopes.toArray(new Scope[0]);
        }
        if (this.requiresCallerIdentity()) {
            Account account = this.getAccount();
            if (account == null) {
                // When getAccount returns null, as the default does, a placeholder account of type
                // com.google is sent instead.
                account = new Account("<<default account>>", "com.google");
            }

            request.account = account;
            if (baseService != null) {
                request.binder = baseService.asBinder();
            }
        } else if (this.requiresAccount()) {
            // This path can send a null account, because the default getAccount returns null.
            request.account = this.getAccount();
        }

        request.clientRequiredFeatures = EMPTY_FEATURES;
        request.clientRequestedFeatures = this.getApiFeatures();
        if (this.supportsAttributionSource()) {
            request.supportsAttributionSource = true;
        }

        Exception failure;
        try {
            synchronized (this.brokerLock) {
                ServiceBroker serviceBroker = this.serviceBroker;
                if (serviceBroker != null) {
                    // The wrapper carries the current generation, so its callback can be compared
                    // with later disconnects.
                    serviceBroker.getService(new ServiceCallbackWrapper(this, this.connectionCounter.get()), request);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
                // This return inside the try exits on both success and a missing broker. Only a
                // thrown exception reaches the logging below.
                return;
            }
        } catch (DeadObjectException e) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            this.notifyConnectionSuspended(3);
            return;
        } catch (SecurityException se) {
            // Rethrown so the RuntimeException clause below does not turn it into a status 8
            // result.
            throw se;
        } catch (RemoteException | RuntimeException ex) {
            failure = ex;
        }
        Log.w("GmsClient", "IGmsServiceBroker.getService failed", failure);
        // Any other RemoteException or RuntimeException is reported as a connected message with
        // status 8 and no binder.
        this.sendServiceConnectedMessage(8, null, null, this.connectionCounter.get());
    }

    public void notifyConnectionSuspended(int cause) {
        this.handler.sendMessage(this.handler.obtainMessage(6, this.connectionCounter.get(), cause));
    }

    final void setLastConnectionResult(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    public Bundle getAuthenticationExtras() {
        return null;
    }

    public final T getService() {
        try {
            synchronized (this.stateLock) {
                // State 5 throws DeadObjectException, which is checked, without this method
                // declaring it. The catch below passes it through sneakyThrow.
                if (this.connectionState == 5) {
                    throw new DeadObjectException();
                } else {
                    this.checkConnected();
                    IInterface connectedService = this.service;
                    Preconditions.checkNotNull(connectedService, "Client is connected but service is null");
                    // This cast is unchecked. It relies on setState receiving the interface
                    // created for this client.
                    return (T) connectedService;
                }
            }
        } catch (DeadObjectException e) {
            throw sneakyThrow(e);
        }
    }

    final boolean isClassAvailable() {
        boolean available = false;
        // Returns false while retrying, or when either the service class name or the local action
        // is empty. Otherwise it returns true only if the class can be loaded.
        if (!this.retrying && !TextUtils.isEmpty(this.getServiceClassName()) && !TextUtils.isEmpty(this.getLocalServiceAction())) {
            try {
                Class.forName(this.getServiceClassName());
                available = true;
            } catch (ClassNotFoundException e) {
            }
        }
        return available;
    }

    /**
     * Returns the package name of the current identity. It throws unless the client is connected
     * and an identity exists.
     */
    public String getRemotePackageName() {
        // isConnected takes stateLock, but connectionConfig is read after the lock is released.
        if (this.isConnected()) {
            ServiceIdentity identity = this.connectionConfig;
            if (identity != null) {
                return identity.getPackageName();
            }
        }
        throw new RuntimeException("Failed to connect when checking package");
    }

    protected final void checkConnected() {
        if (!this.isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    private void setState(int newState, IInterface service) {
        // The service must be non-null exactly when newState is 4. For example, setState(4, null)
        // or setState(2, service) fails here, before any state changes.
        Preconditions.checkState((newState == 4) == (service != null));
        synchronized (this.stateLock) {
            this.connectionState = newState;
            this.service = service;
            if (newState != 1) {
                // 2 and 3 rebind, 4 runs onServiceAttached, and any other value such as 5 only
                // stores the state and service.
                if (newState != 2 && newState != 3) {
                    if (newState == 4) {
                        this.onServiceAttached((T) Preconditions.checkNotNull(service));
                    }
                } else {
                    ClientServiceConnection clientServiceConnection = this.clientConnection;
                    if (clientServiceConnection != null) {
                        // A live connection is unbound only when an identity is also recorded. The
                        // generation bump means callbacks from the old ClientServiceConnection
                        // carry an outdated number.
                        if (this.connectionConfig != null) {
                            String packageName = this.connectionConfig.getPackageName();
                            String serviceName = this.connectionConfig.getServiceName();
                            Log.e("GmsClient", "Calling connect() while still connected, missing disconnect() for " + packageName + " on " + serviceName);
                            this.connectionSupervisor.unbindService(Preconditions.checkNotNull(this.connectionConfig.getPackageName()), this.connectionConfig.getServiceName(), 4225, clientServiceConnection, this.getCallingPackage(), this.connectionConfig.useDynamicLookup());
                            this.connectionCounter.incrementAndGet();
                        }
                    }

                    // The new connection takes the generation after any bump above.
                    ClientServiceConnection connection = new ClientServiceConnection(this, this.connectionCounter.get());
                    this.clientConnection = connection;
                    ServiceIdentity identity;
                    // connectionState already holds newState here. State 3 with a local action
                    // binds to this app's own package using that action. Otherwise it binds to the
                    // service package and action, with dynamic lookup if supported.
                    if (this.connectionState == 3 && this.getLocalServiceAction() != null) {
                        identity = new ServiceIdentity(this.getContext().getPackageName(), this.getLocalServiceAction(), true, 4225, false);
                    } else {
                        identity = new ServiceIdentity(this.getServicePackageName(), this.getServiceAction(), false, 4225, this.supportsDynamicLookup());
                    }
                    this.connectionConfig = identity;
                    // This throws while stateLock is held and after the new state, connection and
                    // identity have been stored. No bind is attempted.
                    if (this.connectionConfig.useDynamicLookup() && this.getMinApkVersion() < 17895000) {
                        throw new IllegalStateException("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: " + this.connectionConfig.getPackageName());
                    } else {
                        ServiceKey key = new ServiceKey(Preconditions.checkNotNull(this.connectionConfig.getPackageName()), this.connectionConfig.getServiceName(), 4225, this.connectionConfig.useDynamicLookup());
                        // The key and the connection object passed here are what the supervisor's
                        // later unbindService calls must match.
                        ConnectionResult result = this.connectionSupervisor.bindService(key, connection, this.getCallingPackage(), this.getExecutor());
                        if (!result.isSuccess()) {
                            Log.w("GmsClient", "unable to connect to service: " + this.connectionConfig.getPackageName() + " on " + this.connectionConfig.getServiceName());
                            int statusCode = result.getErrorCode();
                            // An error code of -1 is reported as 16. Any resolution PendingIntent
                            // goes under "pendingIntent". The state stays at 2 or 3 until the
                            // handler processes message 7.
                            if (statusCode == -1) {
                                statusCode = 16;
                            }
                            PendingIntent resolution = result.getResolution();
                            Bundle extras = null;
                            if (resolution != null) {
                                extras = new Bundle();
                                extras.putParcelable("pendingIntent", resolution);
                            }
                            this.sendErrorMessage(statusCode, extras, this.connectionCounter.get());
                        }
                    }
                }
            } else {
                // State 1 unbinds the current connection and clears it, so a repeated disconnect
                // does nothing further.
                ClientServiceConnection clientServiceConnection = this.clientConnection;
                if (clientServiceConnection != null) {
                    this.connectionSupervisor.unbindService(Preconditions.checkNotNull(this.connectionConfig.getPackageName()), this.connectionConfig.getServiceName(), 4225, clientServiceConnection,
                            this.getCallingPackage(), this.connectionConfig.useDynamicLookup());
                    this.clientConnection = null;
                }

            }

        }
    }

    public void checkAndConnect() {
        // Any nonzero status counts as unavailable. The state is reset to 1, and the status goes
        // to a fresh ConnectionReporter through message 3 with a null intent.
        int status = this.availability.isGooglePlayServicesAvailable(this.context, this.getMinApkVersion());
        if (status != 0) {
            this.setState(1, null);
            this.reportConnectionFailure(new ConnectionReporter(), status, null);
        } else {
            this.connect(new ConnectionReporter());
        }
    }

    protected void recordConnectionFailure(ConnectionResult connectionResult) {
        this.errorCode = connectionResult.getErrorCode();
        this.lastFailedConnectionTime = System.currentTimeMillis();
    }

    final Object getBrokerLock() {
        return this.brokerLock;
    }

    final ArrayList<PendingTask<?>> getPendingTasks() {
        return this.pendingTasks;
    }

    public boolean hasConnectionResponse() {
        return this.connectionResponse != null;
    }

    public ConnectionInfo getConnectionInfo() {
        GetServiceResponse response = this.connectionResponse;
        return (response == null) ? null : response.connectionInfo;
    }

    public void setAttributionTag(String attributionTag) {
        this.attributionTag = attributionTag;
    }

    // Throws a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public interface SignOutCallbacks {
        void onSignOut();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle callingBundle);

        void onConnectionSuspended(int cause);
    }

    public interface ConnectionProgressCallbacks {
        void onReportResult(ConnectionResult result);
    }

    /**
     * Bridges a connection result to the next step. Success requests the remote service with no
     * base service and the required scopes. Failure is passed to the failure listener when one is
     * set.
     */
    public class ConnectionReporter implements ConnectionProgressCallbacks {
        @Override
        public final void onReportResult(ConnectionResult result) {
            if (result.isSuccess()) {
                GmsClient.this.getRemoteService(null, GmsClient.this.getRequiredScopes());
                return;
            }
            if (GmsClient.this.getConnectionFailedListener() != null) {
                GmsClient.this.getConnectionFailedListener().onConnectionFailed(result);
            }
        }
    }
}
