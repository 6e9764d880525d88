// Stand-in for the framework's MDSSession, written for this project: a session and the options it
// was opened with.
package oracle.mds.core;

public class MDSSession {
  private final SessionOptions sessionOptions;

  public MDSSession(SessionOptions sessionOptions) {
    this.sessionOptions = sessionOptions;
  }

  public SessionOptions getSessionOptions() {
    return sessionOptions;
  }
}
