package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import mitador.hikingtrailhk.model.Trail;

/**
 * The categories that the stored trails carry, as (id, name) pairs in id order, and whether some
 * trail has none. Observers of changes hear when a trail's categories may have changed.
 */
public final class TrailCategoryCache {
    public final AppContext appContext;
    public final Object changes = new ObservableValue();
    public ArrayList<StringPair2> categories;
    public boolean hasUncategorized;

    public TrailCategoryCache(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * With reload the trails are read again; otherwise the list read last is given.
     */
    public final synchronized ArrayList<StringPair2> getCategories(boolean reload) throws IOException {
        if (reload || this.categories == null) {
            TreeSet<String> ids = new TreeSet<>();
            boolean uncategorized = false;
            AppContext appContext = this.appContext;
            ArrayList<Trail> trails;
            appContext.dbTransactions.acquire();
            try {
                trails = appContext.trailDao.findAllSorted();
            } finally {
                appContext.dbTransactions.release();
            }
            for (Trail trail : trails) {
                String[] categoryIds = trail.getCategoryIds();
                if (categoryIds == null || categoryIds.length == 0) {
                    uncategorized = true;
                    continue;
                }
                for (String id : categoryIds) {
                    ids.add(id);
                }
            }
            ArrayList<StringPair2> categories = new ArrayList<>(ids.size());
            for (String id : ids) {
                categories.add(new StringPair2(id, id));
            }
            this.categories = categories;
            this.hasUncategorized = uncategorized;
        }
        return this.categories;
    }
}
