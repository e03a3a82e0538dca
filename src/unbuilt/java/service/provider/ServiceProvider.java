/*
 * Producer that creates the process-wide ServiceFactory on first use and returns a ServiceClient
 * from that factory's client provider on every call.
 */
package service.provider;

import android.content.Context;

import lambdas.Producer;

import services.ServiceClient;
import services.ServiceConfig;
import services.ServiceFactory;
import services.ServiceSingleton;

public final class ServiceProvider implements Producer {

    public final ContextHolder holder;

    public ServiceProvider(ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        Context context = holder.context;
        ServiceFactory factory;
        // Locking on ServiceSingleton.class makes the check and the creation atomic, so concurrent
        // first calls build one factory. The application context is preferred, with the given
        // context used when it is null.
        synchronized (ServiceSingleton.class) {
            if (ServiceSingleton.instance == null) {
                Context appContext = context.getApplicationContext();
                if (appContext == null) appContext = context;
                ServiceSingleton.instance = new ServiceFactory(new ServiceConfig(appContext));
            }
            factory = ServiceSingleton.instance;
        }
        return (ServiceClient) factory.clientProvider.get();
    }
}
