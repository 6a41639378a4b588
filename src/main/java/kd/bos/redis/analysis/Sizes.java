/*
 * Turns a byte count into text with 1024-based units: values below 1024 are printed bare, larger
 * ones get one decimal and a K, M or G suffix, and negative values get a leading minus.
 */
package kd.bos.redis.analysis;

public class Sizes {

    private Sizes() {
    }

    public static final long KB = 1024L;

    public static final long MB = 1024L * 1024L;

    public static final long GB = 1024L * 1024L * 1024L;

    public static String format(long s) {
        // Long.MIN_VALUE is handled on its own because negating it overflows back to itself, so it
        // is divided by GB directly.
        if (s == Long.MIN_VALUE) {
            return String.format("%.1fG", s / (double) GB);
        } else {
            return s >= 0L ? doPositiveFormat(s) : String.format("-%s", doPositiveFormat(-s));
        }
    }

    private static String doPositiveFormat(long size) {
        if (size < KB) {
            return String.format("%s", size);
        } else if (size < MB) {
            return formatDouble(size, KB, "K");
        } else if (size < GB) {
            return formatDouble(size, MB, "M");
        } else {
            return formatDouble(size, GB, "G");
        }
    }

    /**
     * Size is a double so the division keeps its fraction; 1536 with base KB gives "1.5K", and
     * String.format uses the default locale's decimal separator.
     */
    private static String formatDouble(double size, long base, String suffix) {
        return String.format("%.1f%s", size / base, suffix);
    }
}
