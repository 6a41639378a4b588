package kd.bos.bundle;

/**
 * Stand-in for the platform's resource bundles. The module's texts are not in this repository, so
 * the key itself is returned.
 */
public class Resources {

    public static String getString(String projectName, String key, Object... args) {
        return key;
    }
}
