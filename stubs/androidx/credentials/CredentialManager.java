/* Stand-in for androidx.credentials (Credential Manager). The served library hands requests to the
 * device's credential service or Google Play services, which this host lacks (a request there is
 * never answered). Here the device holds no credentials: a request ends in NoCredentialException, and
 * clearing the (empty) credential state succeeds. Both answer on the given executor. */
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

public final class CredentialManager {
    private CredentialManager() {
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> callback.onError(new NoCredentialException("No credentials available")));
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
