package com.util;

import java.io.File;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;

/**
 * Parse an XML configuration file and provide access to the parameters.
 * Parameters are looked up by element name. The expected configuration file
 * format is:
 * 
 * <pre>
 *    &lt;configuration>
 *      &lt;a_name>a_value&lt;/a_name>
 *      &lt;a_boolname>true&lt;/a_boolname>
 *      &lt;a_string>a string of words&lt;/a_string>
 *      &lt;a_string>only the first element with that name is
 *               returned by getConfig(name)&lt;/a_string>
 *    &lt;/configuration&gt;
 * </pre>
 * 
 * <p>
 * With the above configuration file, methods to access the parameters would
 * work something like:
 * 
 * <pre>
 *  config.getConfig(&quot;a_name&quot;);                // method will return &quot;a_value&quot;
 *  config.getBoolean(&quot;a_boolname&quot;,false);     // method will return &quot;true&quot;
 *  config.getConfig(&quot;a_string&quot;);              // method will return &quot;a string of words&quot;
 * </pre>
 */
public class XMLConfig {
	private static final String DEFAULT_FILE_EXT = ".xml";
	/** The configuration data loaded from the configuration file **/
	private Document dok;

	/**
	 * No-args constructor; call init afterwards to load a configuration file.
	 */
	public XMLConfig() {
	}

	/**
	 * Constructor which immediately loads the configuration from the specified
	 * configuration file as by a call to the 'init' method.
	 */
	public XMLConfig(String cfgPath) throws Exception {
		init(cfgPath);
	}

	/**
	 * Method to load configuration file contents into memory for later access.
	 * If the given file does not exist but the same name with ".xml" appended
	 * does, that file is used instead.
	 * 
	 * @param configFileName
	 *            File name used by parser to contruct dom document for access
	 *            to configuration parameters.
	 */
	public void init(String configFileName) throws Exception {
		DOMParser parser = new DOMParser();
		try {
			// Validation is on, and external general and parameter entities are not loaded while
			// parsing.
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The ".xml" suffix is tried only when the name as given does not exist and the
			// suffixed file does.
			if(!(new File(configFileName)).exists() && (new File(configFileName + DEFAULT_FILE_EXT)).exists()){
				configFileName = configFileName + DEFAULT_FILE_EXT;
			}
			parser.parse(configFileName);
			dok = parser.getDocument();
		} catch (Exception e) {
			// Only the cause's message is kept; the file name shown includes the ".xml" suffix if
			// it was added.
			throw new Exception(e.getMessage() + "\n" + "init DOMParser for file '" + configFileName + "'");
		}
	}

	/**
	 * Get the configuration value for the given element name. The
	 * configuration file was previously loaded during a call to init().
	 * 
	 * @param key
	 *            Element name to search for.
	 * @return Value of the first element found or null if the element could
	 *         not be found.
	 */
	public String getConfig(String key) {
		return getConfig(key, 0);
	}
	/**
	 * def is used when no element with that name exists anywhere in the document or the element is empty.
	 */
	public String getConfig(String key, String def) {
		String val = getConfig(key, 0);
		if(val == null)
			val = def;
		return val;
	}
			  
	public String getConfig(String key, int num) {
		String node;
		// num is zero-based over all matching elements in document order; init must have run,
		// since dok stays null until then.
		if (num < dok.getElementsByTagName(key).getLength()) {
			// Reads the first child's value, so text must come first; an element with no children
			// makes getFirstChild return null.
			org.w3c.dom.Node first = dok.getElementsByTagName(key).item(num).getFirstChild();
			node = (first == null) ? null : first.getNodeValue();
		} else
			node = null;
		return node;
	}

	/**
	 * Provides the number of the entries found in the configuration file for
	 * the provided key. Allows developers to create configuration files that
	 * hold repeated data values with the same element name. For example: A
	 * configuration file such as:
	 * 
	 * <pre>
	 *           &lt;configuration&gt;
	 *              &lt;a_name&gt;a_value&lt;/a_name&gt;
	 *              &lt;a_name&gt;a_2nd_value&lt;/a_name&gt;
	 *           &lt;/configuration&gt;
	 * </pre>
	 * 
	 * results in two values successfully returned from calls to
	 * getConfig(String name, int n):
	 * 
	 * <PRE>
	 *      String first_value =  getConfig(&quot;a_name&quot;,0);     // Finds a_value
	 *      String second_value = getConfig(&quot;a_name&quot;,1);     // Finds a_2nd_value
	 * </PRE>
	 * 
	 * Use this method to find out the number of occurrences of a given key for
	 * loop contstruction to obtain all values.
	 * 
	 * @param key
	 *            Name of configuration parameter to count occurrences.
	 */
	public int getConfigCount(String key) {
		// Counts matching elements at any depth, not only direct children of the root.
		return dok.getElementsByTagName(key).getLength();
	}

	/**
	 * Determine if a configuration value is set true or false. To be considered
	 * true, the configuration value must equal "true", "yes", "ok" or "1"
	 * (ignoring case); anything else results in 'false'. If the key is missing,
	 * the given default is returned.
	 */
	public boolean getBoolean(String key, boolean def) {
		boolean result = def;
		String value = getConfig(key);
		if (value != null) {
			// Trimming and upper-casing make " Yes " match; a missing key returns def, and any
			// other text returns false.
			value = value.trim().toUpperCase();
			result = value.compareTo("TRUE") == 0 || value.compareTo("YES") == 0 || value.compareTo("OK") == 0
					|| value.compareTo("1") == 0;
		}
		return result;
	}

	public long getLong(String key, long def) {
		long result = def;
		
		String value = getConfig(key);
		if (value != null) {
			value = value.trim().toUpperCase();
			try {
				// decode accepts hex and octal forms: "0x1F" and "#1F" give 31, "010" gives 8;
				// upper-casing keeps "0X" valid.
				result = Long.decode(value).longValue(); 
			} catch (Exception ex) {
				// Unparseable text yields Long.MIN_VALUE rather than def, so a bad value differs
				// from a missing one.
				result = Long.MIN_VALUE;
			}
		}
		return result;
	}
	public int getInt(String key, int def) {
		int result = def;
		
		String value = getConfig(key);
		if (value != null) {
			value = value.trim().toUpperCase();
			try {
				result = Integer.decode(value).intValue(); 
			} catch (Exception ex) {
				// Also reached for values beyond int range, such as "3000000000".
				result = Integer.MIN_VALUE;
			}
		}
		return result;
	}
}// end class XMLConfig
