package com.hn.client.image.uri;

import com.a.a.a.a.b.a;
import com.hn.app.util.StringCodec;
import com.hn.client.image.ImageUri;

public class ImageUriDecoder implements a {

    @Override
    public String a(String imageUri) {
        String base = ImageUri.toBaseUri(imageUri);
        // Non-uil-image URIs are converted as given.
        return StringCodec.convert(base != null ? base : imageUri);
    }
}
