// Stand-in for the framework's Namespace, written for this project: a metadata path prefix.
package oracle.mds.naming;

public class Namespace {
  private final String path;

  public Namespace(String path) {
    this.path = path;
  }

  @Override
  public String toString() {
    return path;
  }
}
