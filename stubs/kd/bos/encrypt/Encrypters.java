package kd.bos.encrypt;

/**
 * Plain stand-in for the platform's encrypters: values pass as they are.
 */
public class Encrypters {

    public static String decode(String value) {
        return value;
    }
}
