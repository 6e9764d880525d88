// Stand-in for the framework's ADFLogger, written for this project: the members it calls, on java.util.logging.
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ADFLogger {
  private final Logger logger;

  private ADFLogger(Logger logger) {
    this.logger = logger;
  }

  public static ADFLogger createADFLogger(Class<?> cls) {
    return new ADFLogger(Logger.getLogger(cls.getName()));
  }

  public boolean isFine() {
    return logger.isLoggable(Level.FINE);
  }

  public boolean isFinest() {
    return logger.isLoggable(Level.FINEST);
  }

  public void fine(String msg) {
    logger.fine(msg);
  }

  public void finest(String msg) {
    logger.finest(msg);
  }

  public void severe(String msg) {
    logger.severe(msg);
  }
}
