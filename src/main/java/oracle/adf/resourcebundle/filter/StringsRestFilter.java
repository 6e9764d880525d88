/*
 * Supplies the strings-specific hooks for AbstractRestFilter by reading values out of the path
 * around the "nls" marker. The metadata context comes from the text before the marker, and the
 * locale from the segment after it. doFilter only delegates to the base filter, which calls these
 * hooks. getPath is left at the base default, so the wrapped request keeps the container's path
 * info.
 */
package oracle.adf.resourcebundle.filter;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.resourcebundle.common.AbstractRestFilter;
import oracle.javatools.resourcebundle.ResourceBundleUtils;

/**
 * Filter used by Strings servlet extends the AbstractRestFilter. 
 * Provides strings specific implementations
 */
public class StringsRestFilter extends AbstractRestFilter {

  private final String LANGUAGE_NS = "nls";
  
  @Override
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
      super.doFilter(servletRequest, servletResponse, filterChain);
  }

  public String processMetadataContextHeader(String path){
    String metadataContextInfo = null;
    // indexOf finds the first "nls" anywhere in the path, not only as a whole segment.
    int nlsLoc = path.indexOf(LANGUAGE_NS);
    if (nlsLoc != -1) {
      String metadataContext = path.substring(0, nlsLoc);
      // The text between the first and last slash of the prefix is kept, so "/rev1/nls/fr/pkg.js"
      // gives prefix "/rev1/" and context "rev1". A prefix of "/a/b/" gives "a/b", while "/" or ""
      // gives "" and so a null result.
      metadataContext = 
        (metadataContext.lastIndexOf("/") != -1 && metadataContext.length() > 1) ?
        metadataContext.substring(metadataContext.indexOf("/") + 1, metadataContext.lastIndexOf("/")) : "";
      if (metadataContext.length() > 0) {
        metadataContextInfo = metadataContext;
      }
    }   
    return metadataContextInfo;
  }
  
  public Locale getLocale(HttpServletRequest request, String path){
    Locale locale = null;
    try {
      int nlsLoc = path.indexOf(LANGUAGE_NS);
      if (nlsLoc != -1) {
        // This skips "nls" and the one separator after it; for "/rev1/nls/fr/pkg.js" it leaves
        // "fr/pkg.js", and the next step keeps "fr". A locale with no slash after it, as in
        // "/nls/fr", yields "" and no locale.
        String localeStr = path.substring(nlsLoc + LANGUAGE_NS.length() + 1);
        localeStr = (localeStr.indexOf("/") != -1) ? localeStr.substring(0,localeStr.indexOf("/")) : "";
        if (localeStr.length() > 0) {
          locale = ResourceBundleUtils.getLocale(localeStr);
        }
      }
      // LOCALE_FROM_URL records the outcome for later code: "true" for a parsed locale, "false"
      // for none, and "invalid" when ResourceBundleUtils.getLocale throws
      // IllegalArgumentException.
      if (locale == null) {
        request.setAttribute(Helper.LOCALE_FROM_URL, "false");
      } else {
        request.setAttribute(Helper.LOCALE_FROM_URL, "true");
      }
    } catch (IllegalArgumentException ex) {
      request.setAttribute(Helper.LOCALE_FROM_URL, "invalid");
    }
    return locale;
  }
  
}
