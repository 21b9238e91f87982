/*
 * Holds a doctor referral chat payload as plain fields that Gson maps to and from JSON, using each
 * @SerializedName value as the JSON key and the field's own name where there is none. The payload
 * nests one DoctorInfo, which in turn nests an Experience, and a list of Speciality entries. The
 * classes contain only accessors and perform no parsing or checks of their own.
 */
package com.quadevel.madura.chat.messagetypes.referral;

import com.google.gson.annotations.SerializedName;
import com.quadevel.madura.chat.messagetypes.MimeTypePayload;

import java.util.List;

public class DoctorReferralPayload implements MimeTypePayload {

    @SerializedName("consultation_id")
    private String consultationId;

    @SerializedName("conversation_id")
    private String conversationId;

    @SerializedName("doctor_info")
    private DoctorInfo doctorInfo;

    @SerializedName("notes")
    private String notes;

    /**
     * Has no annotation, so Gson matches this list by its field name, and it stays null when the
     * JSON lacks that key.
     */
    private List<Speciality> speciality = null;

    /**
     * Kept unless the incoming JSON carries a version, which replaces it.
     */
    @SerializedName("version")
    private String version = "1.0.0";

    public String getConsultationId() {
        return consultationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public String getNotes() {
        return notes;
    }

    public List<Speciality> getSpeciality() {
        return speciality;
    }

    public String getVersion() {
        return version;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSpeciality(List<Speciality> speciality) {
        this.speciality = speciality;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Doctor details nested under doctor_info; experience, name and thumbnail have no annotation
     * and are matched by field name.
     */
    public static class DoctorInfo {

        @SerializedName("doctor_id")
        private String doctorId;

        private Experience experience;

        /**
         * Boxed Boolean, so an absent key reads as null rather than false, and callers that unbox
         * it must check for null first.
         */
        @SerializedName("is_bintan")
        private Boolean isBintan;

        private String name;

        @SerializedName("place_of_practice")
        private List<String> placeOfPractice = null;

        @SerializedName("slug")
        private String slug;

        private String thumbnail;

        public String getDoctorId() {
            return doctorId;
        }

        public Experience getExperience() {
            return experience;
        }

        public Boolean getIsBintan() {
            return isBintan;
        }

        public String getName() {
            return name;
        }

        public List<String> getPlaceOfPractice() {
            return placeOfPractice;
        }

        public String getSlug() {
            return slug;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setExperience(Experience experience) {
            this.experience = experience;
        }

        public void setIsBintan(Boolean isBintan) {
            this.isBintan = isBintan;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlaceOfPractice(List<String> placeOfPractice) {
            this.placeOfPractice = placeOfPractice;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

    }

    /**
     * Both parts are ints, so a missing month or year reads as 0; for example {"year": 5} gives 5
     * years and 0 months.
     */
    public static class Experience {

        private int month;

        private int year;

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }

    }

    public static class Speciality {

        /**
         * Named with an underscore because default is a Java keyword, while the annotation keeps
         * the JSON key as "default".
         */
        @SerializedName("default")
        private String _default;

        private String id;

        @SerializedName("slug")
        private String slug;

        /**
         * Keeps a no-argument constructor alongside the three-argument one, which Gson can use
         * when creating instances.
         */
        public Speciality() {
        }

        /**
         * For building a speciality in code; the arguments fill the default, id and slug fields in
         * that order.
         */
        public Speciality(String _default, String id, String slug) {
            this._default = _default;
            this.id = id;
            this.slug = slug;
        }
        public String getDefault() {
            return _default;
        }

        public void setDefault(String _default) {
            this._default = _default;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

    }
}
