/*
 * Wraps each request so that later code sees a metadata context, locale and path taken from the
 * request's path info instead of the container's own values. doFilter passes the same original
 * path info to three hooks in turn: processMetadataContextHeader, getLocale and getPath. It then
 * marks the original request as prefiltered and sends a RestHttpRequestWrapper holding the three
 * results down the chain. Subclasses must supply processMetadataContextHeader, while getLocale and
 * getPath return null by default. A null result makes the wrapper fall back to the wrapped
 * request's value.
 */
package oracle.adf.resourcebundle.common;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.share.logging.ADFLogger;

/**
 * @deprecated Filter component of label REST API that can be reused.
 *             Different contexts will implement the methods to provide necessary info
 *             Two filters wouldn't work together(because each would set the pathInfo in wrapper 
 *             and other filter would reset it)
 */
@Deprecated
public abstract class AbstractRestFilter implements Filter{

  private FilterConfig _filterConfig;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(AbstractRestFilter.class);

  public void init(FilterConfig filterConfig) throws ServletException {
    _filterConfig = filterConfig;
  }
  
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) 
            throws IOException, ServletException {              
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    HttpServletResponse response = (HttpServletResponse) servletResponse;
    String pathInfo = request.getPathInfo();
    String metadataContextValue = processMetadataContextHeader(pathInfo);
    Locale locale = getLocale(request,pathInfo);
    String pathPostMetadataContextProcessing = getPath(pathInfo);
    // The message is only formatted when finest logging is on, so the formatting cost is skipped
    // otherwise.
    if(LOG.isFinest()){
      LOG.finest(MessageFormat.format("AbstractRestFilter :: pathInfo={0} metadataContextValue={1} locale={2} pathPostMetadataContextProcessing={3} ",pathInfo,metadataContextValue,locale,pathPostMetadataContextProcessing));
    }
    // The attribute goes on the original request, which the wrapper delegates attribute lookups
    // to; StringsServlet.getLocale and Helper.setCacheHeaders only check it for non-null, so any
    // value would do.
    request.setAttribute(Helper.IS_PREFILTER_CONFIGURED,"TRUE");
    // The wrapper is created per request and all three setters are called before the chain
    // continues, since the overridden getters read these fields.
    RestHttpRequestWrapper requestWrapper = new RestHttpRequestWrapper(request);
    requestWrapper.setMetadataContextValue(metadataContextValue);
    requestWrapper.setLocaleValue(locale);
    requestWrapper.setPathPostMetadataContextProcessing(pathPostMetadataContextProcessing);
    filterChain.doFilter(requestWrapper, response);
  }
  
  public abstract String processMetadataContextHeader(String path);
  
  /**
   * Returning null leaves the wrapper's locale unset, so its getLocale falls back to the
   * container's locale for the request.
   */
  public Locale getLocale(HttpServletRequest request, String path){
    return null;
  }
  
  /**
   * Returning null keeps the container's path info visible through the wrapper's getPathInfo.
   */
  public String getPath(String pathInfo){
    return null;
  }

  public void destroy() {
    _filterConfig = null;
  }
}
