package kd.bos.instance;

/**
 * Stand-in for the platform's instance settings: lightweight deploy is the system property
 * "lightweightdeploy".
 */
public class Instance {

    public static boolean isLightWeightDeploy() {
        return Boolean.getBoolean("lightweightdeploy");
    }
}
