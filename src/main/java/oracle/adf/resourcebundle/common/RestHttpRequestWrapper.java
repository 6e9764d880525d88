/*
 * Overrides getLocale, getHeader and getPathInfo with values pushed in through its three setters.
 * Each getter falls back to the wrapped request when its stored value is null. AbstractRestFilter
 * builds one per request and fills it before passing it on.
 */
package oracle.adf.resourcebundle.common;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.adf.resourcebundle.utils.Helper;

/**
 * @deprecated RestHttpRequestWrapper is a wrapper class that exposes the
 *             metadata context, locale and path set by the filter.
 */
@Deprecated
public class RestHttpRequestWrapper extends HttpServletRequestWrapper {
  private String metadataContextValue = null;
  private Locale locale = null;
  private String pathPostMetadataContextProcessing = null;

  public RestHttpRequestWrapper(HttpServletRequest httpServletRequest) {
    super(httpServletRequest);
  }

  @Override
  public Locale getLocale(){
    if(locale!=null){
      return locale;
    }
    return super.getLocale();
  }
    
  @Override
  public String getHeader(String headerName){
    // The Metadata-Context header is built from the stored value only for an exact, case-sensitive
    // name match and a value that is neither null nor "default". For example "tip" gives
    // revision=tip, and "rev1" gives revision="rev1" with quotes.
    if(headerName.equals(Helper.METADATA_CONTEXT_HEADER) && 
       metadataContextValue!=null &&
       !metadataContextValue.equals(Helper.METADATA_CONTEXT_HEADER_REVISION_DEFAULT)){
      if(metadataContextValue.equals(Helper.METADATA_CONTEXT_HEADER_REVISION_TIP)){
        return Helper.METADATA_CONTEXT_HEADER_REVISION_TIP_EQUAL + metadataContextValue;
      }
      return Helper.REVISION_EQUAL + metadataContextValue + "\"";
    }
    return super.getHeader(headerName);
  }
  
    
  @Override
  public String getPathInfo(){
    // The filter's rewritten path wins; null means the container's path info is returned
    // unchanged.
    if(pathPostMetadataContextProcessing !=null){
      return pathPostMetadataContextProcessing;
    }
    return super.getPathInfo();
  }
  
  public void setMetadataContextValue(String value) {
    metadataContextValue = value;
  }
  
  public void setLocaleValue(Locale value) {
    locale = value;
  }
  
  public void setPathPostMetadataContextProcessing(String value) {
    pathPostMetadataContextProcessing = value;
  }  
}
