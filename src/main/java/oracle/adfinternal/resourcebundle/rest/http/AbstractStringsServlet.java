/*
 * Serves GET requests for the rows of a named string collection in one locale. Subclasses supply
 * URL parsing, locale parsing, header handling, MDS session lookup and output formatting. doGet
 * checks the path info and then picks a locale. That locale comes either from the URL, where it
 * must be an active or default language, or from the default language. It then loads rows through
 * CollectionHelper and writes the subclass-formatted text. Each failed check sends an error status
 * and returns at once. The default and active languages come from the ADF request scope.
 */
package oracle.adfinternal.resourcebundle.rest.http;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.resourcebundle.stringcollection.model.CollectionHelper;
import oracle.adf.resourcebundle.utils.Helper;
import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.javatools.resourcebundle.ResourceBundleUtils;
import oracle.mds.core.MDSSession;

public abstract class AbstractStringsServlet extends HttpServlet {
    private static final ADFLogger LOG = ADFLogger.createADFLogger(AbstractStringsServlet.class);

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    /**
     * The checks run in a fixed order. A missing "nls" segment, an invalid or unsupported
     * language, or a missing collection name each give 400. No rows or a null formatted body gives
     * 404. Any exception inside the try gives 500.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int status_code = HttpServletResponse.SC_OK;
        String formatedResponse = null;
        Locale locale = null;
        String pathInfo = request.getPathInfo();
        if (LOG.isFinest()) {
            LOG.finest("pathInfo = " + pathInfo);
        }
        // Rejects a null or empty path, or one without Helper.LANGUAGE_NS, before any ADF context
        // or request attribute is touched.
        if (pathInfo == null || pathInfo.length() == 0 || pathInfo.indexOf(Helper.LANGUAGE_NS) == -1) {
            status_code = HttpServletResponse.SC_BAD_REQUEST;
            LOG.severe("The request url is not valid or Url doesn't contain 'nls' ");
            response.sendError(status_code, "The request url is not valid or Url doesn't contain 'nls'");
            return;
        }
        ADFContext.getCurrent();
        try {
            // The attribute is read as a String, so a non-String value set by a filter would fail
            // the cast and end in the 500 branch.
            String isFilterConfigured = (String)request.getAttribute(Helper.IS_PREFILTER_CONFIGURED);
            if (LOG.isFinest())
                LOG.finest(MessageFormat.format(" Is StringsRestFilter Configured = {0} ", new Object[] { isFilterConfigured }));
            if (isFilterConfigured == null)
                getLocale(request);
            // LOCALE_FROM_URL has three cases, compared ignoring case. "invalid" gives 400. "true"
            // takes the locale from the URL. Null or any other value falls back to the default
            // locale. For example, "TRUE" parses the URL, while "false" uses getDefaultLocale.
            String attrVal = (String)request.getAttribute(Helper.LOCALE_FROM_URL);
            if (attrVal != null && "invalid".equalsIgnoreCase(attrVal)) {
                status_code = HttpServletResponse.SC_BAD_REQUEST;
                LOG.severe(MessageFormat.format("The request language is not valid : url = {0} ", new Object[] { pathInfo }));
                response.sendError(status_code, MessageFormat.format("The request language is not valid : url ={0} ", new Object[] { pathInfo }));
                return;
            }
            boolean isLocaleFromURL = (attrVal != null && "true".equalsIgnoreCase(attrVal));
            if (!isLocaleFromURL) {
                locale = getDefaultLocale();
                if (LOG.isFinest())
                    LOG.finest(MessageFormat.format("No Language in URL . Using Default Locale : locale={0} ", new Object[] { locale }));
            } else {
                locale = getLocale(request);
                if (LOG.isFinest())
                    LOG.finest(MessageFormat.format("Locale from URL : locale={0} ", new Object[] { locale }));
                // A locale that parsed from the URL is still refused unless it equals an active
                // language or the default locale.
                if (!isURLLanguageSupportedLanguage(locale)) {
                    status_code = HttpServletResponse.SC_BAD_REQUEST;
                    LOG.severe(MessageFormat.format("The request language is not supported : url = {0} ", new Object[] { pathInfo }));
                    response.sendError(status_code, MessageFormat.format("The request language is not supported : url = {0} ", new Object[] { pathInfo }));
                    return;
                }
            }
            String stringCollName = getStringCollectionNameFromURL(pathInfo);
            if (LOG.isFinest())
                LOG.finest(MessageFormat.format("Locale and stringCollectionName from URL : locale={0} stringCollection={1}", new Object[] { locale, stringCollName }));
            if (stringCollName == null) {
                status_code = HttpServletResponse.SC_BAD_REQUEST;
                LOG.severe(MessageFormat.format("The request is not valid. It doesn't contain stringcollection name  : url = {0} ", new Object[] { pathInfo }));
                response.sendError(status_code, MessageFormat.format("The request is not valid. It doesn't contain stringcollection name : url = {0} ", new Object[] { pathInfo }));
                return;
            }
            List<LinkedHashMap<String, String>> rows = getStringCollectionRows(locale, stringCollName);
            if (LOG.isFinest())
                LOG.finest(MessageFormat.format("Returned rows from stringcollection : locale={0} stringcoll={1} rows={2} ", new Object[] { locale, stringCollName, (rows != null) ? rows.toString() : null }));
            // Null and empty lists are treated alike, so a known collection with no rows for the
            // locale also gives 404.
            if (rows == null || rows.isEmpty()) {
                status_code = HttpServletResponse.SC_NOT_FOUND;
                LOG.severe(MessageFormat.format("No rows returned for stringcollection and locale : stringcoll={0} locale={1}", new Object[] { stringCollName, locale }));
                response.sendError(status_code, MessageFormat.format("No rows returned for stringcollection and locale : stringcoll={0} locale={1}", new Object[] { stringCollName, locale }));
                return;
            }
            // Headers are set before the body is obtained and written, since writing the body can
            // commit the response.
            processHttpHeaders(request, response);
            formatedResponse = formatResponse(rows, isLocaleFromURL);
            if (LOG.isFinest())
                LOG.finest(MessageFormat.format("formatedResponse for rows : formatedResponse={0} rows={1}", new Object[] { formatedResponse, rows }));
            if (formatedResponse == null) {
                status_code = HttpServletResponse.SC_NOT_FOUND;
                LOG.severe(MessageFormat.format("No response created for rows , rows={0}", new Object[] { rows }));
                response.sendError(status_code, MessageFormat.format("No response created for rows , rows={0}", new Object[] { rows }));
                return;
            }
            response.getWriter().write(formatedResponse);
        } catch (Exception ex) {
            // Exceptions thrown by any subclass hook or by row loading end up here as 500.
            status_code = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            LOG.severe(MessageFormat.format("Server Exception : exception={0} ", new Object[] { (ex != null) ? ex.toString() : null }));
            response.sendError(status_code, MessageFormat.format("An unexpected exception occured : ", new Object[] { (ex != null) ? ex.toString() : null }));
        } 
    }

    /**
     * POST is refused with a bare 405 status and no body or Allow header.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setStatus(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
    }

    /**
     * Captures the current ADFContext and restores it in finally. The getMDSSession hook may
     * install another thread context, as LabelReadHelper does for labelled requests. Returns null
     * when CollectionHelper has no instance for the name and locale.
     */
    private List<LinkedHashMap<String, String>> getStringCollectionRows(Locale locale, String collName) {
        List<LinkedHashMap<String, String>> rows = null;
        ADFContext context = ADFContext.getCurrent();
        try {
            MDSSession mdsSession = getMDSSession(getServletContext(), null, null);
            if (LOG.isFine())
                LOG.fine(MessageFormat.format("MDSSSession : mdsSession={0} ", new Object[] { mdsSession }));
            CollectionHelper helper = CollectionHelper.getInstance(collName, locale);
            if (helper != null)
                rows = helper.getRows();
        } finally {
            ADFContext.resetADFContext(context);
        }
        return rows;
    }

    public abstract String formatResponse(List<LinkedHashMap<String, String>> rows);

    public abstract String formatResponse(List<LinkedHashMap<String, String>> rows, boolean isLangFromURL);

    public abstract String getStringCollectionNameFromURL(String pathInfo);

    public abstract void processHttpHeaders(HttpServletRequest request, HttpServletResponse response);

    public abstract MDSSession getMDSSession(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response);

    public abstract Locale getLocale(HttpServletRequest request);

    /**
     * A request-scope DEFAULT_LANGUAGE string becomes a language-only Locale, so "fr" gives fr
     * with no country. Without it, the ADFContext locale is returned, which may itself be null.
     */
    public Locale getDefaultLocale() {
        String defaultLang = (String)ADFContext.getCurrent().getRequestScope().get(Helper.DEFAULT_LANGUAGE);
        if (defaultLang != null) {
            if (LOG.isFine())
                LOG.fine(MessageFormat.format("Returning defaultLang from request scope : defaultLang={0} ", new Object[] { defaultLang }));
            return new Locale(defaultLang);
        }
        if (LOG.isFine())
            LOG.fine(MessageFormat.format("Returning locale from ADFContext . Language from request scope : defaultLang={0} ", new Object[] { defaultLang }));
        return ADFContext.getCurrent().getLocale();
    }

    /**
     * Never returns null. An unset ACTIVE_LANGUAGES attribute gives an empty array, which leaves
     * only the default-locale check in isURLLanguageSupportedLanguage.
     */
    public String[] getActiveLanguages() {
        String[] activeLanguges = (String[])ADFContext.getCurrent().getRequestScope().get(Helper.ACTIVE_LANGUAGES);
        if (LOG.isFine())
            LOG.fine(MessageFormat.format("Returning activeLanguges from request scope : activeLanguges={0} ", new Object[] { activeLanguges }));
        if (activeLanguges != null)
            return activeLanguges;
        return new String[0];
    }

    /**
     * Uses Locale.equals, so language, country and variant must all match. For example, a URL
     * locale fr_CA matches an active "fr" only if ResourceBundleUtils.getLocale maps "fr" to
     * fr_CA. A null locale is always unsupported.
     */
    private boolean isURLLanguageSupportedLanguage(Locale urlLocale) {
        if (urlLocale == null)
            return false;
        String[] activeLanguges = getActiveLanguages();
        for (String lang : activeLanguges) {
            Locale activeLocale = ResourceBundleUtils.getLocale(lang);
            if (urlLocale.equals(activeLocale))
                return true;
        }
        Locale defaultLocale = getDefaultLocale();
        if (defaultLocale != null && defaultLocale.equals(urlLocale))
            return true;
        return false;
    }
}
