// Stand-in for the framework's VersionHelper, written for this project: it makes version contexts.
package oracle.mds.versioning;

import java.util.List;

import oracle.mds.core.MDSInstance;

public class VersionHelper {
  private VersionHelper() {
  }

  /**
   * This stand-in keeps no versions per instance, so one helper serves every instance.
   */
  public static VersionHelper get(MDSInstance mdsInstance) {
    return new VersionHelper();
  }

  public VersionContext createVersionContext(List<LabelUsage> labelUsages) {
    return new VersionContext(labelUsages);
  }
}
