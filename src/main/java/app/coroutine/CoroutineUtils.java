package app.coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Static helpers that start or resume Kotlin coroutines from Java, always going through the
 * coroutine's dispatcher.
 */
public abstract class CoroutineUtils {
    // Resumes the continuation with the failure, then rethrows it unchecked.
    public static final void resumeWithException(Continuation continuation, Throwable ex) {
        continuation.resumeWith(ResultKt.createFailure(ex));
        // The failure is rethrown after resuming, so this method never returns normally and
        // callers' catch blocks see the original Throwable.
        throw CoroutineUtils.<RuntimeException>sneakyThrow(ex);
    }

    /**
     * Resumes with Unit via the intercepted continuation. If dispatch throws, onError is failed
     * with that throwable and it then propagates to the caller.
     */
    public static final void resumeCoroutine(Continuation continuation, Continuation onError) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable ex) {
            resumeWithException(onError, ex);
        }
    }

    /**
     * Creates the coroutine and dispatches its first step. A throwable during creation or dispatch
     * fails completion and is rethrown.
     */
    public static final void startCoroutine(Function1 block, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion)), Unit.INSTANCE, null);
        } catch (Throwable ex) {
            resumeWithException(completion, ex);
        }
    }

    /**
     * One-argument variant. onCancellation may be null and is handed to the cancellable resume
     * unchanged.
     */
    public static final void startCoroutineCancellable(Function2 block, Object arg, Continuation completion, Function1 onCancellation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, arg, completion)), Unit.INSTANCE, onCancellation);
        } catch (Throwable ex) {
            resumeWithException(completion, ex);
        }
    }

    /**
     * Default-argument overload: mask bit 4 means onCancellation was omitted, so it becomes null.
     * The other mask bits and the last argument are ignored.
     */
    public static void startCoroutineCancellable$default(Function2 block, Object arg, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineCancellable(block, arg, completion, onCancellation);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
