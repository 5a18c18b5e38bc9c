/*
 * Fixed build switches: never a debug build, and the edition suffix is "_lite".
 */
package common.build;

public class BuildFlags {
    public static boolean isDebugBuild() {
        return false;
    }

    public static String getEditionSuffix() {
        return "_lite";
    }
}
