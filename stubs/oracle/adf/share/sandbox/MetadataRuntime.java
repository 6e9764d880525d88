// Stand-in for the framework's MetadataRuntime, written for this project: a runtime environment
// that may name a default customization store label.
package oracle.adf.share.sandbox;

import oracle.adf.share.MetadataEnvironment;

public class MetadataRuntime implements MetadataEnvironment {
  private final String mdsDefaultCustStoreLabel;

  public MetadataRuntime(String mdsDefaultCustStoreLabel) {
    this.mdsDefaultCustStoreLabel = mdsDefaultCustStoreLabel;
  }

  public String getMdsDefaultCustStoreLabel() {
    return mdsDefaultCustStoreLabel;
  }
}
