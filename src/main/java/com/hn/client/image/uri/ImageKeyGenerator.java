/*
 * Builds memory-cache keys from image URIs. A uil-image URI is first cut to its base, so URIs that
 * differ only in file or url share an entry for the same target size.
 */
package com.hn.client.image.uri;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.hn.client.image.ImageUri;

public class ImageKeyGenerator {

	public String generate(String imageUri, ImageSize targetSize) {
        String base = ImageUri.toBaseUri(imageUri);
        String key = MemoryCacheUtils.generateKey(base != null ? base : imageUri, targetSize);
		return key;
	}
	
	
}
