/*
 * Holds a string helper that appends a list and a suffix character, and an event callback that
 * forwards to b_2.a.
 */
package androidx.compose.ui.graphics;

import com.adsurge.adn.d.j;

import java.util.List;

public final class ListAppender implements j {
    /**
     * Returns the builder's whole content: with sb holding "x=", an ArrayList [1, 2] and ';', the
     * result is "x=[1, 2];".
     */
    public static String append(StringBuilder sb, List list, char suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public void a(Object event) {
        com.adsurge.adn.m.b_2.a(3, (com.adsurge.adn.m.f.a_2) event);
    }
}
