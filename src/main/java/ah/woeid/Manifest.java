/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package ah.woeid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ah.woeid.permission.C2D_MESSAGE";
    }
}
