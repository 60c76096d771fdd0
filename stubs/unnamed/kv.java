// Stand-in for the interface that MultiTypeHolder implements (emoji2's EmojiProcessCallback, GMS's RemoteCall,
// media3's SectionPayloadReader, the fragment lifecycle dispatcher's own methods): plain, only the members called.
// In a file of its own so that kotlinc, which looks classes up by file name, finds MultiTypeHolder's supertype.
package unnamed;

import android.view.View;

interface kv {
    Object a();

    void accept(Object client, Object task);

    void b(tt3 timestampAdjuster, xv1 output, h52 idGenerator);

    boolean f(CharSequence text, int start, int end, zh1 metadata);

    void i(wo3 data);

    void dispatchOnAttach(l20 fragment, boolean z);

    void dispatchOnCreate(l20 fragment, boolean z);

    void dispatchOnActivityCreated(l20 fragment, boolean z);

    void dispatchOnStart(l20 fragment, boolean z);

    void dispatchOnResume(l20 fragment, boolean z);

    void dispatchOnPause(l20 fragment, boolean z);

    void dispatchOnStop(l20 fragment, boolean z);

    void dispatchOnDestroyView(l20 fragment, boolean z);

    void dispatchOnDestroy(l20 fragment, boolean z);

    void dispatchOnSaveInstanceState(l20 fragment, android.os.Bundle bundle, boolean z);

    void dispatchOnDetach(l20 fragment, boolean z);

    void dispatchOnPreAttach(l20 fragment, boolean z);

    void dispatchOnViewCreated(l20 fragment, View view, boolean z);

    void dispatchOnPostCreate(l20 fragment, boolean z);
}
