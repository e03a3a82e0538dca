package app.routing;

import com.adsurge.adn.j.M;

import functional.Mapper;

public final class ResultMapper implements Mapper {
    /**
     * The model must be an M.b_2; any other type throws ClassCastException.
     */
    @Override
    public Object apply(Object model) {
        return M.a((M.b_2) model);
    }
}
