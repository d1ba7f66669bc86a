/*
 * Provider of an OkHttpClient.Builder taken from a ClientModule. Each get call asks the module for
 * a new builder, with no caching, and fails with the given message if the module returns null
 * instead of passing the null on.
 */
package com.gj.music;

import okhttp3.OkHttpClient;

public final class ProviderFactory implements DependencyFactory {
    public final ClientModule provider;

    public ProviderFactory(ClientModule provider) {
        this.provider= provider;
    }

    public static OkHttpClient.Builder provideNonNull(ClientModule provider) {
        return (OkHttpClient.Builder) ProvidesChecks.checkNotNullFromProvides(provider.provideApiClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProviderFactory create(ClientModule provider) {
        return new ProviderFactory(provider);
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideNonNull(provider);
    }
}
