/*
 * Opens the system's default browser on a Google or Baidu web or map search. Each public method
 * builds a query URL by appending the search text, passed through Str.replaceForURL, to a fixed
 * address, then hands it to openUrl. Errors are printed, not thrown, so callers never learn
 * whether a page opened.
 */
package tools.weburl;

import com.util.Str;

import java.awt.Desktop;
import java.net.URI;

public class UrlHandler
{
    public static void openGGMap(String searchText)
    {
        String url_str = createGoogleMapsUrl(searchText);
        openUrl(url_str);

    }

    public static void openGGWeb(String searchText)
    {
        String url_str = createGoogleWebUrl(searchText);
        openUrl(url_str);

    }

    public static void openbaiduMap(String searchText)
    {
        String url_str = createbaiduMapUrl(searchText);
        openUrl(url_str);

    }

    public static void openbaiduWeb(String searchText)
    {
        String url_str = createbaiduWebUrl(searchText);
        openUrl(url_str);

    }

    /**
     * Without BROWSE support it prints a message and opens nothing; a bad URI or a failed browse
     * call is caught and its message goes to stderr.
     */
    private static void openUrl(String url_str)
    {
        Desktop desktop = Desktop.getDesktop();
        if(!desktop.isSupported(Desktop.Action.BROWSE))
            System.out.println("浏览器程序出错");
        else
        {
            try
            {
                // The URI constructor throws on characters that are illegal in a URI, such as
                // spaces, so the text must arrive already escaped.
                URI uri = new URI(url_str);
                desktop.browse(uri);
            }
            catch (Exception e)
            {
                System.err.println(e.getMessage());
            }
        }
    }

    private static String createGoogleMapsUrl(String searchText)
    {
        return "http://maps.google.de/maps?f=q&q=" + Str.replaceForURL(searchText);
    }

    private static String createGoogleWebUrl(String searchText)
    {
        return "https://www.google.de/search?q=" + Str.replaceForURL(searchText);
    }

    private static String createbaiduWebUrl(String searchText)
    {
        // Only wd carries the search text; the other query parameters are fixed.
        return "https://www.baidu.com/s?ie=utf-8&f=8&rsv_bp=1&rsv_idx=1&tn=baidu&wd=" + Str.replaceForURL(searchText);
    }

    private static String createbaiduMapUrl(String searchText)
    {
        return "http://map.baidu.com/?newmap=1&ie=utf-8&s=s&wd=" + Str.replaceForURL(searchText);
    }
}
