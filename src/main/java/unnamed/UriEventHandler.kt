/*
 * Wraps two separate suspend steps in one resumable class, with `variant` chosen by whichever
 * constructor is used. `f` makes a new instance through `k` and drives it with `n`. `label` is a
 * single flag, false before the suspending call and true after it, so a resume skips straight to
 * finishing. Variant 0 calls `Z` on the `a` of the `ak0` in `receiver`, passing the stored Uri and
 * event. Variant 1 runs the stored block in the scope kept in `receiver`, then hands its value, or
 * a failure built from what it threw, to the `nj` through repeated `Q` calls.
 */
package unnamed

import android.net.Uri
import android.view.InputEvent

/**
 * Suspend block with two variants.
 * Variant 0 passes a [Uri] and an [InputEvent] to the `yj0` held by an `ak0`.
 * Variant 1 runs a block and completes an `nj` with its outcome or failure.
 */
class UriEventHandler : ua1, o40 {

    /**
     * False until the suspending call has been made; when a resume finds it true, `n` only
     * finishes.
     */
    @JvmField
    var label: Boolean = false

    @JvmField
    val variant: Byte

    /**
     * Variant 0 keeps the `ak0` here; variant 1 gets the scope from `k`, then swaps in the `nj`
     * before running the block, so the `nj` is still available after a suspension.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * The Uri for variant 0, or the `nj` to complete for variant 1.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(manager: ak0, uri: Uri, event: InputEvent, completion: jm?) : super(2, completion) {
        variant = 0
        receiver = manager
        target = uri
        argument = event
    }

    /**
     * `receiver` stays null here; `k` fills it with the scope before the block runs.
     */
    constructor(deferred: nj, block: o40, completion: jm?) : super(2, completion) {
        variant = 1
        target = deferred
        argument = block
    }

    /**
     * Both variants build a new instance from this one's fields and start it with `unit`; only in
     * variant 1 does the scope become that instance's `receiver`.
     */
    override fun f(scope: Any?, completion: Any?): Any? {
        val unit = hi1.a
        val coroutineScope = scope as en
        val continuation = completion as jm
        return when (variant.toInt()) {
            0 -> (k(continuation, coroutineScope) as UriEventHandler).n(unit)
            else -> (k(continuation, coroutineScope) as UriEventHandler).n(unit)
        }
    }

    override fun k(completion: jm?, value: Any?): jm {
        return when (variant.toInt()) {
            0 -> UriEventHandler(receiver as ak0, target as Uri, argument as InputEvent, completion)
            else -> {
                val handler = UriEventHandler(target as nj, argument as o40, completion)
                handler.receiver = value
                handler
            }
        }
    }

    override fun n(result: Any?): Any? {
        val unit = hi1.a
        val suspended = fn.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                // Already resumed from `Z`, so `fs1.k` runs on its result before `unit` is
                // returned.
                if (label) {
                    fs1.k(result)
                    return unit
                }
                fs1.k(result)
                val manager = (receiver as ak0).a
                // The flag is set before `Z`, so a resume after suspension takes the early return
                // above.
                label = true
                if (manager.Z(target as Uri, argument as InputEvent, this) === suspended) {
                    return suspended
                }
                return unit
            }
            else -> {
                val deferred: cc0
                // The block's value, or an f01 wrapping what it threw
                val outcome: Any? = if (label) {
                    // Resumed after the block suspended; `receiver` now holds the `nj` stored
                    // before the call.
                    deferred = receiver as nj
                    try {
                        fs1.k(result)
                        result
                    } catch (e: Throwable) {
                        f01(e)
                    }
                } else {
                    fs1.k(result)
                    val scope = receiver as en
                    deferred = target as nj
                    val block = argument as o40
                    try {
                        // The `nj` replaces the scope in `receiver` before the block runs, because
                        // after a suspension only `receiver` is read back.
                        receiver = deferred
                        label = true
                        val value = block.f(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        f01(e)
                    }
                }
                val retrySymbol = bt4.c
                val pendingSymbol = bt4.b
                val finishedSymbol = bt4.a
                val error = g01.a(outcome)
                // A null `error` takes the value path; otherwise the error is wrapped by `qj`
                // before completing.
                if (error == null) {
                    var completionState: Any?
                    do {
                        // The loop repeats only while `Q` returns `bt4.c` and that is neither
                        // `bt4.a` nor `bt4.b`, reading `z()` again on each pass.
                        completionState = deferred.Q(deferred.z(), outcome)
                    } while (completionState !== finishedSymbol && completionState !== pendingSymbol && completionState === retrySymbol)
                    return unit
                }
                val failure = qj(error, false)
                var failureState: Any?
                do {
                    // The failure path uses the same retry loop, with `qj(error, false)` in place
                    // of the value.
                    failureState = deferred.Q(deferred.z(), failure)
                } while (failureState !== finishedSymbol && failureState !== pendingSymbol && failureState === retrySymbol)
                return unit
            }
        }
    }
}
