/*
 * Base timeline of windows and periods that acts as empty by default: counts are zero, lookups
 * return -1 and element access throws IndexOutOfBoundsException, so subclasses override those
 * getters. On top of them it derives window navigation under repeat modes and maps a window
 * position to a period uid and offset. Equality and hashing are built from every window, every
 * period and the traversal order.
 */
package unnamed;

import android.util.Pair;

public abstract class Timeline {
    public static final EmptyTimeline EMPTY = new EmptyTimeline();

    static {
        // Forces StringConstants to be initialized together with this class.
        String value = StringConstants.value;
    }

    public int getWindowCount() {
        return 0;
    }

    public Window2 getWindow(int windowIndex, Window2 window, long defaultPositionUs) {
        throw new IndexOutOfBoundsException();
    }

    public int getPeriodCount() {
        return 0;
    }

    public TimedSelection getPeriod(int periodIndex, TimedSelection period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    public int getIndexOfPeriod(Object uid) {
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeline)) {
            return false;
        }
        Timeline timeline = (Timeline) obj;
        // Counts are compared first so that the loops below can index both timelines with the same
        // bounds.
        if (timeline.getWindowCount() == getWindowCount() && timeline.getPeriodCount() == getPeriodCount()) {
            // Each side gets its own scratch window and period, so one comparison never reads the
            // same object on both sides.
            Window2 window = new Window2();
            TimedSelection period = new TimedSelection();
            Window2 window2 = new Window2();
            TimedSelection period2 = new TimedSelection();
            for (int windowIndex = 0; windowIndex < getWindowCount(); windowIndex++) {
                if (!getWindow(windowIndex, window, 0L).equals(timeline.getWindow(windowIndex, window2, 0L))) {
                    return false;
                }
            }
            for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
                if (!getPeriod(periodIndex, period, true).equals(timeline.getPeriod(periodIndex, period2, true))) {
                    return false;
                }
            }
            int firstWindowIndex = getFirstWindowIndex(true);
            if (firstWindowIndex == timeline.getFirstWindowIndex(true)) {
                int lastWindowIndex = getLastWindowIndex(true);
                if (lastWindowIndex == timeline.getLastWindowIndex(true)) {
                    // Walks the shuffled order with repeat mode 0 from the first to the last
                    // window, and both timelines must step to the same next index each time.
                    while (firstWindowIndex != lastWindowIndex) {
                        int nextWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
                        if (nextWindowIndex != timeline.getNextWindowIndex(firstWindowIndex, 0, true)) {
                            return false;
                        }
                        firstWindowIndex = nextWindowIndex;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Mode 0 stops after the last window with -1, mode 1 repeats the same window, and mode 2
        // wraps from last to first. Example with 3 windows: from index 2, mode 0 gives -1 and mode
        // 2 gives 0.
        if (repeatMode != 0) {
            if (repeatMode == 1) {
                return windowIndex;
            }
            if (repeatMode != 2) {
                Log2.unreachable();
                return 0;
            }
            return windowIndex == getLastWindowIndex(shuffleModeEnabled) ? getFirstWindowIndex(shuffleModeEnabled) : windowIndex + 1;
        } else if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return -1;
        } else {
            return windowIndex + 1;
        }
    }

    @Override
    public final int hashCode() {
        Window2 window = new Window2();
        TimedSelection period = new TimedSelection();
        // Seeds the hash with 217 plus the window count, then folds in each window, the period
        // count, each period and the traversal order, multiplying by 31 at every step.
        int windowCount = getWindowCount() + 217;
        for (int windowIndex = 0; windowIndex < getWindowCount(); windowIndex++) {
            windowCount = (windowCount * 31) + getWindow(windowIndex, window, 0L).hashCode();
        }
        int periodCount = (windowCount * 31) + getPeriodCount();
        for (int periodIndex = 0; periodIndex < getPeriodCount(); periodIndex++) {
            periodCount = (periodCount * 31) + getPeriod(periodIndex, period, true).hashCode();
        }
        int firstWindowIndex = getFirstWindowIndex(true);
        // The loop ends because repeat mode 0 returns -1 after the last window; an empty timeline
        // starts at -1 and adds nothing.
        while (firstWindowIndex != -1) {
            periodCount = (periodCount * 31) + firstWindowIndex;
            firstWindowIndex = getNextWindowIndex(firstWindowIndex, 0, true);
        }
        return periodCount;
    }

    public int getPreviousWindowIndex(int windowIndex) {
        // Uses the unshuffled first index, so from window 0 this returns -1 rather than wrapping.
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public final int getNextPeriodIndex(int periodIndex, TimedSelection period, Window2 window, int repeatMode, boolean shuffleModeEnabled) {
        // The period's period field is used as its window index.
        int windowIndex = getPeriod(periodIndex, period, false).period;
        // Inside a window the next period is simply the next index. Only at the window's last
        // period does navigation move to the next window's first period, or return -1 if there is
        // none.
        if (getWindow(windowIndex, window, 0L).lastPeriodIndex != periodIndex) {
            return periodIndex + 1;
        }
        int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
        if (nextWindowIndex == -1) {
            return -1;
        }
        return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }

    public final Pair<Object, Long> getPeriodPosition(Window2 window, TimedSelection period, int windowIndex, long windowPositionUs) {
        Pair<Object, Long> periodPositionUs = getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L);
        // getClass only forces a NullPointerException if the result is null.
        periodPositionUs.getClass();
        return periodPositionUs;
    }

    public final Pair<Object, Long> getPeriodPositionUs(Window2 window, TimedSelection period, int windowIndex, long windowPositionUs, long defaultPositionProjectionUs) {
        Assertions.checkElementIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window, defaultPositionProjectionUs);
        // This sentinel position is replaced by 0, the start of the window.
        if (windowPositionUs == -9223372036854775807L) {
            window.getClass();
            windowPositionUs = 0;
        }
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, false);
        // The walk stays at the first period when the position is 0 or negative, and a positive
        // position advances to the window's last period. Example: periods 3 to 5 with position
        // 1000 end at 5, and with position 0 at 3.
        while (periodIndex < window.lastPeriodIndex) {
            period.getClass();
            if (windowPositionUs == 0) {
                break;
            }
            int nextPeriodIndex = periodIndex + 1;
            getPeriod(nextPeriodIndex, period, false).getClass();
            if (windowPositionUs < 0) {
                break;
            }
            periodIndex = nextPeriodIndex;
        }
        // Fetched again with setIds true, because the returned pair takes its first element from
        // period.payload.
        getPeriod(periodIndex, period, true);
        period.getClass();
        long timestamp = period.timestamp;
        // When the period has a timestamp, the position is capped one below it and then floored at
        // 0. Example: position 5000 with timestamp 3000 gives 2999, and position -20 gives 0.
        if (timestamp != -9223372036854775807L) {
            windowPositionUs = Math.min(windowPositionUs, timestamp - 1);
        }
        long positionUs = windowPositionUs;
        Object obj = period.payload;
        obj.getClass();
        return Pair.create(obj, Long.valueOf(Math.max(0L, positionUs)));
    }

    public TimedSelection getPeriodByUid(Object periodUid, TimedSelection period) {
        // An unknown uid gives index -1, which the base getPeriod rejects with
        // IndexOutOfBoundsException.
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }
}
