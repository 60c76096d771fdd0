/*
 * Groups several unrelated callbacks in one class: a database task, a database function, two
 * billing listeners and a window-insets listener. Each method casts owner and payload to the types
 * it expects, so the object must be built with values matching the interface method that will be
 * invoked. run deletes events or records dropped payload counts, and apply loads a batch of events
 * with their metadata. The billing methods chain a subscription product query or a purchase
 * signature check. The insets method pads dialog views.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class DelegateRunner implements DbFunction, ProductDetailsResponseListener, PurchasesResponseListener,
                                             OnApplyWindowInsetsListener, Task2 {
  /**
   * Chooses the branch in run and onApplyWindowInsets; the other methods ignore it.
   */
  public final byte kind;
  public final Object owner;
  public final Object payload;

  public DelegateRunner(Object owner, Object payload, byte kind) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }

  @Override
  public Object run() {
    EventStores stores = (EventStores) this.owner;
    switch (kind) {
      case 5: {
        Iterable eventIds = (Iterable) payload;
        EventDatabase db = (EventDatabase) stores.database;
        // An empty id collection runs no statement at all.
        if (eventIds.iterator().hasNext()) {
          String statement = "DELETE FROM events WHERE _id in ".concat(EventDatabase.toInClause(eventIds));
          db.getDatabase().compileStatement(statement).execute();
        }
        return null;
      }
      default:
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) payload).entrySet()) {
          EventDatabase fallback = (EventDatabase) stores.fallbackDatabase;
          long droppedCount = entry.getValue();
          String key = entry.getKey();
          fallback.markPayloadInvalid(droppedCount, DropReason.INVALID_PAYLOD, key);
        }
        return null;
    }
  }

  @Override
  public Object apply(Object db) {
    List<EventRecord> result;

    EventDatabase provider = (EventDatabase) owner;
    EventQuery searchCriteria = ((EventQuery) payload);
    SQLiteDatabase database = (SQLiteDatabase) db;

    int remainingBatch = provider.config.batchSize;
    result = provider.queryEvents(database, searchCriteria, remainingBatch);
    for (EventPriority priority : EventPriority.values()) {
      // Recomputed on every pass because the result grows. The requested priority is skipped since
      // it was already queried above.
      remainingBatch = provider.config.batchSize - result.size();
      if (priority == searchCriteria.priority) {
        continue;
      } else if (remainingBatch <= 0) {
        break;
      }

      EventQueryBuilder builder = EventQuery.builder();
      builder.setName(searchCriteria.name);
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      builder.priority = priority;
      builder.deviceType = searchCriteria.deviceType;
      List<EventRecord> moreResult = provider.queryEvents(database, builder.build(), remainingBatch) ;
      result.addAll(moreResult);
    }

    Map<Long, Set<EventMetadata>> metadataMap = new HashMap<>();
    // Builds a comma-separated id list, so ids 4, 7 and 9 give event_id IN (4,7,9); no comma
    // follows the last id.
    StringBuilder idMatcher = new StringBuilder("event_id IN (");
    int i = 0;
    while (i < result.size()) {
      EventRecord event = result.get(i);
      idMatcher.append(event.id);
      if (i < result.size() - 1) {
        idMatcher.append(',');
      }
      i++;
    }
    idMatcher.append(')');

    Cursor cursor = database.query("event_metadata", new String[] {
        "event_id", "name", "value"
    }, idMatcher.toString(), null, null, null, null);
    try {
      // Groups metadata rows by event id, creating each event's set on its first row.
      while (cursor.moveToNext()) {
        long eventId = cursor.getLong(0);

        Set<EventMetadata> oneEventMetadata = metadataMap.get(eventId);
        if (oneEventMetadata == null) {
          oneEventMetadata = new HashSet<>();
          metadataMap.put(eventId, oneEventMetadata);
        }
        oneEventMetadata.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
      }
    } finally {
      // Closing in finally releases the cursor even if reading a row throws.
      cursor.close();
    }

    // Events that have metadata are replaced in place through the list iterator, which keeps the
    // list order; events without metadata are left unchanged.
    for (ListIterator<EventRecord> it = result.listIterator(); it.hasNext(); ) {
      EventRecord event = it.next();
      Long eventKey = event.id;
      if (metadataMap.containsKey(eventKey)) {
        EventContextBuilder builder = event.context.newMetadataBuilder();
        for (EventMetadata metadata : metadataMap.get(eventKey)) {
          builder.add(metadata.name, metadata.value);
        }
        it.set(new EventRecord(eventKey, event.query, builder.build()));
      }
    }
    return result;
  }

  @Override
  public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queriedDetails) {
    BillingSession session = (BillingSession) owner;
    PurchaseDialog.PurchaseTask callback = (PurchaseDialog.PurchaseTask) payload;
    // Response code 0 is the billing OK code; anything else, or a null result, ends the flow here.
    if (billingResult == null || billingResult.getResponseCode() != 0) {
      BillingManager.logError(billingResult);
      ((BillingManager) session.manager).handler.post(new CallbackRunnable(callback,
              billingResult, (byte) 3));
      return;
    }
    List inAppDetails;
    int inAppDetailsCount = 0;
    if (queriedDetails != null && (inAppDetails = queriedDetails.getProductDetailsList()) != null) {
      inAppDetailsCount = inAppDetails.size();
    }
    // Capacity equals the number of queried details, zero when there are none.
    ArrayList allDetails = new ArrayList<>(inAppDetailsCount);
    QueryProductDetailsResult mergedDetails = QueryProductDetailsResult.create(allDetails, new ArrayList<>());
    if (queriedDetails != null && queriedDetails.getProductDetailsList() != null) {
      allDetails.addAll(queriedDetails.getProductDetailsList());
    }

    BillingClient client = (BillingClient) session.client;
    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
    QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
    productBuilder.setProductId("subscription.annually.ad_free");
    productBuilder.setProductType("subs");
    products[0] = productBuilder.build();
    queryBuilder.setProductList(Arrays.asList(products));
    // When the product list is unset, build() throws IllegalArgumentException and no query is
    // sent.
    client.queryProductDetailsAsync(queryBuilder.build(), new PurchaseQueryListener(session, mergedDetails, callback, (byte) 2));
  }

  @Override
  public void onQueryPurchasesResponse(BillingResult billingResult, List foundPurchases) {
    MultiTypeHolder holder = (MultiTypeHolder) owner;
    HashMap<String, Purchase> subscriptions = (HashMap<String, Purchase>) payload;
    AppContext appContext = ((BillingManager) holder.secondary).appContext;

    if (billingResult == null || billingResult.getResponseCode() != 0) {
      holder.scheduleRetry(billingResult);
      return;
    }

    if (foundPurchases != null) {
      // only the first purchased one-time product is handled.
      for (Object item : foundPurchases) {
        Purchase purchaseSummary = (Purchase) item;
        if (purchaseSummary != null && purchaseSummary.getSkus().contains(
            "product.one_time_purchase") && purchaseSummary.getQuantity() == 1) {
          if (!purchaseSummary.getSignature().equals(appContext.settings.verifiedPurchaseDataSignatureOneTimePurchase)) {
            TileLoadCallback cb = new TileLoadCallback(
                holder, purchaseSummary, subscriptions, billingResult, (byte) 0);
            BillingManager.executor.execute(new PurchaseTask(
                purchaseSummary, appContext, cb, (byte) 6
            ));
            return;
          }
          // Every product id of the purchase maps to the same Purchase object.
          for (Object id : purchaseSummary.getSkus()) {
            subscriptions.put((String) id, purchaseSummary);
          }
          break;
        }
      }
    }

    holder.querySubscriptions(billingResult, subscriptions);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    int kind = this.kind;
    Object owner0 = this.owner;
    Object payload0 = this.payload;
    switch (kind) {
      default: {
        TrailSelectionDialogFragment owner = (TrailSelectionDialogFragment) owner0;
        Action setWindowType = (Action) payload0;
        Insets systemBarsInsets = insets.getInsets(647);
        owner.binding.root.setPadding(0,0,0,systemBarsInsets.bottom);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.binding.resultListView.getLayoutParams();
        // A margin rather than padding moves the list below the top inset; setLayoutParams is
        // called again so the changed margin is applied.
        params.topMargin = systemBarsInsets.top;
        owner.binding.resultListView.setLayoutParams(params);

        owner.binding.resultListView.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, 0);
        owner.binding.filterPanel.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, 0);

        Insets ime = insets.getInsets(519);
        owner.binding.footer.setPadding(ime.left, 0, ime.right, 0);
        owner.binding.toolbar.setPadding(ime.left, 0, ime.right, 0);
        setWindowType.run();
        return WindowInsetsCompat.CONSUMED;
      }
      case 0: {
        ElevationProfileDialog owner = (ElevationProfileDialog) owner0;
        Action setWindowType = (Action) payload0;
        Insets systemBarsInsets = insets.getInsets(647);
        owner.binding.root.setPadding(0,0,0,systemBarsInsets.bottom);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.binding.toolbar.getLayoutParams();
        params.topMargin = systemBarsInsets.top;
        owner.binding.toolbar.setLayoutParams(params);

        owner.binding.toolbar.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, 0);

        Insets ime = insets.getInsets(519);
        owner.binding.scrollView.setPadding(ime.left, 0, ime.right, 0);
        setWindowType.run();
        return WindowInsetsCompat.CONSUMED;
      }
    }
  }
}
