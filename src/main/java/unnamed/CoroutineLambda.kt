/*
 * Implements a two-argument suspending lambda whose work depends on kind. Kind 0 takes elements
 * from a channel held by a CollectorHolder and runs that holder's action on each one, until the
 * holder's shared AtomicInteger counts down to zero. Any other kind advances a FlowHolder for one
 * FlowEntry, either by reloading it or by handling an update. invoke builds a fresh instance
 * through create and starts it with invokeSuspend. Each suspension point records in state where to
 * resume, and intermediate carries the pending action or entry across the suspension.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * delegate must be a CollectorHolder when kind is 0 and a FlowHolder otherwise, because create and
 * invokeSuspend cast it without checks; SuspendLambda is given arity 2 to match invoke.
 */
class CoroutineLambda(
    val delegate: Any?,
    completion: Continuation<*>?,
    val kind: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume label: 0 before the first step. For kind 0, 1 means suspended while receiving and 2
     * means suspended inside the action; for other kinds, 1 means suspended in reload and 2 in
     * handleUpdate. Any other value on resume is reported as an illegal state.
     */
    var state: Byte = 0
    /**
     * For kind 0 this holds the action to call once a suspended receive delivers its element; for
     * other kinds it holds the FlowEntry passed to create. Kind 0 clears it just before the action
     * is invoked.
     */
    var intermediate: Any? = null


    /**
     * The first argument must be a CoroutineOwner for kind 0 and a FlowEntry otherwise, and the
     * second is the caller's continuation. Work always runs on a new instance from create, so
     * invoke leaves this instance's state untouched.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val a = Unit

        return when (kind) {
            0.toByte() -> {
                val owner = o as CoroutineOwner
                (create(
                    o1 as Continuation<*>, owner) as CoroutineLambda).invokeSuspend(a)
            }
            else -> {
                val entry = o as FlowEntry
                (create(
                    o1 as Continuation<*>, entry) as CoroutineLambda).invokeSuspend(a)
            }
        }
    }

    /**
     * For kind 0 the argument n is dropped, and the new instance reads everything from its
     * CollectorHolder; for other kinds n becomes the new instance's intermediate, which
     * invokeSuspend dispatches on.
     */
    override fun create(
            jm1: Continuation<*>,
            n: Any?,
    ): Continuation<*> {
        return when (kind) {
            0.toByte() -> CoroutineLambda(
                delegate as CollectorHolder,
                jm1,
                0,
            )

            else -> {
                val y = CoroutineLambda(
                    delegate as FlowHolder,
                    jm1,
                    1,
                )
                y.intermediate = n
                y
            }
        }
    }


    /**
     * Returns COROUTINE_SUSPENDED when a step suspends, Unit when the work is finished, and null
     * after reporting an illegal state through Logger3. The resume value o goes through
     * throwOnFailure before the step continues, so a failed result rethrows.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val o1 = COROUTINE_SUSPENDED
        val a = Unit

        when (kind) {
            0.toByte() -> {
                val ie =
                    delegate as CollectorHolder
                val l1 =
                    ie.counter as AtomicInteger
                // Resume path: state 1 passes the received element in o to the saved action, and
                // state 2 means the action itself has finished; both paths then use up one unit of
                // the counter.
                if (state != 0.toByte()) {
                    if (state != 1.toByte()) {
                        if (state != 2.toByte()) {
                            Logger3.reportIllegalState(
                                "call to 'resume' before 'invoke' with coroutine"
                            )
                            return null
                        }
                        ResultUtils.throwOnFailure(o)
                    } else {
                        val n =
                            intermediate as CoroutineLambda
                        ResultUtils.throwOnFailure(o)
                        intermediate = null
                        state = 2.toByte()
                        if (n.invoke(o, this) === o1) {
                            return o1
                        }
                    }
                    // The counter drops only after an element's action completes. At zero the
                    // coroutine finishes; otherwise control falls into the loop below to take the
                    // next element.
                    if (l1.decrementAndGet() == 0) {
                        return a
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    // A fresh start needs at least one element still to take; a counter at or
                    // below zero is reported as a failed check.
                    if (l1.get() <= 0) {
                        Logger3.reportIllegalState("Check failed.")
                        return null
                    }
                }
                while (true) {
                    val cc =
                        (ie.owner as CoroutineOwner).context().get(ContextKeys.JOB) as Job?
                    if (cc != null && !cc.isActive) {
                        throw cc.completionException
                    }
                    val j =
                        ie.action as CoroutineLambda
                    val k =
                        ie.channel as ChannelImpl<Any?>
                    // Saved before receiving, so that if the receive suspends, the state 1 resume
                    // path knows which action gets the element.
                    intermediate = j
                    state = 1.toByte()
                    val c1 = ChannelImpl.receiversUpdater
                    val unsafe = UnsafeHolder.UNSAFE
                    val k1 = ChannelImpl.receiveSegmentOffset
                    var objectVolatile =
                        unsafe.getObjectVolatile(k, k1) as ChannelSegment<Any?>
                    // Receive the next element, suspending while the channel is empty.
                    while (true) {
                        val a2 =
                            UnsafeHolder.UNSAFE
                        // The closed check comes before claiming an index: the stored close cause
                        // is thrown, or a new ClosedException when none was recorded.
                        if (k.isClosedForSend(
                                a2.getLongVolatile(
                                k,
                                ChannelImpl.sendersOffset), true)
                        ) {
                            val closed =
                                a2.getObjectVolatile(
                                    k, ChannelImpl.closeCauseOffset) as Throwable?
                            val e: Throwable
                            if (closed == null) {
                                e = ClosedException("Channel was closed")
                            } else {
                                e = closed
                            }
                            DebugFlags.level
                            throw e
                        }
                        // Claims the next receive index atomically; the index splits into a
                        // segment id and a cell. With a segment size of 32, for example, index 70
                        // maps to segment 2, cell 6.
                        val andIncrement =
                            c1.getAndIncrement(k)
                        val l2 =
                            ChannelSymbols.SEGMENT_SIZE
                        val l3 =
                            andIncrement / l2
                        val i = (andIncrement % l2).toInt()
                        if (objectVolatile.id != l3) {
                            val bh: ChannelSegment<Any?> =
                                k.findSegment(l3, objectVolatile) ?: continue
                            objectVolatile = bh
                        }
                        // The first attempt passes no waiter. FAILED means this cell is skipped,
                        // SUSPEND_NO_WAITER means the coroutine must wait, SUSPEND is treated as
                        // unexpected here, and anything else is the element.
                        var o3 = k.updateCellSend(objectVolatile, i, andIncrement, null)
                        val m1 = ChannelSymbols.SUSPEND
                        if (o3 === m1) {
                            Logger3.reportIllegalState("unexpected")
                            return null
                        }
                        val o4 = ChannelSymbols.FAILED
                        if (o3 !== o4) {
                            if (o3 === ChannelSymbols.SUSPEND_NO_WAITER) {
                                // The waiter is bound to this coroutine's intercepted
                                // continuation. The same cell is retried with it, so an element
                                // arriving later is delivered through the waiter.
                                val zf1 = WaiterFactory.obtain(CommonUtils.intercepted(this))
                                try {
                                    // SUSPEND means the waiter is parked in the cell and gets a
                                    // cancellation hook, FAILED moves to a retry loop on fresh
                                    // indices, and any other result is an element handed straight
                                    // to the waiter.
                                    val o5 = k.updateCellSend(objectVolatile, i, andIncrement, zf1)
                                    if (o5 === m1) {
                                        zf1.registerCancellation(objectVolatile, i)
                                    } else if (o5 === o4) {
                                        if (andIncrement < k.sendersCount()) {
                                            objectVolatile.cleanPrev()
                                        }
                                        var objectVolatile1 =
                                            a2.getObjectVolatile(k, k1) as ChannelSegment<Any?>
                                        // This retry loop repeats the receive steps with the same
                                        // waiter. A closed channel resumes the waiter with the
                                        // close cause as a failure instead of throwing.
                                        while (true) {
                                            val a3 = UnsafeHolder.UNSAFE
                                            if (k.isClosedForSend(
                                                    a3.getLongVolatile(k, ChannelImpl.sendersOffset), true)
                                            ) {
                                                var closeCause =
                                                    a3.getObjectVolatile(k, ChannelImpl.closeCauseOffset) as Throwable?
                                                if (closeCause == null) {
                                                    closeCause = ClosedException("Channel was closed")
                                                }
                                                zf1.resumeWith(Failure(closeCause))
                                                break
                                            }
                                            val andIncrement1 = c1.getAndIncrement(k)
                                            val l4 = ChannelSymbols.SEGMENT_SIZE
                                            val l5 = andIncrement1 / l4
                                            val i1 = (andIncrement1 % l4).toInt()
                                            val bh1: ChannelSegment<Any?>
                                            if (objectVolatile1.id != l5) {
                                                bh1 = k.findSegment(l5, objectVolatile1) ?: continue
                                            } else {
                                                bh1 = objectVolatile1
                                            }
                                            val o6 = k.updateCellSend(bh1, i1, andIncrement1, zf1)
                                            if (o6 === ChannelSymbols.SUSPEND) {
                                                zf1.registerCancellation(bh1, i1)
                                                break
                                            }
                                            if (o6 === ChannelSymbols.FAILED) {
                                                if (andIncrement1 < k.sendersCount()) {
                                                    bh1.cleanPrev()
                                                }
                                                objectVolatile1 = bh1
                                                continue
                                            }
                                            if (o6 === ChannelSymbols.SUSPEND_NO_WAITER) {
                                                throw IllegalStateException("unexpected")
                                            }
                                            bh1.cleanPrev()
                                            zf1.resume(o6, null)
                                            break
                                        }
                                    } else {
                                        objectVolatile.cleanPrev()
                                        zf1.resume(o5, null)
                                    }
                                } catch (e: Throwable) {
                                    // The waiter is released before any exception thrown while it
                                    // is being set up propagates.
                                    zf1.release()
                                    throw e
                                }
                                // The result is either the element already resumed into the
                                // waiter, or COROUTINE_SUSPENDED if the waiter is still parked.
                                o3 = zf1.getResult()
                            } else {
                                objectVolatile.cleanPrev()
                            }
                            // With an element in hand, state 2 is set before the action runs, so a
                            // suspension inside the action resumes on the decrement path. If the
                            // action returns without suspending and elements remain, break
                            // restarts the outer loop; every other route here returns
                            // COROUTINE_SUSPENDED.
                            if (o3 !== o1) {
                                intermediate = null
                                state = 2.toByte()
                                if (j.invoke(o3, this) !== o1) {
                                    if (l1.decrementAndGet() == 0) {
                                        return a
                                    }
                                    break
                                }
                            }
                            return o1
                        }
                        // On a FAILED cell, cleanPrev runs only when the index is below the
                        // senders count; the loop then claims a new index.
                        if (andIncrement < k.sendersCount()) {
                            objectVolatile.cleanPrev()
                        }
                    }
                }
            }

            else -> {
                val q =
                    delegate as FlowHolder
                if (state != 0.toByte()) {
                    // By the time state is 1 or 2 the reload or update has already run, so the
                    // only work left is to rethrow a failure and return Unit.
                    if (state != 1.toByte() && state != 2.toByte()) {
                        Logger3.reportIllegalState(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    // The entry stored by create picks the step: a SharedFlowEntry may trigger a
                    // reload, a StateEntry goes through handleUpdate, and any other entry or null
                    // ends with Unit.
                    val n = intermediate as FlowEntry?
                    if (n is SharedFlowEntry) {
                        state = 1.toByte()
                        FlowHolder.registry
                        // A LoadedState needs nothing, and a ReadExceptionState triggers a reload
                        // only when it is the same instance as the entry's knownState. An
                        // UninitializedState always reloads, a FinalState is reported as illegal,
                        // and any other state needs nothing.
                        val current = q.state.getValue() as StateValue
                        val o3: Any?
                        if (current !is LoadedState) {
                            if (current is ReadExceptionState) {
                                if (current !== n.knownState) {
                                    o3 = a
                                } else {
                                    val result = q.reload(this)
                                    o3 = if (result !== o1) a else result
                                }
                            } else if (current == UninitializedState.INSTANCE) {
                                val result = q.reload(this)
                                o3 = if (result !== o1) a else result
                            } else {
                                if (current is FinalState) {
                                    Logger3.reportIllegalState("Can't read in final state.")
                                    return null
                                }
                                o3 = a
                            }
                        } else {
                            o3 = a
                        }
                        if (o3 === o1) {
                            return o1
                        }
                    } else if (n is StateEntry) {
                        state = 2.toByte()
                        FlowHolder.registry
                        if (q.handleUpdate(n, this) === o1) {
                            return o1
                        }
                    }
                }
            }
        }
        return a
    }
}
