// Stand-in for androidx.emoji (androidx.emoji:emoji), which no registry here serves: only what this app calls.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for emoji support. This stand-in has no emoji font of its own: text passes through unchanged, and the
 * platform font draws the emoji. {@link #get()} works whether or not {@link #init(Config)} was called; init reports
 * success to the registered callbacks on the main thread.
 */
public class EmojiCompat {

    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static final Object LOCK = new Object();
    private static volatile EmojiCompat instance;

    private final List<InitCallback> callbacks = new ArrayList<>();

    private EmojiCompat(@Nullable Config config) {
        if (config != null) {
            callbacks.addAll(config.initCallbacks);
        }
    }

    /** Creates the instance (once) and tells the config's callbacks that it is ready. */
    public static EmojiCompat init(@NonNull Config config) {
        EmojiCompat created = null;
        synchronized (LOCK) {
            if (instance == null) {
                instance = created = new EmojiCompat(config);
            }
        }
        if (created != null) {
            created.notifyInitialized();
        }
        return instance;
    }

    /** The instance; one that passes text through is made when init was never called. */
    public static EmojiCompat get() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new EmojiCompat(null);
                }
            }
        }
        return instance;
    }

    /** Always loaded: there is nothing to load. */
    public int getLoadState() {
        return LOAD_STATE_SUCCEEDED;
    }

    /** Returns the text as it is: there is no replacement font here. */
    @Nullable
    public CharSequence process(@Nullable CharSequence charSequence) {
        return charSequence;
    }

    /** Registers a callback; as loading is already done, it is told on the main thread right away. */
    public void registerInitCallback(@NonNull InitCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
        post(callback::onInitialized);
    }

    public void unregisterInitCallback(@NonNull InitCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    private void notifyInitialized() {
        List<InitCallback> copy;
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (InitCallback callback : copy) {
            post(callback::onInitialized);
        }
    }

    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main != null && Looper.myLooper() == main) {
            runnable.run();
        } else if (main != null) {
            new Handler(main).post(runnable);
        } else {
            runnable.run();
        }
    }

    /** Told when emoji support is ready or could not be loaded. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(@Nullable Throwable throwable) {
        }
    }

    /** Options given to {@link #init(Config)}. */
    public abstract static class Config {
        private final List<InitCallback> initCallbacks = new ArrayList<>();
        private boolean replaceAll;

        protected Config() {
        }

        public Config registerInitCallback(@NonNull InitCallback callback) {
            initCallbacks.add(callback);
            return this;
        }

        public Config unregisterInitCallback(@NonNull InitCallback callback) {
            initCallbacks.remove(callback);
            return this;
        }

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }

        public boolean isReplaceAll() {
            return replaceAll;
        }
    }
}
