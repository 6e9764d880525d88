/*
 * Checks that StringsSessionOptionsFactory turns incoming session options into read-committed
 * options. The result pins the factory's label over the namespaces it was built with and carries
 * over the incoming creator name and servlet context.
 */
package oracle.adfinternal.resourcebundle.rest.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import oracle.mds.config.CustConfig;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.naming.Namespace;

import org.junit.jupiter.api.Test;

class StringsSessionOptionsFactoryTest {

  @Test
  void pinsItsLabelOverItsNamespacesKeepingCreatorAndServletContext() {
    Namespace[] namespaces = { new Namespace("/oracle/apps"), new Namespace("/custom") };
    StringsSessionOptionsFactory factory = new StringsSessionOptionsFactory("L1", namespaces, new CustConfig(), new MDSInstance(null));
    Object servletContext = new Object();
    // Only the creator name and servlet context of these incoming options matter to the expected
    // result.
    SessionOptions made = factory.createSessionOptions(new SessionOptions(null, null, null, null, "creator", null, servletContext));
    assertEquals(IsolationLevel.READ_COMMITTED, made.getIsolationLevel());
    assertEquals("VersionContext[label L1 over [/oracle/apps, /custom]]", made.getVersionContext().toString());
    assertEquals("creator", made.getVersionCreatorName());
    assertSame(servletContext, made.getServletContextAsObject());

    // Null options, and options without a servlet context, both give null instead of new options.
    assertNull(factory.createSessionOptions(null));
    assertNull(factory.createSessionOptions(new SessionOptions(null, null, null, null, "creator", null, null)));
  }
}
