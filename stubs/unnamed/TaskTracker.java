// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public interface TaskTracker {
    Step start(Object id, TaskStage stage);

    interface Step {
        Step then(ChainFunction function);

        TrackedFuture finish();
    }
}
