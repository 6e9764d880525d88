// Stand-in for the framework's SessionOptionsFactory, written for this project.
package oracle.adf.share.mds;

import oracle.mds.core.SessionOptions;

public interface SessionOptionsFactory {
  SessionOptions createSessionOptions(SessionOptions sessionOptions);
}
