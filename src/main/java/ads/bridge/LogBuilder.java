/*
 * Appends the current process ID and then the suffix to the given builder and returns that same
 * builder, so calls can be chained.
 */
package ads.bridge;

import android.os.Process;

import org.jetbrains.annotations.NotNull;

public final class LogBuilder {

    @NotNull
    public static StringBuilder appendWithPid(@NotNull StringBuilder builder, @NotNull String suffix) {
        builder.append(Process.myPid());
        builder.append(suffix);
        return builder;
    }
}
