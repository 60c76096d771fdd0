package unnamed;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import mitador.hikingtrailhk.MyApplication;

public final class SecureCredentialStore extends CallbackBase {
    public final ApiClient vault;

    public SecureCredentialStore(MyApplication myApplication) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        super(true);
        Object api = ApiClient.API;
        NoOptions options = NoOptions.INSTANCE;
        ApiDescriptor descriptor = ApiDescriptors.descriptor;
        ClientSettings settings = ClientSettings.DEFAULT;
        this.vault = new ApiClient(myApplication, descriptor, settings, options);
    }

    public final void loadCredentials(String key, String value, ResultCallback callback) {
        GoogleApiBase client = this.vault;
        CallBuilder builder = CallBuilder.create();
        builder.runner = new CallRunner(client, key, value, (byte) 15);
        builder.methodKey = 24058;
        builder.features = new ApiFeature[]{CreationExtrasKeys.apiFeature};
        AsyncResult result = client.doCall(0, builder.build());
        ResultForwarder successForwarder = new ResultForwarder(this, callback);
        TaskExecutor executor = TaskExecutors.MAIN_THREAD;
        result.addOnSuccessListener(executor, successForwarder);
        result.addOnFailureListener(executor, new ResultForwarder(this, callback));
    }
}
