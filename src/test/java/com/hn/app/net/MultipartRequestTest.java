/*
 * Checks that MultipartRequest turns one text parameter and one file parameter into a multipart
 * body. The body uses a fixed boundary and CRLF line ends, and the content type names that same
 * boundary.
 */
package com.hn.app.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipartRequestTest {

    @Test
    public void bodyIsTheMultipartFormOfTheParams() throws Exception {
        // The temp file gets a generated name, so the expected filename header is built from
        // file.getName() rather than written out.
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), "JPEG".getBytes(StandardCharsets.UTF_8));
        MultipartRequest request = new MultipartRequest("http://freight-api.example/x/", new PostParameter[] {
                new PostParameter("user_id", "42"), new PostParameter("image", file) }, null, null);

        String b = "--hn-httpclient-boundary\r\n";
        // The text part is sent as UTF-8 text/plain and the file part as binary octet-stream. The
        // closing boundary ends with "--" and is followed by one more blank line.
        assertEquals(b + "Content-Disposition: form-data;name=\"user_id\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n42\r\n"
                + b + "Content-Disposition: form-data;name=\"image\";filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n"
                + "JPEG\r\n--hn-httpclient-boundary--\r\n\r\n",
                new String(request.getBody(), StandardCharsets.UTF_8));
        assertEquals("multipart/form-data; boundary=hn-httpclient-boundary", request.getBodyContentType());
    }
}
