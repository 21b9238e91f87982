/*
 * Creates FileDownloadService with Retrofit.create from the Retrofit the provider supplies at each
 * get().
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.download.FileDownloadService;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Supplies the FileDownloadService: the Retrofit service over the Retrofit it is given. */
public final class ProvideFileDownloadServiceFactory implements Factory<FileDownloadService> {
    /**
     * The Retrofit chosen here fixes the base address that relative paths resolve against and the
     * call adapter the service's return types need.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ProvideFileDownloadServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FileDownloadService get() {
        return provideFileDownloadService(retrofitProvider.get());
    }

    public static ProvideFileDownloadServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new ProvideFileDownloadServiceFactory(retrofitProvider);
    }

    public static FileDownloadService provideFileDownloadService(Retrofit retrofit) {
        // Fails with IllegalArgumentException if the type is not an interface.
        return retrofit.create(FileDownloadService.class);
    }
}
