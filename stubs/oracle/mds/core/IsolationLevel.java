// Stand-in for the framework's IsolationLevel, written for this project: only the level it uses.
package oracle.mds.core;

public enum IsolationLevel {
  READ_COMMITTED
}
