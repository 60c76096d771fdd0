// Stand-in for fragment's FragmentManager pending-transaction runner (package-private) as DispatchRunnable calls it: plain.
package unnamed;

public interface TransactionExecutor {
    void executePending(boolean allowStateLoss);
}
