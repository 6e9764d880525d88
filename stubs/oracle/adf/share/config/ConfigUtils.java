// Stand-in for the framework's ConfigUtils, written for this project: only the members it calls.
package oracle.adf.share.config;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.SessionOptionsFactory;

public final class ConfigUtils {
  private ConfigUtils() {
  }

  /**
   * This stand-in reads no ADF session options configuration, so it is never enabled.
   */
  public static boolean isADFSOEnabled() {
    return false;
  }

  public static void setSessionOptionsFactory(ADFContext context, SessionOptionsFactory factory) {
    context.setSessionOptionsFactory(factory);
  }
}
