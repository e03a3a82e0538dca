package app.routing;

public final class ReleaseHandler implements com.adsurge.adn.d.o.a_2 {
    /**
     * The connection must be a c_2, or the cast throws ClassCastException.
     */
    @Override
    public final void a(Object connection) {
        com.adsurge.adn.j.n_2.b((com.adsurge.adn.a.y_2.c_2) connection);
    }
}
