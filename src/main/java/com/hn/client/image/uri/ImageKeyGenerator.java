package com.hn.client.image.uri;

import com.a.a.a.b.b.b;
import com.a.a.b.a.f;
import com.hn.client.image.ImageUri;

public class ImageKeyGenerator implements b {

	@Override
	public String a(String imageUri, f targetSize) {
        String base = ImageUri.toBaseUri(imageUri);
        // Keys on the query-less URI, so different file/url parameters share one key.
        String key = com.a.a.c.f.a(base != null ? base : imageUri, targetSize);
		return key;
	}
	
	
}
