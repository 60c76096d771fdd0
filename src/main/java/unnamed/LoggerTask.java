/*
 * Runnable that passes a stored level to the logger's handle method when run.
 */
package unnamed;

public final class LoggerTask implements Runnable {
    public final byte level;
    public final Logger2 logger;

    public LoggerTask(final Logger2 logger, final int level) {
        super();
        this.logger = logger;
        // The narrowing cast wraps values outside -128..127; for example, 200 becomes -56.
        this.level = (byte) level;
    }

    @Override
    public void run() {
        logger.handle(this.level);
    }
}
