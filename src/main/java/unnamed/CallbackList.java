package unnamed;

import java.util.ArrayList;

public final class CallbackList implements StageCallback {
    public final ArrayList callbacks = new ArrayList();

    public final void addListener(StageCallback listener) {
        callbacks.add(listener);
    }

    public final void onStop() {
        ArrayList list = callbacks;

        for(int index = list.size() - 1; index >= 0; --index) {
            ((StageCallback)list.get(index)).onStop();
        }

    }

    public final void onStart() {
        ArrayList list = callbacks;
        int size = list.size();
        int index = 0;

        while(index < size) {
            Object item = list.get(index);
            index++;
            ((StageCallback)item).onStart();
        }

    }
}
