// Stand-in for the framework's NamespaceConfig, written for this project: one configured namespace.
package oracle.mds.config;

import oracle.mds.naming.Namespace;

public class NamespaceConfig {
  private final Namespace namespace;

  public NamespaceConfig(Namespace namespace) {
    this.namespace = namespace;
  }

  public Namespace getNamespace() {
    return namespace;
  }
}
