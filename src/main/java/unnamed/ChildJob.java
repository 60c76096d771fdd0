package unnamed;

public interface ChildJob extends Disposable {
    boolean cancelWithCause(Throwable cause);

    Job getParent();
}
