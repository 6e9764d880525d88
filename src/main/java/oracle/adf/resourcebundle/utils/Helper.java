/*
 * Holds the header names, header values and request-attribute keys shared by the filter, wrapper
 * and servlet, plus one method that writes Cache-Control. IS_PREFILTER_CONFIGURED and
 * LOCALE_FROM_URL are request attribute keys, not HTTP headers. The cache method's result depends
 * on whether the prefilter marked the request.
 */
package oracle.adf.resourcebundle.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @deprecated Helper has all the global constants needed for the label read service
 */
@Deprecated
public final class Helper {
  public static final String METADATA_CONTEXT_HEADER = "Metadata-Context";
  /**
   * The wrapper appends the value and a closing quote to this, while the tip form uses
   * METADATA_CONTEXT_HEADER_REVISION_TIP_EQUAL with no quotes.
   */
  public static final String REVISION_EQUAL = "revision=\"";
  public static final String ACCEPT_LANGUAGE = "Accept-Language";
  public static final String CACHE_CONTROL_HEADER = "Cache-Control";
  public static final String PUBLIC = "public";
  /**
   * 31536000 seconds is 365 × 24 × 3600, one non-leap year.
   */
  public static final String MAX_AGE = "max-age=31536000";
  public static final String NO_CACHE = "no-cache";
  public static final String NO_STORE = "no-store";
  public static final String VARY_HEADER = "Vary";
  public static final String LOCALE_FROM_URL = "__LOCALE_FROM_URL__";
  public static final String METADATA_CONTEXT_HEADER_REVISION_DEFAULT = "default";
  public static final String METADATA_CONTEXT_HEADER_REVISION_TIP = "tip";
  public static final String METADATA_CONTEXT_HEADER_REVISION_TIP_EQUAL = "revision=";
  public static final String DEFAULT_LANGUAGE = "oracle.defaultLanguage";
  public static final String ACTIVE_LANGUAGES = "oracle.activeLanguages";
  public static final String LANGUAGE_NS = "nls";
  public static final String ETAG = "ETag";
  public static final String METADATA_CONTEXT_MDS_LABEL = "METADATA-CONTEXT-MDS-LABEL";
  public static final String IS_PREFILTER_CONFIGURED = "__IS_PREFILTER_CONFIGURED__";

  public static void setCacheHeaders(HttpServletRequest request, HttpServletResponse response, boolean isCacheable){
    String isFilterConfigured = (String)request.getAttribute(Helper.IS_PREFILTER_CONFIGURED);
    // Without the prefilter's marker the response is never cacheable, whatever isCacheable says.
    if(isFilterConfigured != null){
      if(!isCacheable){
        // setHeader first replaces any earlier Cache-Control values, then addHeader appends
        // no-store, so both values are sent.
        response.setHeader(CACHE_CONTROL_HEADER,NO_CACHE);   
        response.addHeader(CACHE_CONTROL_HEADER,NO_STORE);
      }
      else{
        // An existing Cache-Control value is kept and "public" is added beside it instead of
        // replacing it.
        if(response.containsHeader(CACHE_CONTROL_HEADER)){  
          response.addHeader(CACHE_CONTROL_HEADER,PUBLIC);   
        }
        else{
          response.setHeader(CACHE_CONTROL_HEADER,PUBLIC);   
        }
        // The step above always leaves the header present, so this takes the add path and max-age
        // is sent as another value after "public".
        if(response.containsHeader(CACHE_CONTROL_HEADER)){  
          response.addHeader(CACHE_CONTROL_HEADER,MAX_AGE);   
        }
        else{
          response.setHeader(CACHE_CONTROL_HEADER,MAX_AGE);   
        }
      }
    }
    else{
      response.setHeader(CACHE_CONTROL_HEADER,NO_CACHE);   
      response.addHeader(CACHE_CONTROL_HEADER,NO_STORE);
    }
  }
}
