// Stand-in for the Android desugaring runtime's j$.util.Objects: the JVM has java.util.Objects.
package j$.util;

public final class Objects {
    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
