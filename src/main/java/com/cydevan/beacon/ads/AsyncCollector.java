package com.cydevan.beacon.ads;

import com.cydevan.beacon.Globals;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs several token requests and fires one completion after every callback has reported. Each
 * callback must fire exactly once.
 */
class AsyncCollector{

    final ConcurrentHashMap<String, String> results = new ConcurrentHashMap<>();
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private volatile Runnable onComplete;
    private final AtomicBoolean completed = new AtomicBoolean(false);

    public AsyncCollector add(String key, Consumer<IAdsTokensListener> asyncOperation) {
        pendingCount.incrementAndGet();
        asyncOperation.accept(token -> {
            // Null or empty tokens are dropped, so get returns null for them.
            if (!StringUtils.isNullOrEmpty(token))
            {
                results.put(key, token);
            }
            // If every callback fires before thenRun is set, the completion is skipped here and
            // thenRun runs it instead. Whichever side claims it first runs it, once.
            if (pendingCount.decrementAndGet() == 0 && onComplete != null && completed.compareAndSet(false, true)) {
                onComplete.run();
            }
        });
        return this;
    }

    public void thenRun(Runnable action) {
        this.onComplete = action;
        // If no pending operations, run immediately
        if (pendingCount.get() == 0 && completed.compareAndSet(false, true)) {
            action.run();
        }
    }

    public void thenRunOnUiThread(Runnable action) {
        thenRun(() -> Globals.runOnUiThread(action));
    }

    public String get(String key) {
        return results.get(key);
    }
}
