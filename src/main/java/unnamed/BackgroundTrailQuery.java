/*
 * Runs a trail search in the background for a TrailSelectionDialogFragment and shows the matches
 * in its list. doInBackground gets candidates from the trail DAO while holding the database's
 * transaction guard. It then narrows the list in up to three stages: by tag, by the map viewport,
 * and by the query's area filter. The last two compare the trail's half-minute bitmap first and
 * check its finer three-second bitmap only for cells on an edge. The cancelled flag is checked
 * between stages, and onPostExecute ignores a cancelled result, so a replaced search stops early
 * and never touches the UI.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.maplibre.android.geometry.LatLngBounds;

import mitador.hikingtrailhk.model.Trail;

public final class BackgroundTrailQuery extends BackgroundTask2 {
    /**
     * Set from params in doInBackground so that onPostExecute can record it as the host's
     * previousQuery.
     */
    public TrailQuery request;
    public final TrailSelectionDialogFragment host;
    public BackgroundTrailQuery(TrailSelectionDialogFragment host) {
        super((byte) 3);
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Checked after each stage, so a search that is no longer wanted skips the remaining
        // filters and returns the list it has so far.
        AtomicBoolean cancelled = (AtomicBoolean) this.cancelled;
        // Only the first element of params is read, so the task must be executed with a TrailQuery
        // array of length at least one.
        TrailQuery request = ((TrailQuery[]) params)[0];
        this.request = request;
        AppContext appContext = this.host.appContext;
        TrailRepository repository = appContext.trailRepository;
        String name = request.name;
        boolean visibleOnly = request.visibleOnly;
        LatLngBounds screenBounds = request.bounds;
        TrailFilter routeCriteria = request.filter;
        Float minDistance = request.minDistance;
        Float maxDistance = request.maxDistance;
        List<Trail> list;
        AppContext databaseWrapper = repository.appContext;
        // The guard is held only around the DAO call, and release sits in finally so that a search
        // that throws does not leave it held.
        databaseWrapper.dbTransactions.acquire();
        try {
            // Bounds and filter also go to the DAO, but the stages below test them again against
            // each trail's own bitmaps.
            list = databaseWrapper.trailDao.search(name, visibleOnly, screenBounds, routeCriteria, minDistance, maxDistance);
        } finally {
            databaseWrapper.dbTransactions.release();
        }

        if (cancelled.get()) {
            return list;
        }
        // With an empty categoryId, only trails with no categories are kept. Otherwise a trail is
        // kept only if its category array contains the id, e.g. id "a" keeps ["b","a"] and drops
        // null or ["b"].
        if (request.tagFilter != null) {
            List<Trail> filtered = new ArrayList<>(list.size());
            String categoryId = request.tagFilter.first;
            for (Trail trail : list) {
                boolean categoryFound = false;
                String[] categories = trail.getCategoryIds();
                if (categories == null || categories.length <= 0) {
                    if (categoryId.length() == 0) {
                        filtered.add(trail);
                    }
                    continue;
                }
                if (categoryId.length() > 0) {
                    for (String category : categories) {
                        if (categoryId.equals(category)) {
                            categoryFound = true;
                            break;
                        }
                    }
                }
                if (categoryFound) {
                    filtered.add(trail);
                }
            }
            list = filtered;
        }
        if (cancelled.get()) {
            return list;
        }
        // A trail survives this stage only if at least one set cell of its bitmap lies inside the
        // viewport.
        if (request.bounds != null) {
            List<Trail> filtered = new ArrayList<>(list.size());
            for (Trail trail : list) {
                boolean hasOverlap = false;
                LatLngBounds viewport = request.bounds;
                int fullWidthInHalfMinutes;
                int fullHeightInHalfMinutes;
                int interWidthInHalfMinutes;
                int interHeightInHalfMinutes;
                int fullLen;
                boolean inCompressed = false;
                int bigGridSouthIndex = GeoUtils.toHalfMinuteIndex(viewport.getLatSouth());
                int bigGridWestIndex = GeoUtils.toHalfMinuteIndex(viewport.getLonWest());
                int bigGridNorthIndex = GeoUtils.toHalfMinuteIndex(viewport.getLatNorth());
                int bigGridEastIndex = GeoUtils.toHalfMinuteIndex(viewport.getLonEast());
                int smallGridSouthIndex = GeoUtils.toHalfMinuteIndex(trail.minLatitude);
                int smallGridWestIndex = GeoUtils.toHalfMinuteIndex(trail.minLongitude);
                int smallGridNorthIndex = GeoUtils.toHalfMinuteIndex(trail.maxLatitude);
                int smallGridEastIndex = GeoUtils.toHalfMinuteIndex(trail.maxLongitude);
                // Trail bitmaps are row-major over the trail's own half-minute box. A box spanning
                // columns 100..103 has gridWidth 4.
                int gridWidth = smallGridEastIndex - smallGridWestIndex + 1;
                int interSouthIndex = Math.max(smallGridSouthIndex, bigGridSouthIndex);
                int interWestIndex = Math.max(smallGridWestIndex, bigGridWestIndex);
                int interNorthIndex = Math.min(smallGridNorthIndex, bigGridNorthIndex);
                int interEastIndex = Math.min(smallGridEastIndex, bigGridEastIndex);
                // Bit index of the first intersected cell. With the intersection starting at
                // column 101 and two rows above the trail's south row, the index is 1 + 2*4 = 9.
                int interSmallGridOffset = interWestIndex - smallGridWestIndex +
                        (interSouthIndex - smallGridSouthIndex) * gridWidth;
                // If the boxes do not meet, the loop bounds cross, no cell is visited, and the
                // trail is dropped.
                for (int row = interSouthIndex; row <= interNorthIndex; row++) {
                    int smallGridOffset = interSmallGridOffset;
                    // These names are reused here: fullWidthInHalfMinutes is the running bit index
                    // and fullHeightInHalfMinutes the running column. Both step once per column.
                    fullWidthInHalfMinutes = smallGridOffset;
                    fullHeightInHalfMinutes = interWestIndex;
                    interSmallGridOffset += gridWidth;
                    for (int col = fullHeightInHalfMinutes; col <= interEastIndex; col++) {
                        // Bits are read least-significant first, so index 9 is byte 1, mask 1 <<
                        // 1.
                        if ((trail.bitmapInHalfMin[fullWidthInHalfMinutes / 8] & (1 << (fullWidthInHalfMinutes % 8))) != 0) {
                            // A cell strictly inside the viewport, or a trail without a fine bitmap, needs no finer check
                            if (trail.compressedBitmapInThreeSec == null
                                    || row > bigGridSouthIndex && col > bigGridWestIndex && row < bigGridNorthIndex && col < bigGridEastIndex) {
                                hasOverlap = true;
                                break;
                            }
                            // A hit on the viewport's edge row or column may lie only partly
                            // inside it. The cell is marked for the finer pass and scanning
                            // continues.
                            inCompressed = true;
                        }
                        fullHeightInHalfMinutes++;
                        fullWidthInHalfMinutes++;
                    }
                    if (hasOverlap) {
                        break;
                    }
                }
                if (!hasOverlap) {
                    // The fine pass runs only when every coarse hit was an edge cell.
                    if (inCompressed) {
                        // The viewport is converted into the three-second grid. In the reused
                        // names, interWidth holds the south row, fullWidth the west column,
                        // fullHeight the north row and interHeight the east column.
                        interWidthInHalfMinutes = GeoUtils.unitsFromSecondsInt(viewport.getLatSouth(), 3);
                        fullWidthInHalfMinutes = GeoUtils.unitsFromSecondsInt(viewport.getLonWest(), 3);
                        fullHeightInHalfMinutes = GeoUtils.unitsFromSecondsInt(viewport.getLatNorth(), 3);
                        interHeightInHalfMinutes = GeoUtils.unitsFromSecondsInt(viewport.getLonEast(), 3);
                        // The decoded tile supplies its own row and column range and stride, so
                        // offsets are formed in the same row-major way with stride in place of
                        // gridWidth.
                        BitmapTile compressedViewport = GeoUtils.decodeGridMask(trail.compressedBitmapInThreeSec, trail.minLatitude, trail.minLongitude, trail.maxLatitude, trail.maxLongitude, 3);
                        smallGridSouthIndex = compressedViewport.rowStart;
                        int tileStride = compressedViewport.stride;
                        smallGridWestIndex = compressedViewport.colStart;
                        interSouthIndex = Math.max(smallGridSouthIndex, interWidthInHalfMinutes);
                        interWestIndex = Math.max(smallGridWestIndex, fullWidthInHalfMinutes);
                        interNorthIndex = Math.min(compressedViewport.rowEnd, fullHeightInHalfMinutes);
                        interEastIndex = Math.min(compressedViewport.colEnd, interHeightInHalfMinutes);
                        fullLen = interWestIndex - smallGridWestIndex +
                                (interSouthIndex - compressedViewport.rowStart) * tileStride;
                        for (int row = interSouthIndex; row <= interNorthIndex; row++) {
                            fullHeightInHalfMinutes = fullLen;
                            fullWidthInHalfMinutes = interWestIndex;
                            fullLen += tileStride;
                            interWidthInHalfMinutes = fullHeightInHalfMinutes;
                            for (int col = fullWidthInHalfMinutes; col <= interEastIndex; col++) {
                                if (compressedViewport.isSet(interWidthInHalfMinutes)) {
                                    hasOverlap = true;
                                    break;
                                }
                                interWidthInHalfMinutes++;
                            }
                            if (hasOverlap) {
                                break;
                            }
                        }
                    }
                }
                if (hasOverlap) {
                    filtered.add(trail);
                }
            }
            list = filtered;
        }
        // This stage is skipped once cancelled. Without a halfMinuteMask, the list passes through
        // unchanged.
        if (!cancelled.get() && request.filter != null) {
            List<Trail> filtered = new ArrayList<>(list.size());
            TrailFilter area = request.filter;
            byte[] mask = area.halfMinuteMask;
            BitmapTile compressedMaskHalf;
            if (mask == null) {
                compressedMaskHalf = null;
            } else {
                // This tile's row and column indices are compared directly with toHalfMinuteIndex
                // values below, so both must share one grid. Note that 30 goes with the
                // half-minute mask and 3 with the three-second one.
                compressedMaskHalf = GeoUtils.decodeGridMask(mask, area.south,
                        area.west, area.north,
                        area.east, 30);
            }
            area = request.filter;
            mask = area.threeSecondMask;
            BitmapTile compressedFull;
            if (mask == null) {
                compressedFull = null;
            } else {
                compressedFull = GeoUtils.decodeGridMask(mask, area.south,
                        area.west, area.north,
                        area.east, 3);
            }
            if (compressedMaskHalf != null) {
                // The mask's first row is read once, outside the per-trail loop.
                int halfMinuteMaskOffsetY = compressedMaskHalf.rowStart;
                for (Trail trail : list) {
                    boolean hasOverlap = false;
                    BitmapTile mask2 = compressedMaskHalf;
                    int fullWidthInHalfMinutes;
                    int fullHeightInHalfMinutes;
                    int interWidthInHalfMinutes;
                    int interHeightInHalfMinutes;
                    int interSouthIndex;
                    int interWestIndex;
                    int interNorthIndex;
                    int interEastIndex;
                    boolean hasRejection = false;
                    // The roles are the reverse of the viewport stage: the "big" indices are the
                    // trail's box and the "small" ones are the mask tile.
                    int bigGridSouthIndex = GeoUtils.toHalfMinuteIndex(trail.minLatitude);
                    int bigGridWestIndex = GeoUtils.toHalfMinuteIndex(trail.minLongitude);
                    int bigGridNorthIndex = GeoUtils.toHalfMinuteIndex(trail.maxLatitude);
                    int bigGridEastIndex = GeoUtils.toHalfMinuteIndex(trail.maxLongitude);
                    int smallGridSouthIndex = halfMinuteMaskOffsetY;
                    int smallGridWestIndex = mask2.colStart;
                    int smallGridNorthIndex = mask2.rowEnd;
                    int smallGridEastIndex = mask2.colEnd;
                    int gridWidth = bigGridEastIndex - bigGridWestIndex + 1;
                    interSouthIndex = Math.max(bigGridSouthIndex, smallGridSouthIndex);
                    interWestIndex = Math.max(bigGridWestIndex, smallGridWestIndex);
                    interNorthIndex = Math.min(bigGridNorthIndex, smallGridNorthIndex);
                    interEastIndex = Math.min(bigGridEastIndex, smallGridEastIndex);
                    // Two running offsets walk in step: one into the trail bitmap with row width
                    // gridWidth, one into the mask with its stride.
                    int interBigGridOffset = interWestIndex - bigGridWestIndex + (interSouthIndex - bigGridSouthIndex) * gridWidth;
                    int interSmallGridOffset = interWestIndex - smallGridWestIndex + (interSouthIndex - smallGridSouthIndex) * mask2.stride;
                    for (int row = interSouthIndex; row <= interNorthIndex; row++) {
                        int bigGridOffset = interBigGridOffset;
                        int smallGridOffset = interSmallGridOffset;
                        fullWidthInHalfMinutes = smallGridOffset;
                        interBigGridOffset += gridWidth;
                        interSmallGridOffset += mask2.stride;
                        fullHeightInHalfMinutes = bigGridOffset;
                        for (int col = interWestIndex; col <= interEastIndex; col++) {
                            // A cell counts only when both the trail bit and the area-mask bit are
                            // set.
                            if ((trail.bitmapInHalfMin[fullHeightInHalfMinutes / 8] & (1 << (fullHeightInHalfMinutes % 8))) != 0
                                    && mask2.isSet(fullWidthInHalfMinutes)) {
                                if (trail.compressedBitmapInThreeSec == null) {
                                    hasOverlap = true;
                                    break;
                                }
                                else {
                                    // With no three-second area mask, a half-minute match is the
                                    // finest test available and decides the overlap.
                                    if (compressedFull == null) {
                                        hasOverlap = true;
                                        break;
                                    }
                                    // An inner cell of the area whose eight neighbours are all set needs no finer check
                                    else if (row > halfMinuteMaskOffsetY && col > smallGridWestIndex && row < smallGridNorthIndex && col < smallGridEastIndex
                                            && mask2.isSet(fullWidthInHalfMinutes - mask2.stride - 1) && mask2.isSet(fullWidthInHalfMinutes - mask2.stride)
                                            && mask2.isSet(fullWidthInHalfMinutes - mask2.stride + 1)
                                            && mask2.isSet(fullWidthInHalfMinutes - 1) && mask2.isSet(fullWidthInHalfMinutes + 1)
                                            && mask2.isSet(fullWidthInHalfMinutes + mask2.stride - 1) && mask2.isSet(fullWidthInHalfMinutes + mask2.stride)
                                            && mask2.isSet(fullWidthInHalfMinutes + mask2.stride + 1)) {
                                        hasOverlap = true;
                                        break;
                                    }
                                    // Any other shared cell is on the area's edge, so the trail is
                                    // marked for the three-second comparison and scanning
                                    // continues.
                                    hasRejection = true;
                                }
                            }
                            fullWidthInHalfMinutes++;
                            fullHeightInHalfMinutes++;
                        }
                        if (hasOverlap) {
                            break;
                        }
                    }
                    if (!hasOverlap) {
                        if (hasRejection) {
                            // hasRejection is set only on the branch where both the trail's
                            // compressed bitmap and compressedFull are non-null, so neither is
                            // null here.
                            BitmapTile compressedViewport = GeoUtils.decodeGridMask(trail.compressedBitmapInThreeSec, trail.minLatitude, trail.minLongitude, trail.maxLatitude, trail.maxLongitude, 3);
                            smallGridSouthIndex = compressedViewport.rowStart;
                            // In the reused names, smallGridWestIndex holds the trail tile's
                            // stride, smallGridNorthIndex its colStart, interHeightInHalfMinutes
                            // the area tile's stride and interSouthIndex its colStart.
                            smallGridWestIndex = compressedViewport.stride;
                            smallGridNorthIndex = compressedViewport.colStart;
                            interWidthInHalfMinutes = compressedFull.rowStart;
                            interHeightInHalfMinutes = compressedFull.stride;
                            interSouthIndex = compressedFull.colStart;
                            // The intersection spans rows interWestIndex..interEastIndex and
                            // columns interNorthIndex..requestEast.
                            interWestIndex = Math.max(smallGridSouthIndex, interWidthInHalfMinutes);
                            interNorthIndex = Math.max(smallGridNorthIndex, interSouthIndex);
                            interEastIndex = Math.min(compressedViewport.rowEnd, compressedFull.rowEnd);
                            int requestEast = Math.min(compressedViewport.colEnd, compressedFull.colEnd);
                            // Each tile gets its own starting offset (column delta plus row delta
                            // times its stride), because the two tiles start at different rows and
                            // columns.
                            int interTrailOffset = interNorthIndex - smallGridNorthIndex +
                                    (interWestIndex - compressedViewport.rowStart) * smallGridWestIndex;
                            int interFullOffset = interNorthIndex - interSouthIndex + (interWestIndex - compressedFull.rowStart) * interHeightInHalfMinutes;
                            for (int row = interWestIndex; row <= interEastIndex; row++) {
                                int trailIndex = interTrailOffset;
                                int fullIndex = interFullOffset;
                                interTrailOffset += smallGridWestIndex;
                                interFullOffset += interHeightInHalfMinutes;
                                for (int col = interNorthIndex; col <= requestEast; col++) {
                                    if (compressedViewport.isSet(trailIndex) && compressedFull.isSet(fullIndex)) {
                                        hasOverlap = true;
                                        break;
                                    }
                                    trailIndex++;
                                    fullIndex++;
                                }
                                if (hasOverlap) {
                                    break;
                                }
                            }
                        }
                    }
                    if (hasOverlap) {
                        filtered.add(trail);
                    }
                }
                list = filtered;
            }
        }
        return list;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A search that a newer one replaced (its flag set) drops its result.
        if (((AtomicBoolean) this.cancelled).get()) {
            return;
        }
        List<Trail> trails = (List<Trail>) result;
        // The request is recorded only when its result is actually shown.
        this.host.previousQuery = this.request;
        // The adapter's list is refilled in place rather than replaced.
        this.host.trailListAdapter.items.clear();
        this.host.trailListAdapter.items.addAll(trails);
        this.host.trailListAdapter.notifyDataSetChanged();
        if (this.host.searchResultListState != null) {
            // Saved list state is applied to the first result shown after it was saved, then
            // cleared so later searches don't reapply it.
            this.host.binding.resultListView.onRestoreInstanceState(this.host.searchResultListState);
            this.host.searchResultListState = null;
        }
        this.host.binding.resultListView.setVisibility(trails.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The empty message depends on host.lastQuery having text, not on this task's request.
        this.host.binding.emptyView.setVisibility((this.host.lastQuery.hasText() && trails.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
        this.host.binding.loading.setVisibility(View.GONE);
        // The host's reference to this task is dropped once its result is displayed.
        this.host.searchTask = null;
    }
    @Override
    public final void onPreExecute() {
        // The indicator stays visible until onPostExecute hides it. A cancelled task returns
        // before that line.
        this.host.binding.loading.setVisibility(View.VISIBLE);
    }
}
