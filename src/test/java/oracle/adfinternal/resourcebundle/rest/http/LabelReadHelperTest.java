/*
 * Tests LabelReadHelper and Helper.setCacheHeaders on mocked requests and responses. The cases
 * cover whether a response is marked public from the current ADFContext's metadata environment and
 * request scope, how an existing Cache-Control is extended, and how getMDSSession pins a label
 * taken from the request scope. Tests make a thread-local ADFContext current, and clearContext
 * removes it after each one so later tests start with none.
 */
package oracle.adfinternal.resourcebundle.rest.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.share.ADFContext;
import oracle.adf.share.MetadataEnvironment;
import oracle.adf.share.sandbox.MetadataRuntime;
import oracle.adf.share.sandbox.SandboxEnvironment;
import oracle.mds.core.MDSSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class LabelReadHelperTest {

  @AfterEach
  void clearContext() {
    // A null argument removes the thread's context. Without this, a context made current by one
    // test would still be found by the next test on the same thread.
    ADFContext.resetADFContext(null);
  }

  private static HttpServletRequest prefiltered() {
    HttpServletRequest request = mock(HttpServletRequest.class);
    // Makes the request look as though it has passed the prefilter, the case in which these tests
    // expect cache headers to be written.
    when(request.getAttribute(Helper.IS_PREFILTER_CONFIGURED)).thenReturn("TRUE");
    return request;
  }

  private static boolean cached(final MetadataEnvironment environment, Object label, Boolean cacheable) {
    // The base context reports no metadata environment, so this subclass supplies the one under
    // test.
    ADFContext context = new ADFContext() {
      @Override
      public MetadataEnvironment getMetadataEnvironment() {
        return environment;
      }
    };
    context.getRequestScope().put(Helper.METADATA_CONTEXT_MDS_LABEL, label);
    context.getRequestScope().put("__IS_BUNDLE_CACHEABLE__", cacheable);
    context.setAsCurrent();
    HttpServletResponse response = mock(HttpServletResponse.class);
    LabelReadHelper.processHttpHeaders(prefiltered(), response);
    ArgumentCaptor<String> values = ArgumentCaptor.forClass(String.class);
    // atLeastOnce makes the test fail if no header was set at all. The result is true only when
    // some header value equals Helper.PUBLIC.
    verify(response, atLeastOnce()).setHeader(anyString(), values.capture());
    return values.getAllValues().contains(Helper.PUBLIC);
  }

  @Test
  void cacheableOnlyWhenALabelPinsTheBundle() {
    // Only a runtime that names a default customization store label, "cust1", gets a public
    // answer. A runtime without one does not, and neither does a sandbox or label "r1" when its
    // bundle is flagged not cacheable.
    assertTrue(cached(new MetadataRuntime("cust1"), null, null));
    assertFalse(cached(new MetadataRuntime(null), null, null));
    assertFalse(cached(new SandboxEnvironment(), null, null));
    assertFalse(cached(null, "r1", Boolean.FALSE));
  }

  @Test
  void cacheableKeepsEarlierCacheControl() {
    HttpServletResponse response = mock(HttpServletResponse.class);
    // Because Cache-Control is already present, both values must be added beside it and setHeader
    // must never replace it.
    when(response.containsHeader(Helper.CACHE_CONTROL_HEADER)).thenReturn(true);
    Helper.setCacheHeaders(prefiltered(), response, true);
    verify(response).addHeader(Helper.CACHE_CONTROL_HEADER, Helper.PUBLIC);
    verify(response).addHeader(Helper.CACHE_CONTROL_HEADER, Helper.MAX_AGE);
    verify(response, never()).setHeader(anyString(), anyString());
  }

  @Test
  void labelledSessionPinsTheLabelInAFreshContext() {
    ADFContext first = new ADFContext();
    first.getRequestScope().put(Helper.METADATA_CONTEXT_MDS_LABEL, "r1");
    first.setAsCurrent();
    // Label "r1" in the request scope gives a session pinned to r1 with an empty namespace list,
    // and a different context is left current afterwards.
    MDSSession pinned = LabelReadHelper.getMDSSession(null, null, null);
    assertNotSame(first, ADFContext.findCurrent());
    assertEquals("VersionContext[label r1 over []]", pinned.getSessionOptions().getVersionContext().toString());

    // With the scope emptied, the session has no version context and the original context stays
    // current.
    first.getRequestScope().clear();
    first.setAsCurrent();
    assertNull(LabelReadHelper.getMDSSession(null, null, null).getSessionOptions().getVersionContext());
    assertSame(first, ADFContext.findCurrent());
  }
}
