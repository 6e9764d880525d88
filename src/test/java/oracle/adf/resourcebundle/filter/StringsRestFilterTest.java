/*
 * Checks against mocked requests how StringsRestFilter splits a request path at its nls segment
 * into a metadata context and a locale. It also checks how RestHttpRequestWrapper answers with
 * values set on it in place of the wrapped request's header, locale and path info. The parsing
 * tests and the wrapper test share no state, so they can run in any order.
 */
package oracle.adf.resourcebundle.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.resourcebundle.common.RestHttpRequestWrapper;
import oracle.adf.resourcebundle.utils.Helper;

import org.junit.jupiter.api.Test;

/**
 * The prefilter's URL parsing and the request wrapper that carries its results.
 */
class StringsRestFilterTest {
  private final StringsRestFilter filter = new StringsRestFilter();

  @Test
  void metadataContextIsWhatPrecedesNls() {
    // The context is everything between the leading slash and "/nls", so "/a/b/nls/fr/b.js" gives
    // "a/b". A path that starts with /nls, or has no nls segment, gives null.
    assertEquals("ctx", filter.processMetadataContextHeader("/ctx/nls/fr/b.js"));
    assertEquals("a/b", filter.processMetadataContextHeader("/a/b/nls/fr/b.js"));
    assertNull(filter.processMetadataContextHeader("/nls/fr/b.js"));
    assertNull(filter.processMetadataContextHeader("/b.js"));
  }

  @Test
  void localeIsTheSegmentAfterNls() {
    HttpServletRequest request = mock(HttpServletRequest.class);
    // The LOCALE_FROM_URL attribute records each outcome. "fr_FR" parses to Locale.FRANCE and sets
    // "true". In "/nls/b.js" the file name directly follows nls, which sets "false". "x1" does not
    // parse, which sets "invalid". The last two return null.
    assertEquals(Locale.FRANCE, filter.getLocale(request, "/ctx/nls/fr_FR/b.js"));
    verify(request).setAttribute(Helper.LOCALE_FROM_URL, "true");
    assertNull(filter.getLocale(request, "/nls/b.js"));
    verify(request).setAttribute(Helper.LOCALE_FROM_URL, "false");
    assertNull(filter.getLocale(request, "/nls/x1/b.js"));
    verify(request).setAttribute(Helper.LOCALE_FROM_URL, "invalid");
  }

  @Test
  void wrapperOverridesOnlyWhatWasSet() {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getHeader(Helper.METADATA_CONTEXT_HEADER)).thenReturn("sent");
    when(request.getLocale()).thenReturn(Locale.GERMAN);
    when(request.getPathInfo()).thenReturn("/r1/nls/fr/b.js");
    RestHttpRequestWrapper wrapper = new RestHttpRequestWrapper(request);
    assertEquals("sent", wrapper.getHeader(Helper.METADATA_CONTEXT_HEADER));
    assertEquals(Locale.GERMAN, wrapper.getLocale());
    assertEquals("/r1/nls/fr/b.js", wrapper.getPathInfo());
    // "default" keeps the header the client sent. "tip" becomes the unquoted revision=tip. Any
    // other value, such as "r1", is taken as a label and quoted as revision="r1".
    wrapper.setMetadataContextValue("default");
    assertEquals("sent", wrapper.getHeader(Helper.METADATA_CONTEXT_HEADER));
    wrapper.setMetadataContextValue("tip");
    assertEquals("revision=tip", wrapper.getHeader(Helper.METADATA_CONTEXT_HEADER));
    wrapper.setMetadataContextValue("r1");
    assertEquals("revision=\"r1\"", wrapper.getHeader(Helper.METADATA_CONTEXT_HEADER));
    wrapper.setLocaleValue(Locale.FRENCH);
    // The path left after the context segment is stripped replaces the wrapped request's path
    // info, just as the set locale replaces GERMAN.
    wrapper.setPathPostMetadataContextProcessing("/nls/fr/b.js");
    assertEquals(Locale.FRENCH, wrapper.getLocale());
    assertEquals("/nls/fr/b.js", wrapper.getPathInfo());
  }
}
