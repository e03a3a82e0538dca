package app.routing;

import android.content.Context;

import com.adsurge.adn.a.H;

import components.ComponentContainer;
import components.ComponentCreator;
import components.QualifiedKey;

import java.util.concurrent.Executor;

import prefs.Preferences;
import publishing.Publisher;
import registry.RegistryConsumer;
import registry.RegistryController;

public final class RegistrationComponent implements com.adsurge.adn.d.o.a_2, ComponentCreator {
    public final Object target;

    public RegistrationComponent(Object target) {
        this.target = target;
    }

    @Override
    public void a(Object value) {
        com.adsurge.adn.j.n_2.b_2.a((H) this.target, (com.adsurge.adn.a.y_2.c_2) value);
    }

    @Override
    public Object create(ComponentContainer container) {
        QualifiedKey target = (QualifiedKey) this.target;
        // Builds a RegistryController from the container's Context, the preferences key, every
        // RegistryConsumer, a Publisher provider and the Executor found under the target key.
        return new RegistryController(container.get(Context.class), container.get(Preferences.class).getKey(),
                container.getAll(QualifiedKey.of(RegistryConsumer.class)), container.getProvider(Publisher.class),
                (Executor) container.getQualified(target));
    }
}
