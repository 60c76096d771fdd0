package unnamed;

public final class ModelListenerPair {

    public final Model first;
    public final Listener second;

    /**
     * Constructs a pair combining a model and a listener.
     *
     * @param first  the model to capture
     * @param second the listener to capture
     */
    public ModelListenerPair(Model first, Listener second) {
        this.first = first;
        this.second = second;
    }
}
