package ads.bridge;

public final class LogMessageBuilder {

    /** A builder that starts with the given text, for log lines put together piece by piece. */
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
