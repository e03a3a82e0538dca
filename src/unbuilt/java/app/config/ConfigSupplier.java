package app.config;

import com.chartboost.sdk.impl.l0;

import client.ClientSettings;
import defaults.Defaults;
import invocation.Invokable;

public final class ConfigSupplier implements Invokable {
    public final Object source;
    public final int kind;

    public ConfigSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // For kind 0, source must be a ClientConfig, and its environment, storage, network
                // and logger fill a new ClientSettings.
                ClientConfig config = (ClientConfig) this.source;
                return new ClientSettings(config.environment, Defaults.DEFAULT, config.storage, config.network, config.logger);
            // Any other kind casts source to l0 and returns l0.k of it.
            default:
                return l0.k((l0) this.source);
        }
    }
}
