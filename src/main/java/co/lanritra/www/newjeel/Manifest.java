/*
 * Holds one custom permission name as a string constant, inside a nested permission class.
 */
package co.lanritra.www.newjeel;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "co.lanritra.www.newjeel.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
