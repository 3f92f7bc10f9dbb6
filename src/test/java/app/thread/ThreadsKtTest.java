/*
 * Checks startThread, a Kotlin top-level function called from Java through its ThreadsKt class and
 * its generated $default overload. Each test passes a block that counts down a latch, so waiting
 * on the latch proves the block ran on the new thread. The tests then read the thread's daemon
 * flag, name, priority and state.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;

public class ThreadsKtTest {

    private static Function0<Unit> countDown(CountDownLatch latch) {
        return () -> {
            latch.countDown();
            return Unit.INSTANCE;
        };
    }

    @Test
    public void startedThreadRunsTheBlockWithItsSettings() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // Arguments in order: start, isDaemon, class loader, name, priority, block.
        Thread thread = ThreadsKt.startThread(true, true, null, "worker", Thread.MIN_PRIORITY, countDown(ran));

        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(thread.isDaemon());
        assertEquals("worker", thread.getName());
        assertEquals(Thread.MIN_PRIORITY, thread.getPriority());
    }

    @Test
    public void unstartedThreadWaitsForTheCaller() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A priority of -1 leaves the thread's priority unset, so it inherits the creating
        // thread's priority; with start false the thread comes back in the NEW state.
        Thread thread = ThreadsKt.startThread(false, false, null, null, -1, countDown(ran));

        assertEquals(Thread.State.NEW, thread.getState());
        assertFalse(thread.isDaemon());
        assertEquals(Thread.currentThread().getPriority(), thread.getPriority());
        thread.start();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void defaultMaskResetsOnlyTheMarkedArguments() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // 8 | 16: name and priority take their defaults, the rest stay as given.
        Thread thread = ThreadsKt.startThread$default(false, true, null, "ignored", Thread.MAX_PRIORITY, countDown(ran), 24, null);

        // In the mask, bit n marks parameter n to take its default, so 24 sets bits 3 and 4; start
        // keeps the given false, so the thread is still NEW.
        assertEquals(Thread.State.NEW, thread.getState());
        assertTrue(thread.isDaemon());
        assertFalse("ignored".equals(thread.getName()));
        assertEquals(Thread.currentThread().getPriority(), thread.getPriority());

        // Mask 1 defaults only the start argument, which replaces the given false and starts the
        // thread; the latch, untouched by the unstarted thread above, counts down here.
        Thread started = ThreadsKt.startThread$default(false, false, null, null, 0, countDown(ran), 1, null);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Joining lets the started thread finish before the test returns.
        started.join(5000);
    }
}
