// Stand-in for the framework's default session options factory, written for this project: it
// pins the base label of ADFSessionOptions.
package oracle.adf.share.mds;

import java.util.Collections;

import oracle.mds.core.SessionOptions;
import oracle.mds.naming.Namespace;
import oracle.mds.versioning.LabelUsage;
import oracle.mds.versioning.VersionContext;

public class ADFSessionOptionsFactoryImpl implements SessionOptionsFactory {

  /**
   * Options with no base label are returned as they are.
   */
  public SessionOptions createSessionOptions(SessionOptions sessionOptions) {
    String label = (sessionOptions instanceof ADFSessionOptions) ? ((ADFSessionOptions)sessionOptions).getBaseLabel() : null;
    if (label == null)
      return sessionOptions;
    VersionContext versionContext = new VersionContext(Collections.singletonList(new LabelUsage(label, new Namespace[0])));
    return new SessionOptions(sessionOptions.getIsolationLevel(), null, null, versionContext,
                              sessionOptions.getVersionCreatorName(), null, sessionOptions.getServletContextAsObject());
  }
}
