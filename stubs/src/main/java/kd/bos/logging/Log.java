/*
 * Stand-in for the platform: the log, written through slf4j ("{}" placeholders; a Throwable as
 * the last argument is logged with its stack).
 */
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    public void error(String message, Object... args) {
        logger.error(message, args);
    }

    public void error(Throwable throwable) {
        logger.error(String.valueOf(throwable.getMessage()), throwable);
    }
}
