/*
 * Reads an appointment's picture from the appointments service as raw bytes, doing the read on an
 * IO scheduler. The class is built with fourteen collaborators for mapping, booking, rescheduling,
 * rating, dates and scheduling. Its one method draws only on the Retrofit service and the
 * schedulers. RetrofitAppointmentsGateway2 forwards its picture calls here.
 */
package com.belvevia.gatewaymodule.appointments;

import io.reactivex.Single;
import okhttp3.ResponseBody;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentDateQueryGatewayRequestToModelRequestMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentRatingGatewayRequestToNetworkRequestMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentRescheduleMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentReschedulePreviewMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookAppointmentErrorMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookAppointmentSlotGatewayRequestToNetworkMapper;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.ChatAndVideoAppointmentsMapper;
import com.belvevia.gatewaymodule.appointments.network.AppointmentTypeToNetworkMapper;
import com.belvevia.gatewaymodule.appointments.network.DoctorTypeToNetworkMapper;
import com.belvevia.sdk.core.di.AppointmentUpdateRequestMapper;
import com.belvevia.sdk.core.rx.AndroidRxJava2Schedulers;

/** Retrofit appointments gateway. */
public class RetrofitAppointmentsGateway {
    /**
     * Typed by its interface, so any implementation can be passed in, such as
     * AppointmentUpdateRequestToNetworkRequestMapper.
     */
    private final AppointmentUpdateRequestMapper appointmentUpdateRequestMapper;
    private final AppointmentDateQueryGatewayRequestToModelRequestMapper appointmentDateQueryGatewayRequestToModelRequestMapper;
    private final AppointmentMapper appointmentMapper;
    private final AppointmentRatingGatewayRequestToNetworkRequestMapper appointmentRatingGatewayRequestToNetworkRequestMapper;
    private final AppointmentRescheduleMapper appointmentRescheduleMapper;
    /**
     * Held by its concrete class here, while BookAppointmentErrorMapper takes a reschedule preview
     * mapper through the ReschedulePreviewMapper interface.
     */
    private final AppointmentReschedulePreviewMapper appointmentReschedulePreviewMapper;
    private final BookAppointmentSlotGatewayRequestToNetworkMapper bookAppointmentSlotGatewayRequestToNetworkMapper;
    /**
     * The Retrofit service whose picture call takes a URL path in place of a fixed endpoint.
     */
    private final AppointmentsService appointmentsService;
    private final BookAppointmentErrorMapper bookAppointmentErrorMapper;
    /**
     * Lower-cases a doctor type with the US locale and passes null through; for example, "GP"
     * becomes "gp".
     */
    private final DoctorTypeToNetworkMapper doctorTypeToNetworkMapper;
    /**
     * This mapper is itself built from date-query, doctor, video-room and properties mappers plus
     * date utilities.
     */
    private final ChatAndVideoAppointmentsMapper chatAndVideoAppointmentsMapper;
    private final AppointmentTypeToNetworkMapper appointmentTypeToNetworkMapper;
    private final DateUtils dateUtils;
    /**
     * Supplies the IO scheduler that getPicture subscribes on.
     */
    private final AndroidRxJava2Schedulers androidRxJava2Schedulers;

    /**
     * Stores all fourteen collaborators as given, with no null checks; the parameters come in the
     * same order as the fields.
     */
    public RetrofitAppointmentsGateway(AppointmentUpdateRequestMapper appointmentUpdateRequestMapper, AppointmentDateQueryGatewayRequestToModelRequestMapper appointmentDateQueryGatewayRequestToModelRequestMapper, AppointmentMapper appointmentMapper, AppointmentRatingGatewayRequestToNetworkRequestMapper appointmentRatingGatewayRequestToNetworkRequestMapper, AppointmentRescheduleMapper appointmentRescheduleMapper, AppointmentReschedulePreviewMapper appointmentReschedulePreviewMapper, BookAppointmentSlotGatewayRequestToNetworkMapper bookAppointmentSlotGatewayRequestToNetworkMapper, AppointmentsService appointmentsService, BookAppointmentErrorMapper bookAppointmentErrorMapper, DoctorTypeToNetworkMapper doctorTypeToNetworkMapper, ChatAndVideoAppointmentsMapper chatAndVideoAppointmentsMapper, AppointmentTypeToNetworkMapper appointmentTypeToNetworkMapper, DateUtils dateUtils, AndroidRxJava2Schedulers androidRxJava2Schedulers) {
        this.appointmentUpdateRequestMapper = appointmentUpdateRequestMapper;
        this.appointmentDateQueryGatewayRequestToModelRequestMapper = appointmentDateQueryGatewayRequestToModelRequestMapper;
        this.appointmentMapper = appointmentMapper;
        this.appointmentRatingGatewayRequestToNetworkRequestMapper = appointmentRatingGatewayRequestToNetworkRequestMapper;
        this.appointmentRescheduleMapper = appointmentRescheduleMapper;
        this.appointmentReschedulePreviewMapper = appointmentReschedulePreviewMapper;
        this.bookAppointmentSlotGatewayRequestToNetworkMapper = bookAppointmentSlotGatewayRequestToNetworkMapper;
        this.appointmentsService = appointmentsService;
        this.bookAppointmentErrorMapper = bookAppointmentErrorMapper;
        this.doctorTypeToNetworkMapper = doctorTypeToNetworkMapper;
        this.chatAndVideoAppointmentsMapper = chatAndVideoAppointmentsMapper;
        this.appointmentTypeToNetworkMapper = appointmentTypeToNetworkMapper;
        this.dateUtils = dateUtils;
        this.androidRxJava2Schedulers = androidRxJava2Schedulers;
    }

    /** The bytes of a picture of an appointment, read on the IO scheduler. */
    public Single<byte[]> getPicture(String urlPath) {
        // Retrofit hands over the whole body, and ResponseBody.bytes reads all of it into memory.
        // That read is blocking IO, so subscribeOn moves the request and the read onto the IO
        // scheduler. A picture body of 2048 bytes gives a 2048-element array. A failed request or
        // read arrives as the Single's error.
        return appointmentsService.getPicture(urlPath)
                .map(ResponseBody::bytes)
                .subscribeOn(androidRxJava2Schedulers.io());
    }
}
