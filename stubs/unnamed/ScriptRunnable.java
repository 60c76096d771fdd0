// Stand-in for the OMID bridge runnable that TypedFactory2.invokeOmidScript posts to the web view's thread: it runs the script there.
package unnamed;

import android.webkit.WebView;

public class ScriptRunnable implements Runnable {
    private final WebView view;
    private final String script;

    public ScriptRunnable(Object owner, WebView view, String script) {
        this.view = view;
        this.script = script;
    }

    @Override
    public void run() {
        view.evaluateJavascript(script, null);
    }
}
