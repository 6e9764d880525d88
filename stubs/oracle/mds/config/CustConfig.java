// Stand-in for the framework's CustConfig, written for this project: a customization configuration,
// passed on and not read.
package oracle.mds.config;

public class CustConfig {
}
