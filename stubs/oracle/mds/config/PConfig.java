// Stand-in for the framework's PConfig, written for this project: a persistence configuration and
// its namespaces.
package oracle.mds.config;

import java.util.List;

public class PConfig {
  private final List<NamespaceConfig> namespaceConfig;

  public PConfig(List<NamespaceConfig> namespaceConfig) {
    this.namespaceConfig = namespaceConfig;
  }

  public List<NamespaceConfig> getNamespaceConfig() {
    return namespaceConfig;
  }
}
