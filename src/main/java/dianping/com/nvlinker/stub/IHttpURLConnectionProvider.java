package dianping.com.nvlinker.stub;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Supplies the connection for a URL in place of the platform's; null leaves it to the platform.
 */
public interface IHttpURLConnectionProvider {
    HttpURLConnection provide(URL url);
}
