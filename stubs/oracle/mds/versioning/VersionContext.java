// Stand-in for the framework's VersionContext, written for this project: the labels a session
// reads, named in its text.
package oracle.mds.versioning;

import java.util.ArrayList;
import java.util.List;

public class VersionContext {
  private final List<LabelUsage> labelUsages;

  public VersionContext(List<LabelUsage> labelUsages) {
    this.labelUsages = new ArrayList<LabelUsage>(labelUsages);
  }

  @Override
  public String toString() {
    return "VersionContext" + labelUsages;
  }
}
