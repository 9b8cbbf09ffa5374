/*
 * Builds a multipart/form-data request body in memory and posts it over a MIDP HttpConnection. The
 * constructor writes one text part per params entry, then the single file part, then the closing
 * boundary, and keeps the result in body. execute sends that prebuilt body with matching
 * Content-Type and Content-Length headers, then reads the whole reply into a byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class MultipartUpload {

    private static final String BOUNDARY = "----BemUploadBoundary";

    private String url;

    private byte[] body;

    public MultipartUpload(String url, Hashtable params, String fileField, String fileName, String mimeType, byte[] data) throws IOException {
        this.url = url;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Hashtable enumeration order is not defined, so the text parts may come out in any order.
        // Each value goes in through string concatenation, that is, as its toString text.
        Enumeration keys = params.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + params.get(key) + "\r\n");
        }
        write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + mimeType + "\r\n\r\n");
        out.write(data);
        // The leading CRLF ends the raw file data, and the "--" after the boundary marks the end
        // of the whole body.
        write(out, "\r\n--" + BOUNDARY + "--\r\n");
        this.body = out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    // posts the form and answers the body of the server's reply
    public final byte[] execute() throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(this.url, Connector.READ_WRITE);
        try {
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The body is assembled completely in the constructor, so its exact byte count can be
            // sent here before any data.
            connection.setRequestProperty("Content-Length", String.valueOf(this.body.length));
            OutputStream out = connection.openOutputStream();
            out.write(this.body);
            out.close();
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int b;
            // Reads one byte at a time until -1, so the whole reply is held in memory.
            while ((b = in.read()) != -1) {
                reply.write(b);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            // Closes the connection on both normal and exceptional exits.
            connection.close();
        }
    }
}
