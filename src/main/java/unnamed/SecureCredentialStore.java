/*
 * Wraps an ApiClient built at construction and runs a remote call through it, passing the outcome
 * to a caller-supplied callback. loadCredentials packs the key and value into a CallRunner inside
 * a TaskApiCall and submits it through doCall. It then attaches success and failure listeners to
 * the returned Task on the main thread.
 */
package unnamed;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import mitador.hikingtrailhk.MyApplication;

public final class SecureCredentialStore extends CallbackBase {
    public final ApiClient vault;

    public SecureCredentialStore(MyApplication myApplication) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        super(true);
        Object api = ApiClient.API;
        Api.ApiOptions.NoOptions options = Api.ApiOptions.NO_OPTIONS;
        Api descriptor = ApiDescriptors.descriptor;
        GoogleApi.Settings settings = GoogleApi.Settings.DEFAULT_SETTINGS;
        // The client uses the shared ApiDescriptors descriptor with default settings and no
        // options.
        this.vault = new ApiClient(myApplication, descriptor, settings, options);
    }

    public final void loadCredentials(String key, String value, ResultCallback callback) {
        ApiClient client = this.vault;
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.run(new CallRunner(client, key, value, (byte) 15));
        // The call carries method key 24058 and declares ApiDescriptors.apiFeature as a required
        // feature.
        builder.setMethodKey(24058);
        builder.setFeatures(new Feature[]{ApiDescriptors.apiFeature});
        Task result = client.doCall(0, builder.build());
        ResultForwarder successForwarder = new ResultForwarder(this, callback);
        Executor executor = TaskExecutors.MAIN_THREAD;
        // Two separate ResultForwarder instances, each bound to this store and the callback,
        // handle success and failure. Both run on the main thread, so either outcome reaches the
        // callback there.
        result.addOnSuccessListener(executor, successForwarder);
        result.addOnFailureListener(executor, new ResultForwarder(this, callback));
    }
}
