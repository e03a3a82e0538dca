package app.routing;

public final class ConnectionListener implements com.adsurge.adn.d.o.a_2 {
    public final int mode;
    public final com.adsurge.adn.a.y_2.d first;
    public final com.adsurge.adn.a.y_2.d second;

    /**
     * Argument order differs from n_2.a, which receives mode first, then first, second and the
     * result.
     */
    public ConnectionListener(com.adsurge.adn.a.y_2.d first, com.adsurge.adn.a.y_2.d second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a(Object result) {
        int mode = this.mode;
        com.adsurge.adn.a.y_2.d first = this.first;
        com.adsurge.adn.j.n_2.a(mode, first, this.second, (com.adsurge.adn.a.y_2.c_2) result);
    }
}
