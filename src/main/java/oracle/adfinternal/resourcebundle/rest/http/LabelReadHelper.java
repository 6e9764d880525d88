/*
 * Supplies static header and MDS session routines for the strings servlet, both driven by ADF
 * request-scope values. processHttpHeaders marks a response cacheable only when the bundle is not
 * flagged uncacheable and a metadata label is known. That label comes either from the request
 * scope or from the runtime's default customization store label. getMDSSession returns a session
 * bound to the request's MDS label after starting a new thread ADF context. Otherwise it returns
 * the current context's base session.
 */
package oracle.adfinternal.resourcebundle.rest.http;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.resourcebundle.rest.http.StringsServlet;
import oracle.adf.share.ADFContext;
import oracle.adf.share.MetadataEnvironment;
import oracle.adf.share.config.ConfigUtils;
import oracle.adf.share.http.ServletADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.ADFSessionOptionsFactoryImpl;
import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.share.sandbox.MetadataRuntime;
import oracle.adf.share.sandbox.SandboxEnvironment;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;

/**
 * Static helpers for the strings servlet. The logger is registered under StringsServlet's
 * class.
 */
public class LabelReadHelper {
    private static final ADFLogger LOG = ADFLogger.createADFLogger(StringsServlet.class);

    /**
     * Decision order: a false cacheable flag means no caching. Otherwise a request-scope MDS label
     * allows caching. Otherwise a MetadataRuntime with a default store label allows caching. A
     * sandbox environment, any other environment, or a runtime without a label means no caching.
     */
    public static void processHttpHeaders(HttpServletRequest request, HttpServletResponse response) {
        // A null flag means the request gave no preference, so the label checks decide.
        Boolean isCacheable = (Boolean)ADFContext.getCurrent().getRequestScope().get("__IS_BUNDLE_CACHEABLE__");
        if (isCacheable != null && !isCacheable.booleanValue()) {
            Helper.setCacheHeaders(request, response, false);
        } else {
            ADFContext context = ADFContext.getCurrent();
            Object mdsLabel = context.getRequestScope().get(Helper.METADATA_CONTEXT_MDS_LABEL);
            if (mdsLabel != null) {
                Helper.setCacheHeaders(request, response, true);
            } else {
                MetadataEnvironment me = context.getMetadataEnvironment();
                if (me instanceof MetadataRuntime) {
                    MetadataRuntime mr = (MetadataRuntime)me;
                    String label = mr.getMdsDefaultCustStoreLabel();
                    if (label != null) {
                        Helper.setCacheHeaders(request, response, true);
                    } else {
                        Helper.setCacheHeaders(request, response, false);
                    }
                } else if (me instanceof SandboxEnvironment) {
                    Helper.setCacheHeaders(request, response, false);
                } else {
                    Helper.setCacheHeaders(request, response, false);
                }
            }
        }
    }

    public static MDSSession getMDSSession(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) {
        MDSSession mdsSession = null;
        ADFContext adfContext = ADFContext.getCurrent();
        try {
            Object mdsLabel = adfContext.getRequestScope().get(Helper.METADATA_CONTEXT_MDS_LABEL);
            if (LOG.isFine())
                LOG.fine("ADFContext request scope mds label : " + Helper.METADATA_CONTEXT_MDS_LABEL + " : " + mdsLabel);
            // With a label, a new thread context is started without request or response and made
            // current, replacing the caller's context. The caller must restore its own context
            // afterwards, as AbstractStringsServlet does in a finally block.
            if (mdsLabel != null) {
                initADFContext(servletContext, null, null);
                ADFContext ctx = ADFContext.findCurrent();
                ctx.setAsCurrent();
                ADFSessionOptions sessOptions = ctx.getCurrentADFSessionOptions();
                // The label from request scope becomes the base label of the new context's session
                // options, so a non-String label fails the cast and is rethrown below.
                sessOptions.setBaseLabel((String)mdsLabel, 20);
                // A session options factory is installed on the new context only when ADFSO is not
                // already enabled.
                if (!ConfigUtils.isADFSOEnabled())
                    ConfigUtils.setSessionOptionsFactory(ctx, new ADFSessionOptionsFactoryImpl());
                mdsSession = (MDSSession)ctx.getMDSSessionAsObject();
                if (LOG.isFine())
                    LOG.fine("Returning mdssession for certified label : " + mdsSession + " with VersionContext " + ((mdsSession != null) ? mdsSession.getSessionOptions().getVersionContext() : null));
            } else {
                // Without a label, the caller's context stays current and its base session is
                // returned unchanged.
                mdsSession = (MDSSession)adfContext.getBaseMDSSessionAsObject();
                if (LOG.isFine())
                    LOG.fine("Use BaseMDSSession from current ADFContext: " + mdsSession + " with VersionContext " + ((mdsSession != null) ? mdsSession.getSessionOptions().getVersionContext() : null));
            }
            return mdsSession;
        } catch (Throwable ex) {
            throw new RuntimeException("Exception while getting MDSSession ", ex);
        }
    }

    private static void initADFContext(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) {
        ServletADFContext.initThreadContext(servletContext, request, response);
    }

    /**
     * Gathers the namespace of each NamespaceConfig in the instance's persistence configuration. A
     * null manager or config, or any exception, yields whatever was collected so far, possibly an
     * empty list.
     */
    private static List<Namespace> getNameSpaces(MDSInstance mdsInstance) {
        List<Namespace> namespaces = new ArrayList<Namespace>();
        try {
            PManager pMgr = mdsInstance.getPersistenceManager();
            if (pMgr != null) {
                PConfig config = pMgr.getPConfig();
                if (config != null) {
                    List<NamespaceConfig> namespacesConfig = config.getNamespaceConfig();
                    for (NamespaceConfig nconfig : namespacesConfig)
                        namespaces.add(nconfig.getNamespace());
                }
            }
        } catch (Exception e) {}
        return namespaces;
    }
}
