// Stand-ins for the Google Play services credential-store API (not served) that SecureCredentialStore is written
// against: its client (ApiClient), the API and its feature (ApiDescriptors), the remote call (CallRunner), the listener
// that hands a result to a ResultCallback (ResultForwarder) and the store's base class (CallbackBase). Plain: no call
// reaches a service, so every call fails as an internal error.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

class CallbackBase {
    CallbackBase(boolean flag) {
    }
}

final class ApiClient {
    static final Object API = null;

    ApiClient(Context context, Api api, GoogleApi.Settings settings, Api.ApiOptions.NoOptions options) {
    }

    Task doCall(int method, TaskApiCall call) {
        return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
    }
}

final class ApiDescriptors {
    static final Api descriptor = null;
    static final Feature apiFeature = new Feature("credential_store", 1L);
}

final class CallRunner implements RemoteCall<Object, TaskCompletionSource<Object>> {
    CallRunner(ApiClient client, String key, String value, byte kind) {
    }

    @Override
    public void accept(Object client, TaskCompletionSource<Object> result) {
    }
}

final class ResultForwarder implements OnSuccessListener, OnFailureListener {
    private final ResultCallback callback;

    ResultForwarder(Object owner, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        callback.onResult(e);
    }
}
