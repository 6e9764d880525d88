// Stand-in for the framework's PManager, written for this project: a persistence manager and its
// configuration.
package oracle.mds.persistence;

import oracle.mds.config.PConfig;

public class PManager {
  private final PConfig pConfig;

  public PManager(PConfig pConfig) {
    this.pConfig = pConfig;
  }

  public PConfig getPConfig() {
    return pConfig;
  }
}
