/*
 * Serves a string collection as a JavaScript module of the form define({...}); built from
 * key/value rows. The collection name comes from the last path segment without its ".js" ending.
 * The locale comes either from the prefilter's wrapped request or from parsing the "nls" path
 * segment directly. Header processing and the MDS session lookup are handed to LabelReadHelper.
 * The active language list comes from getActiveLanguages, inherited from AbstractStringsServlet.
 */
package oracle.adf.resourcebundle.rest.http;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.resourcebundle.rest.http.AbstractStringsServlet;
import oracle.adfinternal.resourcebundle.rest.http.LabelReadHelper;
import oracle.javatools.resourcebundle.ResourceBundleUtils;
import oracle.mds.core.MDSSession;

/**
 * This class is the specific implementation for strings. 
 * It extends the AbstractStringsServlet class. StringsRestFilter 
 * is exercised when optional prefilter is deployed. 
 */
public class StringsServlet extends AbstractStringsServlet {
  
  private static final String RESPONSE_CONTENT_TYPE = "application/javascript;charset=UTF-8"; 
  private static final String EXTENSION = ".js";
  private static final ADFLogger LOG = ADFLogger.createADFLogger(StringsServlet.class);

  private static final String DEFINE = "define";
  private static final String ROOT = "root";
  private static final String KEY = "key";
  private static final String VALUE = "value";
  private static final String TRUE = "true";   
  
  public StringsServlet() {
    super();
  }

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
  }

  /**
   * Returns the formatted response from key value pairs passed
   * @param rows - key-value pairs
   * @return formatted response
   */
  @Override
  public String formatResponse(List<LinkedHashMap<String,String>> rows) {
    // With the language not taken from the URL, the root-bundle form including the active-language
    // flags is produced.
    return formatResponse(rows, false);
  }

  @Override
  public String formatResponse(List<LinkedHashMap<String,String>> rows, boolean isLangFromURL){
    // Rows [{key:a, value:x}] with languages ["fr","de"] give
    // define({root:{"a":"x"},"fr":true,"de":true}); when isLangFromURL is true the result is
    // define({"a":"x"});.
    StringBuilder builder = new StringBuilder();
    builder.append(DEFINE);
    builder.append("({");
    if (!isLangFromURL) {
      builder.append(ROOT);
      builder.append(":");
      builder.append("{");
    }
    for(LinkedHashMap<String,String> row :rows){
      builder.append('"');
      // escape returns null for a missing key or value, and StringBuilder appends a null String as
      // the text null, so such an entry is written as "null".
      builder.append(escape(row.get(KEY)));
      builder.append('"');
      builder.append(":");
      builder.append('"');
      builder.append(escape(row.get(VALUE)));
      builder.append('"');
      builder.append(",");
    }
    
    // drop the trailing comma, if any entry was written
    if (!rows.isEmpty()) {
      // The guard matters because with no rows the last character is "{" rather than a comma.
      builder.delete(builder.length() - 1, builder.length());
    }
    
    if (!isLangFromURL) {
      builder.append("}");
      builder.append(",");
      String[] languages = getActiveLanguages();
      
      for (String language : languages) {
        builder.append('"');
        builder.append(language);
        builder.append('"');
        builder.append(":");
        builder.append(TRUE);
        builder.append(",");
      }
      // This delete runs even with no languages, and then it removes the comma after root's "}",
      // giving define({root:{...}});.
      builder.delete(builder.length() - 1, builder.length());
    }
    
    builder.append("});");
    return builder.toString();
  }

  /**
   * Escapes text for a double-quoted JavaScript string: quote and backslash get a backslash; control
   * characters, line breaks among them, and the line and paragraph separators a backslash-u escape.
   * Null stays null.
   */
  private static String escape(String text) {
    if (text == null) {
      return null;
    }
    StringBuilder escaped = new StringBuilder();
    for (char c : text.toCharArray()) {
      if (c == '"' || c == '\\') {
        escaped.append('\\').append(c);
      } else if (c < ' ' || c == '\u2028' || c == '\u2029') {
        escaped.append(String.format("\\u%04x", (int)c));
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }
  
  @Override
  public String getStringCollectionNameFromURL(String pathInfo) {
    // "/rev1/nls/fr/pkg.js" yields "pkg.js" and then "pkg". A path without any slash yields null,
    // and "/" yields "".
    if (pathInfo.indexOf("/") != -1) {
      String packageName = pathInfo.substring(pathInfo.lastIndexOf("/") + 1);
      packageName = (packageName.indexOf(EXTENSION) != -1) ? packageName.substring(0,packageName.lastIndexOf(EXTENSION)) : packageName;
      return packageName;
    }
    return null;
  }
      
  @Override
  public void processHttpHeaders(HttpServletRequest request, HttpServletResponse response){
    LabelReadHelper.processHttpHeaders(request, response);
    // setContentType runs after the helper, so this value replaces any content type the helper may
    // have set.
    response.setContentType(RESPONSE_CONTENT_TYPE);
  }
  
  @Override
  public MDSSession getMDSSession(ServletContext servletContext,HttpServletRequest request, HttpServletResponse response){
    return LabelReadHelper.getMDSSession(servletContext, request, response);
  }
  

  @Override
  public Locale getLocale(HttpServletRequest request){
    Locale locale = null;
    // When the prefilter ran, the request here is its wrapper, whose getLocale gives the URL
    // locale or else the container's locale, and the filter has already set LOCALE_FROM_URL.
    String isFilterConfigured = (String)request.getAttribute(Helper.IS_PREFILTER_CONFIGURED);
    if(isFilterConfigured!=null){
      return request.getLocale();
    }
    String pathInfo = request.getPathInfo();
    // This parses the locale the same way as StringsRestFilter.getLocale, but LOCALE_FROM_URL is
    // only set when a non-empty locale segment exists, and null is returned rather than the
    // container's locale.
    int nlsLoc = pathInfo.indexOf(Helper.LANGUAGE_NS);
    if (nlsLoc != -1) {
      String path = pathInfo.substring(nlsLoc + Helper.LANGUAGE_NS.length() + 1);
      path = (path.indexOf("/") != -1) ? path.substring(0,path.indexOf("/")) : "";
      if (path.length() > 0) {
        try{
          locale = ResourceBundleUtils.getLocale(path);
          if(locale == null){
            request.setAttribute(Helper.LOCALE_FROM_URL,"false");
          }
          else{
            request.setAttribute(Helper.LOCALE_FROM_URL,"true");
          }
        }catch(IllegalArgumentException ex){
          request.setAttribute(Helper.LOCALE_FROM_URL,"invalid");
        }
      }
    }
    return locale;
  }
  
}
