/*
 * Stand-in for the platform: the metadata of an app, read from the plain resource
 * metadata/apps.properties (one line per app: number=id). An unknown app fails.
 */
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;

public class AppMetadataCache {

    private static Properties apps;

    public static AppInfo getAppInfo(String appNumber) {
        String id = appNumber == null ? null : apps().getProperty(appNumber);
        if (id == null) {
            throw new KDBizException(new ErrorCode("bos.app.notfound", "App metadata not found: %s"), appNumber);
        }
        return new AppInfo(id);
    }

    private static synchronized Properties apps() {
        if (apps == null) {
            Properties read = new Properties();
            try (InputStream in = AppMetadataCache.class.getClassLoader().getResourceAsStream("metadata/apps.properties")) {
                if (in != null) {
                    read.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            apps = read;
        }
        return apps;
    }

    public static class AppInfo {

        private final String id;

        AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
