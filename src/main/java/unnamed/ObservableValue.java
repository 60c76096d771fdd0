package unnamed;

import java.util.ArrayList;

/**
 * A value that observers follow: each notifyObservers hands the new value to every observer added.
 */
public final class ObservableValue {
    public interface Observer {
        void onChanged(Object value);
    }

    public final ArrayList<Observer> observers = new ArrayList<>();

    public final void addObserver(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public final void notifyObservers(Object value) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
