/*
 * Holds four mappers and the date utilities, all stored by the constructor as given.
 * RetrofitAppointmentsGateway takes this class as one of its collaborators.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.common.util.date.DateUtils;

/** Chat and video appointments mapper. */
public class ChatAndVideoAppointmentsMapper {
    private final AppointmentsDateQueryMapper appointmentsDateQueryMapper;
    private final AppointmentDoctorMapper appointmentDoctorMapper;
    /**
     * Of the four mappers held here, this is the only one built with a collaborator: the
     * environment config.
     */
    private final VideoRoomWrapperModelMapper videoRoomWrapperModelMapper;
    private final AppointmentPropertiesMapper appointmentPropertiesMapper;
    /**
     * The same DateUtils type is also held by the appointments gateway and by both reschedule
     * mappers.
     */
    private final DateUtils dateUtils;

    public ChatAndVideoAppointmentsMapper(AppointmentsDateQueryMapper appointmentsDateQueryMapper, AppointmentDoctorMapper appointmentDoctorMapper, VideoRoomWrapperModelMapper videoRoomWrapperModelMapper, AppointmentPropertiesMapper appointmentPropertiesMapper, DateUtils dateUtils) {
        this.appointmentsDateQueryMapper = appointmentsDateQueryMapper;
        this.appointmentDoctorMapper = appointmentDoctorMapper;
        this.videoRoomWrapperModelMapper = videoRoomWrapperModelMapper;
        this.appointmentPropertiesMapper = appointmentPropertiesMapper;
        this.dateUtils = dateUtils;
    }
}
