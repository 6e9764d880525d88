package oracle.adf.resourcebundle.rest.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.mds.core.MDSSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The app as its web.xml joins it, and StringsServlet alone under /plain, asked over HTTP.
 */
class StringsServletTest {
  private static final String FRENCH = "define({\"farewell\":\"Au revoir\",\"greeting\":\"Bonjour\",\"thanks\":\"Thank you\"});";
  private static final List<String> NOT_CACHED = Arrays.asList("no-cache", "no-store");
  private static Server server;

  @BeforeAll
  static void start() throws Exception {
    server = new Server(0);
    WebAppContext app = new WebAppContext("src/main/webapp", "/");
    app.setParentLoaderPriority(true);
    ServletContextHandler plain = new ServletContextHandler();
    plain.setContextPath("/plain");
    plain.addServlet(StringsServlet.class, "/strings/*");
    plain.addServlet(new ServletHolder(new StringsServlet() {
      @Override
      public MDSSession getMDSSession(ServletContext context, HttpServletRequest request, HttpServletResponse response) {
        throw new IllegalStateException("no session");
      }
    }), "/failing/*");
    server.setHandler(new ContextHandlerCollection(plain, app));
    server.start();
  }

  @AfterAll
  static void stop() throws Exception {
    server.stop();
  }

  private static HttpURLConnection ask(String method, String path) throws IOException {
    int port = ((ServerConnector)server.getConnectors()[0]).getLocalPort();
    HttpURLConnection connection = (HttpURLConnection)new URL("http://localhost:" + port + path).openConnection();
    connection.setRequestMethod(method);
    connection.getResponseCode();
    return connection;
  }

  private static String body(HttpURLConnection connection) throws IOException {
    try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
      return scanner.next();
    }
  }

  private static List<String> cacheControl(HttpURLConnection connection) {
    return connection.getHeaderFields().get("Cache-Control");
  }

  @Test
  void defaultLanguageGivesRootAndActiveLanguages() throws IOException {
    Locale machine = Locale.getDefault();
    Locale.setDefault(Locale.FRENCH);
    try {
      HttpURLConnection answer = ask("GET", "/strings/nls/greetings.js");
      assertEquals(200, answer.getResponseCode());
      assertEquals("application/javascript;charset=UTF-8", answer.getContentType());
      assertEquals("define({root:{\"farewell\":\"Goodbye\",\"greeting\":\"Hello\",\"thanks\":\"Thank you\"},\"fr\":true});", body(answer));
      assertTrue(cacheControl(answer).containsAll(NOT_CACHED));
    } finally {
      Locale.setDefault(machine);
    }
  }

  @Test
  void urlLanguageGivesItsStringsOrIsRejected() throws IOException {
    assertEquals(FRENCH, body(ask("GET", "/strings/nls/fr/greetings.js")));
    assertEquals(400, ask("GET", "/strings/nls/it/greetings.js").getResponseCode());
    assertEquals(400, ask("GET", "/strings/nls/x1/greetings.js").getResponseCode());
    assertEquals(400, ask("GET", "/strings/greetings.js").getResponseCode());
    assertEquals(404, ask("GET", "/strings/nls/fr/nosuch.js").getResponseCode());
  }

  @Test
  void onlyLabelPinnedAnswersAreCached() throws IOException {
    HttpURLConnection pinned = ask("GET", "/strings/r1/nls/fr/greetings.js");
    assertEquals(FRENCH, body(pinned));
    assertTrue(cacheControl(pinned).containsAll(Arrays.asList("public", "max-age=31536000")));
    for (String context : new String[] { "tip", "default" }) {
      HttpURLConnection unpinned = ask("GET", "/strings/" + context + "/nls/fr/greetings.js");
      assertEquals(FRENCH, body(unpinned));
      assertTrue(cacheControl(unpinned).containsAll(NOT_CACHED));
    }
  }

  @Test
  void withoutPrefilterTheServletParsesTheUrlAndNeverCaches() throws IOException {
    HttpURLConnection answer = ask("GET", "/plain/strings/nls/greetings.js");
    assertTrue(body(answer).startsWith("define({root:{"));
    assertTrue(cacheControl(answer).containsAll(NOT_CACHED));
    assertEquals(400, ask("GET", "/plain/strings/nls/x1/greetings.js").getResponseCode());
    assertEquals(500, ask("GET", "/plain/failing/nls/greetings.js").getResponseCode());
  }

  @Test
  void postIsNotAllowed() throws IOException {
    HttpURLConnection answer = ask("POST", "/strings/nls/greetings.js");
    assertEquals(405, answer.getResponseCode());
    assertEquals(0, answer.getContentLength());
  }

  @Test
  void formatsNoRows() {
    List<LinkedHashMap<String, String>> none = Collections.emptyList();
    assertEquals("define({root:{}});", new StringsServlet().formatResponse(none));
    assertEquals("define({});", new StringsServlet().formatResponse(none, true));
  }

  @Test
  void escapesQuotesBackslashesAndLineBreaks() {
    LinkedHashMap<String, String> row = new LinkedHashMap<>();
    row.put("key", "say");
    row.put("value", "a \"b\" c:\\\n");
    assertEquals("define({\"say\":\"a \\\"b\\\" c:\\\\\\u000a\"});",
        new StringsServlet().formatResponse(Collections.singletonList(row), true));
  }
}
