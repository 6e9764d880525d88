// Stand-in for the framework's ResourceBundleUtils, written for this project: only the member it calls.
package oracle.javatools.resourcebundle;

import java.util.IllformedLocaleException;
import java.util.Locale;

public final class ResourceBundleUtils {
  private ResourceBundleUtils() {
  }

  /**
   * "fr", "fr_FR" and "fr-FR" give a Locale; a malformed tag throws IllegalArgumentException.
   */
  public static Locale getLocale(String tag) {
    try {
      return new Locale.Builder().setLanguageTag(tag.replace('_', '-')).build();
    } catch (IllformedLocaleException ex) {
      throw new IllegalArgumentException("Malformed locale: " + tag, ex);
    }
  }
}
