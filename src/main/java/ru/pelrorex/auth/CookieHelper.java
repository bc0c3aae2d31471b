package ru.pelrorex.auth;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ru.pelrorex.util.AndroidUtils;

/**
 * Moves cookies between the WebView cookie store and the java.net cookie store.
 */
public class CookieHelper {
	public static void removeAllCookies(CookieManager cookieManager) {
		// removeAllCookies(callback) is the API 21 call. A null callback means the result is not
		// reported.
		if (AndroidUtils.isLollipop()) {
			cookieManager.removeAllCookies(null);
		} else {
			cookieManager.removeAllCookie();
		}
	}

	/**
	 * Copies the web view's cookies of server into the store, for target (the address API calls
	 * go to). For hosts with three or more labels, cookies are read per parent domain. For
	 * "a.b.example.com", that means "example.com", then "b.example.com", then "a.b.example.com".
	 */
	public static void copyCookies(android.webkit.CookieManager webCookieManager, java.net.CookieManager cookieManager, String server, String target) throws IOException {
		URI serverUri = URI.create(server);
		URI targetUri = URI.create(target);
		String host = serverUri.getHost();
		String[] hostParts = host.split("\\.");
		if (hostParts.length >= 3) {
			// walk from the second-level domain down to the full host, copying each cookie only once
			Set<String> copied = new HashSet<>();
			for (int index = hostParts.length - 2; index >= 0; --index) {
				String domain = buildString(hostParts, index, '.');
				URI uri;
				try {
					uri = new URI(serverUri.getScheme(), domain, "/", null);
				} catch (URISyntaxException e) {
					// A domain that does not form a valid URI is skipped, and the walk continues.
					continue;
				}

				String startUrl = uri.toString();
				String cookie = webCookieManager.getCookie(startUrl);
				if (cookie != null) {
					String[] cookies = buildCookies(cookie);
					// Each copied cookie gets an expiry one year ahead.
					String expires = buildExpires();

					List<String> list = new ArrayList<>(cookies.length);
					for (int j = 0; j < cookies.length; ++j) {
						String value = cookies[j];
						if (!copied.contains(value)) {
							copied.add(value);
							list.add(value + expires);
						}
					}
					if (list.size() > 0) {
						cookieManager.put(targetUri, Collections.singletonMap("Set-Cookie", list));
					}
				}
			}
		} else {
			// Short hosts are copied as-is, with no expiry appended.
			String cookie = webCookieManager.getCookie(server);
			if (cookie != null) {
				cookieManager.put(targetUri,
						Collections.singletonMap("Set-Cookie", Arrays.asList(buildCookies(cookie))));
			}
		}
	}

	/**
	 * Stores the sid cookie for server, the address API calls go to.
	 */
	public static void setSid(java.net.CookieManager manager, String server, String sid) throws IOException {
		URI uri = URI.create(server);
		Map<String, List<String>> headers = Collections.singletonMap(
				"Set-Cookie", Collections.singletonList("sid=" + sid + buildExpires()));
		manager.put(uri, headers);
	}

	/**
	 * Joins values from start to the end with divider. For {"a","b","c"}, start 1 and '.', the
	 * result is "b.c".
	 */
	private static String buildString(String[] values, int start, char divider) {
		StringBuilder builder = new StringBuilder();
		for (int i = start; i < values.length; ++i) {
			if (i != start) {
				builder.append(divider);
			}
			builder.append(values[i]);
		}
		return builder.toString();
	}

	/**
	 * Splits a "k=v; k2=v2" header into trimmed "k=v" pairs.
	 */
	private static String[] buildCookies(String str) {
		String[] result = str.split(";");
		for (int i = 0; i < result.length; ++i) {
			result[i] = result[i].trim();
		}
		return result;
	}

	private static String buildExpires() {
		Date date = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(365));
		return "; expires=" + formatExpires(date);
	}

	private static String formatExpires(Date date) {
		// Locale.US keeps day and month names in English regardless of the device language. The
		// GMT zone matches the "zzz" suffix in the cookie date format.
		DateFormat dateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(date);
	}
}
