package androidx.compose.foundation.gestures;

/**
 * Returns str, then i, then rightSuffix. For example, a(3, "item ", "!") returns "item 3!".
 */
public final class h {
    public static String a(int i, String str, String rightSuffix) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(rightSuffix);
        return sb.toString();
    }
}
