package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * One attempt to reach the watch, run on the controller's executor: it tries the addresses of the
 * watch link (tcp://host:port) in turn and hands the first connection that opens, or else the last
 * error, to the controller's response handler on the main thread.
 */
public final class Request implements Runnable {
    public final LocationController controller;
    public final List<String> urls;

    public Request(LocationController controller, List<String> urls) {
        this.controller = controller;
        this.urls = urls;
    }

    @Override
    public final void run() {
        IOException error = null;
        for (String url : urls) {
            Uri uri = Uri.parse(url);
            if (uri.getHost() == null || uri.getPort() < 0) {
                error = new IOException("Not a watch address: " + url);
                continue;
            }
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 10000);
                ResponseCallback connection = new ResponseCallback(socket);
                controller.handler.post(() -> controller.responseHandler.handleResponse(this, connection));
                return;
            } catch (IOException e) {
                error = e;
                new ResponseCallback(socket).a();
            }
        }
        IOException lastError = error;
        controller.handler.post(() -> controller.responseHandler.handleIoError(this, lastError));
    }
}
