// Stand-in for the framework's MDSInstance, written for this project: an instance and its
// persistence manager.
package oracle.mds.core;

import oracle.mds.persistence.PManager;

public class MDSInstance {
  private final PManager persistenceManager;

  public MDSInstance(PManager persistenceManager) {
    this.persistenceManager = persistenceManager;
  }

  public PManager getPersistenceManager() {
    return persistenceManager;
  }
}
