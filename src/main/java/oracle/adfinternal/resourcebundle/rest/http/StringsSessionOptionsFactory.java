/*
 * Builds MDS session options tied to one label across the given namespaces, with read-committed
 * isolation and the customization configuration passed to the constructor. The fields are fixed at
 * construction and reused for every call.
 */
package oracle.adfinternal.resourcebundle.rest.http;

import java.util.Collections;

import oracle.adf.share.mds.SessionOptionsFactory;
import oracle.mds.config.CustConfig;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.naming.Namespace;
import oracle.mds.versioning.LabelUsage;
import oracle.mds.versioning.VersionContext;
import oracle.mds.versioning.VersionHelper;

public class StringsSessionOptionsFactory implements SessionOptionsFactory {
   private final String label;
   private final Namespace[] namespace;
   private final CustConfig custConfig;
   private final MDSInstance mdsInstance;

    public StringsSessionOptionsFactory(String label, Namespace[] namespace, CustConfig custConfig, MDSInstance mdsInstance) {
        this.label = label;
        this.namespace = namespace;
        this.custConfig = custConfig;
        this.mdsInstance = mdsInstance;
    }

    /**
     * Returns null unless the incoming options exist and carry a servlet context. When they do,
     * their version creator name and servlet context are copied into new options that use the
     * label's version context.
     */
    public SessionOptions createSessionOptions(SessionOptions sessionOptions) {
        SessionOptions sOptions = null;
        try {
            VersionHelper versionHelper = VersionHelper.get(this.mdsInstance);
            LabelUsage labelUsage = new LabelUsage(this.label, this.namespace);
            // The version context is built from a single LabelUsage, so only this one label
            // governs the versions read.
            VersionContext vCtx = versionHelper.createVersionContext(Collections.singletonList(labelUsage));
            if (sessionOptions != null && sessionOptions.getServletContextAsObject() != null)
                sOptions = new SessionOptions(IsolationLevel.READ_COMMITTED, null, this.custConfig, vCtx, sessionOptions.getVersionCreatorName(), null, sessionOptions.getServletContextAsObject());
            return sOptions;
        } catch (Exception ex) {
            // Only the exception's text is kept; the original exception is not attached as a
            // cause.
            throw new RuntimeException(ex.toString());
        }
    }
}
