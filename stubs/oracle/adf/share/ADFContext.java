// Stand-in for the framework's ADFContext, written for this project: a per-thread context with
// the members the project calls.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.mds.SessionOptionsFactory;
import oracle.mds.core.MDSSession;

public class ADFContext {
  private static final ThreadLocal<ADFContext> CURRENT = new ThreadLocal<ADFContext>();

  private final Map<String, Object> requestScope;
  private final Locale locale;
  private final Object servletContext;
  private ADFSessionOptions sessionOptions;
  private SessionOptionsFactory sessionOptionsFactory;

  public ADFContext() {
    this(new HashMap<String, Object>(), Locale.getDefault(), null);
  }

  protected ADFContext(Map<String, Object> requestScope, Locale locale, Object servletContext) {
    this.requestScope = requestScope;
    this.locale = locale;
    this.servletContext = servletContext;
  }

  /**
   * The thread's context, or a new empty one when the thread has none.
   */
  public static ADFContext getCurrent() {
    ADFContext context = CURRENT.get();
    return (context != null) ? context : new ADFContext();
  }

  public static ADFContext findCurrent() {
    return CURRENT.get();
  }

  /**
   * Makes the given context current again; null leaves the thread without one.
   */
  public static void resetADFContext(ADFContext context) {
    if (context == null)
      CURRENT.remove();
    else
      CURRENT.set(context);
  }

  public void setAsCurrent() {
    CURRENT.set(this);
  }

  public Map<String, Object> getRequestScope() {
    return requestScope;
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * No metadata environment is configured by default.
   */
  public MetadataEnvironment getMetadataEnvironment() {
    return null;
  }

  public ADFSessionOptions getCurrentADFSessionOptions() {
    if (sessionOptions == null)
      sessionOptions = new ADFSessionOptions(servletContext);
    return sessionOptions;
  }

  public void setSessionOptionsFactory(SessionOptionsFactory factory) {
    sessionOptionsFactory = factory;
  }

  /**
   * A session on this context's options as its session options factory turns them; the base
   * session when no factory is set.
   */
  public Object getMDSSessionAsObject() {
    if (sessionOptionsFactory == null)
      return getBaseMDSSessionAsObject();
    return new MDSSession(sessionOptionsFactory.createSessionOptions(getCurrentADFSessionOptions()));
  }

  public Object getBaseMDSSessionAsObject() {
    return new MDSSession(getCurrentADFSessionOptions());
  }
}
