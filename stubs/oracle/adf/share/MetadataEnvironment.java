// Stand-in for the framework's MetadataEnvironment, written for this project: the kind of
// environment a context's metadata comes from.
package oracle.adf.share;

public interface MetadataEnvironment {
}
