// Stand-in for the framework's ServletADFContext, written for this project: a context whose
// request scope is the request's attributes.
package oracle.adf.share.http;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.ADFContext;

public class ServletADFContext extends ADFContext {

  private ServletADFContext(ServletContext servletContext, HttpServletRequest request) {
    super((request != null) ? attributes(request) : new HashMap<String, Object>(),
          (request != null) ? request.getLocale() : Locale.getDefault(), servletContext);
  }

  /**
   * Makes a new context for the request current and returns it; a null request gives an empty
   * request scope.
   */
  public static ADFContext initThreadContext(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) {
    ADFContext context = new ServletADFContext(servletContext, request);
    context.setAsCurrent();
    return context;
  }

  private static Map<String, Object> attributes(final ServletRequest request) {
    return new AbstractMap<String, Object>() {
      @Override
      public Object get(Object name) {
        return request.getAttribute((String)name);
      }

      @Override
      public Object put(String name, Object value) {
        Object old = request.getAttribute(name);
        request.setAttribute(name, value);
        return old;
      }

      @Override
      public Set<Entry<String, Object>> entrySet() {
        Map<String, Object> copy = new HashMap<String, Object>();
        for (String name : Collections.list(request.getAttributeNames()))
          copy.put(name, request.getAttribute(name));
        return copy.entrySet();
      }
    };
  }
}
