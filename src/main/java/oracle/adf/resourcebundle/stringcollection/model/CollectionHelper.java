package oracle.adf.resourcebundle.stringcollection.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;

/**
 * A string collection is the ResourceBundle of that name on the web app's class path. A locale
 * falls back to the collection's base bundle, never to the machine's default locale.
 */
public class CollectionHelper {
  private static final ResourceBundle.Control NO_FALLBACK =
    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
  private final ResourceBundle bundle;

  private CollectionHelper(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  /**
   * Returns null when there is no collection of that name.
   */
  public static CollectionHelper getInstance(String collName, Locale locale) {
    try {
      return new CollectionHelper(ResourceBundle.getBundle(collName, locale, CollectionHelper.class.getClassLoader(), NO_FALLBACK));
    } catch (MissingResourceException ex) {
      return null;
    }
  }

  /**
   * One row a string, in key order, each with the keys "key" and "value".
   */
  public List<LinkedHashMap<String,String>> getRows() {
    List<LinkedHashMap<String,String>> rows = new ArrayList<LinkedHashMap<String,String>>();
    for (String key : new TreeSet<String>(bundle.keySet())) {
      LinkedHashMap<String,String> row = new LinkedHashMap<String,String>();
      row.put("key", key);
      row.put("value", bundle.getString(key));
      rows.add(row);
    }
    return rows;
  }
}
