/*
 * Turns an adapter name into an AdapterEntry in one of two modes fixed by the constructor. Mode 0
 * creates mediation adapters through the factory and memoizes their entries in a HashMap by name.
 * Any other mode builds RTB entries on each call, getting the adapter from the factory or from an
 * RtbAdapterCache as a config flag selects, and may return null.
 */
package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AdapterProvider implements AdapterSource {

    public final byte mode;

    public final AdapterFactory adapterFactory;

    /**
     * A HashMap in mode 0 and an RtbAdapterCache in mode 1; each branch casts it to the type its
     * mode implies.
     */
    public final Object cache;

    public AdapterProvider(RtbAdapterCache cache, AdapterFactory ve) {
        mode = 1;
        this.cache = cache;
        adapterFactory = ve;
    }

    public AdapterProvider(AdapterFactory mve) {
        super();
        mode = 0;
        cache = new HashMap();
        adapterFactory = mve;
    }

    @Override
    public final AdapterEntry getAdapter(String s, JSONObject jobject) {

        switch (mode) {

            case 0:
            {
                AdapterEntry entry;
                // Lookup and creation happen under one lock, so concurrent calls for the same name
                // share a single entry, and jobject only matters on the first call for that name.
                synchronized (this) {
                    HashMap adapters = (HashMap) cache;
                    entry = (AdapterEntry) adapters.get(s);
                    if (entry == null) {
                        MediationAdapter adapter = adapterFactory.createAdapter(s, jobject);
                        entry = new AdapterEntry(adapter, new AdLoadListenerAdapter(), s);
                        adapters.put(s, entry);
                    }
                }
                return entry;
            }

            default:
            {
                ConfigFlag flag = FlagKeys.rtbAdapterFactoryEnabled;
                boolean useFactory = (Boolean) ConfigHolder2.instance.flags.get(flag);
                AdapterEntry entry = null;
                RtbAdapter rtbAdapter;
                if (useFactory) {
                    try {
                        rtbAdapter = adapterFactory.createRtbAdapter(s);
                    } catch (RemoteException remoteexception) {
                        int level = LogUtil.logLevel;
                        // A RemoteException leaves rtbAdapter null, so the caller gets null
                        // instead of the exception.
                        LogUtil.logWithException("Coundn't create RTB adapter: ", remoteexception);
                        rtbAdapter = null;
                    }
                } else {
                    ConcurrentHashMap adapters = ((RtbAdapterCache) cache).adapters;
                    if (adapters.containsKey(s)) {
                        rtbAdapter = (RtbAdapter) adapters.get(s);
                    } else {
                        rtbAdapter = null;
                    }
                }
                if (rtbAdapter != null) {
                    // Every call builds a fresh listener and entry; nothing is cached in this
                    // mode.
                    RtbListenerAdapter listener = new RtbListenerAdapter();
                    entry = new AdapterEntry(rtbAdapter, listener, s);
                }
                return entry;
            }
        }
    }
}
