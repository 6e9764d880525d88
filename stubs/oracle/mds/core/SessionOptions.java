// Stand-in for the framework's SessionOptions, written for this project: the options a session is
// opened with, as far as the project reads them.
package oracle.mds.core;

import oracle.mds.config.CustConfig;
import oracle.mds.versioning.VersionContext;

public class SessionOptions {
  private final IsolationLevel isolationLevel;
  private final VersionContext versionContext;
  private final String versionCreatorName;
  private final Object servletContext;

  /**
   * The second and sixth arguments, and the customization config, are not kept by this stand-in.
   */
  public SessionOptions(IsolationLevel isolationLevel, Object unused, CustConfig custConfig, VersionContext versionContext,
                        String versionCreatorName, Object unusedToo, Object servletContext) {
    this.isolationLevel = isolationLevel;
    this.versionContext = versionContext;
    this.versionCreatorName = versionCreatorName;
    this.servletContext = servletContext;
  }

  public IsolationLevel getIsolationLevel() {
    return isolationLevel;
  }

  public VersionContext getVersionContext() {
    return versionContext;
  }

  public String getVersionCreatorName() {
    return versionCreatorName;
  }

  public Object getServletContextAsObject() {
    return servletContext;
  }
}
