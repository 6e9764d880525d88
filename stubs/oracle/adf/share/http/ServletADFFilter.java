// Stand-in for the framework's request filter, written for this project: it makes a context
// current for each request and fills its request scope from the filter's init-params and the
// Metadata-Context header.
package oracle.adf.share.http;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.ADFContext;

public class ServletADFFilter implements Filter {
  private static final Pattern REVISION = Pattern.compile("revision=\"(.+)\"");
  private ServletContext servletContext;
  private String defaultLanguage;
  private String[] activeLanguages;

  public void init(FilterConfig config) {
    servletContext = config.getServletContext();
    defaultLanguage = config.getInitParameter("oracle.defaultLanguage");
    String active = config.getInitParameter("oracle.activeLanguages");
    activeLanguages = (active != null) ? active.trim().split("\\s*,\\s*") : null;
  }

  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
    HttpServletRequest request = (HttpServletRequest)servletRequest;
    ADFContext earlier = ADFContext.findCurrent();
    try {
      Map<String, Object> scope = ServletADFContext.initThreadContext(servletContext, request, (HttpServletResponse)servletResponse).getRequestScope();
      if (defaultLanguage != null)
        scope.put("oracle.defaultLanguage", defaultLanguage);
      if (activeLanguages != null)
        scope.put("oracle.activeLanguages", activeLanguages);
      String header = request.getHeader("Metadata-Context");
      Matcher revision = (header != null) ? REVISION.matcher(header) : null;
      if (revision != null && revision.matches())
        scope.put("METADATA-CONTEXT-MDS-LABEL", revision.group(1));
      chain.doFilter(servletRequest, servletResponse);
    } finally {
      ADFContext.resetADFContext(earlier);
    }
  }

  public void destroy() {
  }
}
