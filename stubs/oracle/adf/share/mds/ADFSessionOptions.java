// Stand-in for the framework's ADFSessionOptions, written for this project: a context's session
// options, which may name a base label.
package oracle.adf.share.mds;

import oracle.mds.core.IsolationLevel;
import oracle.mds.core.SessionOptions;

public class ADFSessionOptions extends SessionOptions {
  private String baseLabel;

  public ADFSessionOptions(Object servletContext) {
    super(IsolationLevel.READ_COMMITTED, null, null, null, null, null, servletContext);
  }

  /**
   * The label type is not kept: this stand-in pins labels of one kind only.
   */
  public void setBaseLabel(String label, int labelType) {
    baseLabel = label;
  }

  public String getBaseLabel() {
    return baseLabel;
  }
}
