/*
 * Builds loggers that write to Android's log. Each TagLogger fixes its tag and prefix when it is
 * created, but reads the static root tag and section on every write. Because of that, setSection
 * and clearSection change the Android tag of loggers already handed out. The prefix and tag
 * methods return new loggers and leave the one called unchanged.
 */
package unnamed;

import android.util.Log;

/**
 * The RSDK's log: tag(name) gives a logger whose lines carry the root tag, the current section
 * (INIT, USER, PAY...) and the name.
 */
public class LogUtil {
    private static String sRootTag = "RSDK";
    private static String sSection = "";

    public static void setRootTag(String rootTag) {
        sRootTag = rootTag;
    }

    public static void setSection(String section) {
        sSection = section;
    }

    public static void clearSection() {
        sSection = "";
    }

    /**
     * Loggers made here start with an empty prefix.
     */
    public static TagLogger tag(String tag) {
        return new TagLogger(tag, "");
    }

    public static TagLogger withTag(String tag) {
        return tag(tag);
    }

    public static class TagLogger implements Logger2 {
        private final String tag;
        private final String prefix;

        TagLogger(String tag, String prefix) {
            this.tag = tag;
            this.prefix = prefix;
        }

        /**
         * With root "RSDK" and section "PAY", the tag is "RSDK-PAY"; with the section cleared, it
         * is just "RSDK".
         */
        private String androidTag() {
            return sSection.isEmpty() ? sRootTag : sRootTag + "-" + sSection;
        }

        @Override
        public String format(String message) {
            // Tag "Net", prefix "a: " and message "done" give "[Net] a: done".
            return "[" + tag + "] " + prefix + message;
        }

        @Override
        public Logger2 prefix(String prefix) {
            // Prefixes add up: calling prefix("a: ") and then prefix("b: ") writes "a: b: " before
            // each message.
            return new TagLogger(tag, this.prefix + prefix);
        }

        @Override
        public Logger2 tag(String tag) {
            return new TagLogger(tag, prefix);
        }

        @Override
        public void fatal(String message) {
            Log.wtf(androidTag(), format(message));
        }

        @Override
        public void error(String message) {
            Log.e(androidTag(), format(message));
        }

        /**
         * Behaves the same as logException.
         */
        public void error(String message, Throwable throwable) {
            logException(message, throwable);
        }

        @Override
        public void logException(String message, Throwable throwable) {
            Log.e(androidTag(), format(message), throwable);
        }

        @Override
        public void warn(String message) {
            Log.w(androidTag(), format(message));
        }

        @Override
        public void info(String message) {
            Log.i(androidTag(), format(message));
        }

        @Override
        public void debug(String message) {
            Log.d(androidTag(), format(message));
        }

        /**
         * Notes are written at info level, exactly like info.
         */
        @Override
        public void note(String message) {
            Log.i(androidTag(), format(message));
        }

        public void log(String message) {
            note(message);
        }

        @Override
        public void trace(String message) {
            Log.v(androidTag(), format(message));
        }

        /**
         * Nothing is buffered, because each call writes to Log at once.
         */
        @Override
        public void flush() {
        }
    }
}
