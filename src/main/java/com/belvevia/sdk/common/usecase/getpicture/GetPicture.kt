/*
 * Fetches a picture's raw bytes by URL path through the appointments gateway and hands them to a
 * callback output. The fetch runs on the io scheduler and reports on the main one. Any error, with
 * no special case, goes to OutputErrorDispatcher together with the output. The factory builds a
 * new use case from its providers on each get().
 */
package com.belvevia.sdk.common.usecase.getpicture

import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.domainmodule.usecase.Interactor
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher
import dagger.internal.Factory
import io.reactivex.disposables.Disposable
import javax.inject.Provider

interface GetPictureOutput : OutputWithNetworkError {
    fun onPictureFetched(picture: ByteArray)
}

class GetPictureUseCase(
    private val appointmentsGateway: AppointmentsGateway,
    private val schedulers: RxJava2Schedulers,
    private val outputErrorDispatcher: OutputErrorDispatcher
) : Interactor<GetPictureRequest, GetPictureOutput> {
    /**
     * Only urlPath is read from the request; disposing the returned Disposable stops delivery to
     * the output.
     */
    override fun execute(request: GetPictureRequest, output: GetPictureOutput): Disposable =
        appointmentsGateway.getPicture(request.urlPath)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ output.onPictureFetched(it) }, { outputErrorDispatcher.dispatch(it, output) })
}

/** Builds the picture use case for the common component. */
class GetPictureUseCaseFactory private constructor(
    private val appointmentsGateway: Provider<AppointmentsGateway>,
    private val schedulers: Provider<RxJava2Schedulers>,
    private val outputErrorDispatcher: Provider<OutputErrorDispatcher>
) : Factory<GetPictureUseCase> {
    /**
     * Reads every provider per get(), giving a fresh use case each time.
     */
    override fun get() = GetPictureUseCase(appointmentsGateway.get(), schedulers.get(), outputErrorDispatcher.get())

    companion object {
        @JvmStatic
        fun create(
            appointmentsGateway: Provider<AppointmentsGateway>,
            schedulers: Provider<RxJava2Schedulers>,
            outputErrorDispatcher: Provider<OutputErrorDispatcher>
        ) = GetPictureUseCaseFactory(appointmentsGateway, schedulers, outputErrorDispatcher)
    }
}
