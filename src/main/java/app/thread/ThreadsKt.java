/*
 * Creates a thread that runs a Kotlin block, optionally configures it and starts it. startThread
 * applies each setting only when it differs from its default, starts the thread if asked and
 * returns it either way. startThread$default fills the omitted arguments from a bit mask and then
 * delegates to startThread.
 */
package app.thread;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ThreadsKt {

    public static final Thread startThread(boolean start, boolean daemon, ClassLoader classLoader, String name, int priority, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Thread thread = new Thread() {
            public void run() {
                block.invoke();
            }
        };
        if (daemon) {
            thread.setDaemon(true);
        }
        // Zero or a negative value, including the default -1, keeps the priority inherited from
        // the creating thread.
        if (priority > 0) {
            thread.setPriority(priority);
        }
        if (name != null) {
            thread.setName(name);
        }
        if (classLoader != null) {
            thread.setContextClassLoader(classLoader);
        }
        // All settings are applied before starting, because a thread's daemon status cannot be
        // changed once it is running.
        if (start) {
            thread.start();
        }
        return thread;
    }

    // Each set bit in the mask replaces the matching argument with its default value
    public static Thread startThread$default(boolean start, boolean daemon, ClassLoader classLoader, String name, int priority, Function0 block, int defaults, Object parent) {
        // For example, defaults 17 sets bits 1 and 16, so start becomes true and priority becomes
        // -1.
        if ((defaults & 1) != 0) {
            start = true;
        }
        if ((defaults & 2) != 0) {
            daemon = false;
        }
        if ((defaults & 4) != 0) {
            classLoader = null;
        }
        if ((defaults & 8) != 0) {
            name = null;
        }
        if ((defaults & 16) != 0) {
            priority = -1;
        }
        return startThread(start, daemon, classLoader, name, priority, block);
    }
}
