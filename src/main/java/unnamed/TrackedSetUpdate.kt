/*
 * Runs as a resumable state machine over a connection. `f` builds a fresh instance through `k`,
 * which copies the tracker and variant and stores the connection in `savedConnection`, then starts
 * it with `n`. In `n`, `label` records how far the work has got, so each resume after a suspension
 * re-enters at the next step. `savedConnection` carries the connection across the first suspension
 * and is cleared once the transaction block is built. Both variants first ask the connection,
 * through `c`, whether a transaction is open, and stop early if one is. Variant 1 then compares
 * the tracker's per-entry counts with a cached boolean array under the tracker's lock, and opens a
 * transaction only when some entry flipped.
 */
package unnamed

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock

/**
 * Suspend block run with a connection.
 * Variant 0 runs the `ho` block in an immediate transaction and yields its result,
 * or `xv.h` when a transaction is already open or an [SQLException] occurs.
 * Variant 1 works out which `zo0` operations changed since the last run and
 * applies them through `ch1` in an immediate transaction.
 */
class TrackedSetUpdate(
    @JvmField val tracker: dh1,
    completion: jm?,
    @JvmField val variant: Byte,
) : ua1(2, completion), o40 {

    /**
     * Resume point of the state machine: 0 before the first step, 1 after the transaction check, 2
     * after the transaction block; any other value is rejected in `n`.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the connection from `k` until the transaction block is built, so it is still available
     * after the first suspension.
     */
    @JvmField
    var savedConnection: Any? = null

    /**
     * Each call creates a fresh instance bound to the connection and drives it with `unit`, so
     * `label` and the saved connection start clean every time.
     */
    override fun f(connection: Any?, completion: Any?): Any? {
        val unit = hi1.a
        val pooledConnection = connection as na1
        val continuation = completion as jm
        return when (variant.toInt()) {
            0 -> (k(continuation, pooledConnection) as TrackedSetUpdate).n(unit)
            else -> (k(continuation, pooledConnection) as TrackedSetUpdate).n(unit)
        }
    }

    /**
     * Copies `tracker` and `variant` into a new instance with the given completion; `value`
     * becomes its `savedConnection`, which `n` casts to `na1` on the first step.
     */
    override fun k(completion: jm?, value: Any?): jm {
        return when (variant.toInt()) {
            0 -> {
                val update = TrackedSetUpdate(tracker, completion, 0)
                update.savedConnection = value
                update
            }
            else -> {
                val update = TrackedSetUpdate(tracker, completion, 1)
                update.savedConnection = value
                update
            }
        }
    }

    override fun n(result: Any?): Any? {
        val transactionType = ng1.IMMEDIATE
        val suspended = fn.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val connection: na1
                val inTransaction: Any?
                when (label.toInt()) {
                    // First entry: `label` is set to 1 before calling `c`, so that if it suspends,
                    // the resume lands in branch 1 with the answer in `result`.
                    0 -> {
                        fs1.k(result)
                        connection = savedConnection as na1
                        savedConnection = connection
                        label = 1
                        inTransaction = connection.c(this)
                        if (inTransaction === suspended) {
                            return suspended
                        }
                    }
                    // Resumed after `c` suspended; the connection is read back from
                    // `savedConnection` and its answer arrives as `result`.
                    1 -> {
                        connection = savedConnection as na1
                        fs1.k(result)
                        inTransaction = result
                    }
                    2 -> {
                        // A failed transaction resumes here and is turned into xv.h
                        return try {
                            fs1.k(result)
                            // The transaction block's value is passed out unchanged as this
                            // block's result.
                            result
                        } catch (e: SQLException) {
                            xv.h
                        }
                    }
                    else -> {
                        // Reached only with a `label` outside 0..2.
                        sg1.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // An open transaction short-circuits to `xv.h` without running `ho`.
                if (inTransaction as Boolean) {
                    return xv.h
                }
                return try {
                    // `label` becomes 2 before `e`, so a suspended transaction resumes in branch
                    // 2; whatever `e` returns, including the suspended marker, is returned
                    // directly.
                    val block = ho(tracker, null, 6)
                    savedConnection = null
                    label = 2
                    connection.e(transactionType, block, this)
                } catch (e: SQLException) {
                    xv.h
                }
            }
            else -> {
                val unit = hi1.a
                val connection: na1
                val inTransaction: Any?
                when (label.toInt()) {
                    0 -> {
                        fs1.k(result)
                        connection = savedConnection as na1
                        savedConnection = connection
                        label = 1
                        inTransaction = connection.c(this)
                        if (inTransaction === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        connection = savedConnection as na1
                        fs1.k(result)
                        inTransaction = result
                    }
                    // The transaction has ended; its value is dropped and `unit` is returned.
                    2 -> {
                        fs1.k(result)
                        return unit
                    }
                    else -> {
                        sg1.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Change tracking is skipped entirely when a transaction is already open, and the
                // method returns `unit`.
                if (!(inTransaction as Boolean)) {
                    val states = tracker.n as be
                    val counts = states.j as LongArray
                    val lock = states.i as ReentrantLock
                    // The flag, the counts and the cached array are read and updated while holding
                    // the lock, and the finally block releases it even if the diff throws.
                    lock.lock()
                    // Null when nothing needs syncing or no entry changed
                    val operations: Array<zo0?>? = try {
                        // When `h` is false no sync was requested; it is cleared before diffing,
                        // so a second run without a new request does nothing.
                        if (!states.h) {
                            null
                        } else {
                            states.h = false
                            val length = counts.size
                            val pending = arrayOfNulls<zo0>(length)
                            var isModified = false
                            // Example: counts [2, 0, 1] against cached [true, true, false] give
                            // [NO_OP, REMOVE, ADD], and the cache becomes [true, false, true].
                            for (index in 0 until length) {
                                val observed = counts[index] > 0L
                                val cached = states.k as BooleanArray
                                val operation: zo0
                                if (observed != cached[index]) {
                                    cached[index] = observed
                                    operation = if (observed) zo0.ADD else zo0.REMOVE
                                    isModified = true
                                } else {
                                    operation = zo0.NO_OP
                                }
                                pending[index] = operation
                            }
                            // If no entry flipped, the cache is unchanged and no transaction is
                            // started, even though `h` was already cleared.
                            if (isModified) pending else null
                        }
                    } finally {
                        lock.unlock()
                    }
                    if (operations != null) {
                        // The whole array, NO_OP entries included, goes to `ch1` with the tracker
                        // and connection; `label` 2 makes a suspended transaction resume in the
                        // branch that returns `unit`.
                        val block = ch1(operations, tracker, connection, null)
                        savedConnection = null
                        label = 2
                        if (connection.e(transactionType, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached when a transaction was open, nothing changed, or `e` finished without
                // suspending.
                return unit
            }
        }
    }
}
