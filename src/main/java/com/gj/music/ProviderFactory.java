package com.gj.music;

public final class ProviderFactory implements DependencyFactory {
    public final ClientModule provider;

    public ProviderFactory(ClientModule provider) {
        this.provider= provider;
    }

    public static ApiClient.Builder provideNonNull(ClientModule provider) {
        // The module's builder goes through a null check that carries the non-@Nullable @Provides
        // message.
        return (ApiClient.Builder) ProvidesChecks.checkNotNullFromProvides(provider.provideApiClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProviderFactory create(ClientModule provider) {
        return new ProviderFactory(provider);
    }

    @Override
    public ApiClient.Builder get() {
        return provideNonNull(provider);
    }
}
