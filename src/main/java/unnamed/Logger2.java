/*
 * Declares a logging contract: severity methods from trace to fatal, exception logging, flushing,
 * formatting, and prefix or tag variants returning another Logger2.
 */
package unnamed;

public interface Logger2 {
	void fatal(String message);

    void error(String message);

    void flush();

    void warn(String message);

    void info(String message);

    Logger2 prefix(String prefix);

    void debug(String message);

    void note(String message);

    String format(String message);

    Logger2 tag(String tag);

    void logException(String message, Throwable throwable);

    void trace(String message);
}
