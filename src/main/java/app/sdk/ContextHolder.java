package app.sdk;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public final class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    private Context context;

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static ContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
