/*
 * Stand-in for the platform's file service: reads the bytes the host stored under a url.
 */
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileService {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The stored file; an unknown url fails. */
    public InputStream getInputStream(String url) throws IOException {
        byte[] bytes = url == null ? null : files.get(url);
        if (bytes == null) {
            throw new IOException("File not found: " + url);
        }
        return new ByteArrayInputStream(bytes);
    }

    /** Host side: stores the file under the url. */
    public void upload(String url, byte[] bytes) {
        files.put(url, bytes.clone());
    }
}
