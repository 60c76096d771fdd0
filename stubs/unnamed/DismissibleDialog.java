// Stand-in for an unidentified library internal named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class DismissibleDialog {
    public android.content.DialogInterface.OnDismissListener dismissListener;
    public android.content.DialogInterface dialog;
}
