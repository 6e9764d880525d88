// Stand-in for the framework's LabelUsage, written for this project: a label used over namespaces.
package oracle.mds.versioning;

import java.util.Arrays;

import oracle.mds.naming.Namespace;

public class LabelUsage {
  private final String label;
  private final Namespace[] namespaces;

  public LabelUsage(String label, Namespace[] namespaces) {
    this.label = label;
    this.namespaces = namespaces.clone();
  }

  @Override
  public String toString() {
    return "label " + label + " over " + Arrays.toString(namespaces);
  }
}
