package com.hn.client.image;

import android.net.Uri;

import com.hn.app.util.StringCodec;
import com.hn.client.api.BaseApi;
import com.hn.text.StringUtils;

public class ImageUri {
	
	private static final String BASE_URL = BaseApi.fallbackBaseUrl;

	public static String toFullUrl(String string) {
    	// Null input and strings starting with "http", which also covers https, come back
    	// unchanged.
    	if( string != null
    			&& ! string.startsWith("http") ) {
    		if(string.startsWith("/")) {
    			// For example, "/img/a.jpg" becomes "img/a.jpg" and is then joined to BASE_URL
    			// with "/".
    			string = string.substring(1);
    		}
    		string = StringUtils.joinWithDelimiter(BASE_URL, string, "/");
    	}
        return string;
    }
	
    public static Uri buildContentUri(String result, String file, String referUrl) {
        return new Uri.Builder()
                .scheme("content")
                .authority("uil-image")
                .appendPath("image")
                .appendPath(result)
                .appendQueryParameter("file", file)
                .appendQueryParameter("url", referUrl)
                .build();
    }
    
    public static String decodeString(String string) {
    	return StringCodec.convert( string );
    }

    public static String toFileName(String key) {
    	return decodeString( key );
    }
    
    /**
     * Returns a uil-image content URI without its query part, or null for any other URI.
     */
    public static String toBaseUri(String uri) {
        String base = null;
        try{
            if(uri != null && uri.startsWith("content://uil-image/image/")) {
                StringBuilder builder = new StringBuilder(70);

                Uri uri2 = Uri.parse(uri);
                String scheme = uri2.getScheme();
                String authority = uri2.getAuthority();
                String path = uri2.getPath();
                base = builder.append(scheme).append("://").append(authority).append(path).toString();
            }
        }catch (Exception e){
            // If parsing throws, the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return base;
    }
}
