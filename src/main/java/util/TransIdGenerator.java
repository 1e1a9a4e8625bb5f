package util;

import java.util.UUID;

public final class TransIdGenerator {

    /** A new unique transaction id on each call. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
