// Stand-in for the framework's SandboxEnvironment, written for this project: a sandbox's metadata
// environment.
package oracle.adf.share.sandbox;

import oracle.adf.share.MetadataEnvironment;

public class SandboxEnvironment implements MetadataEnvironment {
}
