/*
 * Lazily builds a lifecycle registry and a saved-state controller for a fragment-backed owner, and
 * serves them with a supplied ViewModelStore and view-model creation extras. The first call to
 * getValue, getViewModelStore or getLifecycle runs ensureInitialized, which creates the registry,
 * then the controller bound to this object, initializes it, and finally runs the supplied action
 * once. The extras carry the Application found behind the fragment's context, the fragment, this
 * owner and the fragment's arguments when present.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class ComponentSavedStateOwner implements SavedStateRegistryOwner, ValueProvider, DefaultViewModelFactoryOwner {
    /**
     * Runs once, after the registry and controller exist, so it may use either of them.
     */
    public final Action initializer;
    public androidx.lifecycle.a lifecycleRegistry = null;
    public final BaseFragment owner;
    public DialogTask savedStateRegistryController = null;
    public final ViewModelStore viewModelStore;

    public ComponentSavedStateOwner(BaseFragment baseFragment, ViewModelStore viewModelStore, Action action) {
        this.owner = baseFragment;
        this.viewModelStore = viewModelStore;
        this.initializer = action;
    }

    @Override
    public final SavedStateRegistry getValue() {
        ensureInitialized();
        return (SavedStateRegistry) this.savedStateRegistryController.registry;
    }

    /**
     * Does not initialize: lifecycleRegistry stays null until ensureInitialized has run, so a call
     * before that throws NullPointerException.
     */
    public final void handleLifecycleEvent(LifecycleEvent lifecycleEvent) {
        this.lifecycleRegistry.d(lifecycleEvent);
    }

    public final void ensureInitialized() {
        // A null registry is the only marker of the unbuilt state; the controller is created in
        // the same block, so both exist together afterwards.
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new androidx.lifecycle.a(this);
            DialogTask dialogTask = new DialogTask(this);
            this.savedStateRegistryController = dialogTask;
            dialogTask.initialize();
            this.initializer.run();
        }
    }

    @Override
    public final CreationExtras getDefaultViewModelCreationExtras() {
        Context context = this.owner.requireContext().getApplicationContext();
        Application application = null;
        // Unwrap context wrappers until the Application is found
        while (true) {
            // Application is itself a ContextWrapper, so it is tested only after the wrapper
            // check; a chain that ends in a plain Context leaves application null and its key is
            // left out.
            if (!(context instanceof ContextWrapper)) {
                break;
            } else if (context instanceof Application) {
                application = (Application) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        CreationExtras creationExtras = new CreationExtras(0);
        Map map = (Map) creationExtras.values;
        if (application != null) {
            map.put(ApplicationKey.key, application);
        }
        map.put(BaseIntegerValue.ownerKey, this.owner);
        map.put(BaseIntegerValue.viewModelStoreOwnerKey, this);
        Bundle bundle = this.owner.arguments;
        if (bundle != null) {
            map.put(BaseIntegerValue.defaultArgsKey, bundle);
        }
        return creationExtras;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }

    @Override
    public final androidx.lifecycle.a getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }
}
