/*
 * Mutable holder that groups an Ignite service API handle, a listener and settings; each field
 * starts out null.
 */
package app.service;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import ignitelistener.IgniteListener;

import ignitesettings.IgniteSettings;

public final class ServiceHolder {
    public IIgniteServiceAPI apiService;
    public IgniteListener listener;
    public IgniteSettings settings;
}
