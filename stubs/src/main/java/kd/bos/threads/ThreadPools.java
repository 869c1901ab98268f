/*
 * Stand-in for the platform: runs a task once on a thread of its own, without waiting for it.
 * Host side: awaitAll waits until every task started so far has finished.
 */
package kd.bos.threads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;

public class ThreadPools {

    private static final List<CompletableFuture<Void>> RUNNING = new ArrayList<>();

    public static void executeOnce(String name, Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (RuntimeException | Error e) {
                LoggerFactory.getLogger(ThreadPools.class).error("Task {} failed", name, e);
            } finally {
                future.complete(null);
            }
        }, name);
        synchronized (RUNNING) {
            RUNNING.add(future);
        }
        thread.start();
    }

    /** Host side: waits for the tasks started so far, at most the given seconds. */
    public static void awaitAll(long seconds) throws Exception {
        List<CompletableFuture<Void>> futures;
        synchronized (RUNNING) {
            futures = new ArrayList<>(RUNNING);
            RUNNING.clear();
        }
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).get(seconds, TimeUnit.SECONDS);
    }
}
