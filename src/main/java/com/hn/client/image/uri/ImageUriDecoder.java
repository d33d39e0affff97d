/*
 * Disk-cache file-name generator used by ClientApp's image loader. It passes the query-free base
 * of a uil-image URI, or any other URI unchanged, to StringCodec.convert.
 */
package com.hn.client.image.uri;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.hn.app.util.StringCodec;
import com.hn.client.image.ImageUri;

public class ImageUriDecoder implements FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String base = ImageUri.toBaseUri(imageUri);
        return StringCodec.convert(base != null ? base : imageUri);
    }
}
