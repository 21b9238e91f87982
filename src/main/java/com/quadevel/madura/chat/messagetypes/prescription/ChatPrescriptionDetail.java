/*
 * Turns a prescription chat payload read with org.json into a detail object holding consultation
 * and conversation ids, a version, a containsAllNonTimor flag and a list of product lines. The
 * outer fromJson reads the top-level keys, walks the product array and passes each element to
 * ChatPrescriptionInfo.fromJson, with every key name taken from a PrescriptionMimeTypeKt getter.
 * Product lines are Parcelable so they can go through an Android Parcel, but the outer class is
 * not. Both parsers catch JSONException, print the stack trace and return what they had built, so
 * callers must expect null or partly filled results.
 */
package com.quadevel.madura.chat.messagetypes.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPrescriptionDetail {

    public String consultationId;
    public String conversationId;
    /**
     * Only objects built by hand keep this default, because fromJson sets the payload's version;
     * if that key is missing, parsing stops there and the list stays null.
     */
    public String version = "1.0.0";
    public List<ChatPrescriptionInfo> chatPrescriptionInfoList;
    /**
     * Primitive, so it stays false whenever fromJson stops before its last step.
     */
    public boolean containsAllNonTimor;

    public ChatPrescriptionDetail() {

    }

    public ChatPrescriptionDetail(String consultationId, String conversationId) {
        this.consultationId = consultationId;
        this.conversationId = conversationId;
    }

    public List<ChatPrescriptionInfo> getChatPrescriptionInfoList() {
        return chatPrescriptionInfoList;
    }

    public void setChatPrescriptionInfoList(List<ChatPrescriptionInfo> chatPrescriptionInfoList) {
        this.chatPrescriptionInfoList = chatPrescriptionInfoList;
    }

    public void setContainsAllNonTimor(boolean containsAllNonTimor) {
        this.containsAllNonTimor = containsAllNonTimor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ChatPrescriptionInfo implements Parcelable {
        public String productName;
        public String quantity;
        public String sellingUnit;
        public String productId;

        /**
         * Leaves productId null, the same state fromJson gives when the product id key is absent.
         */
        public ChatPrescriptionInfo(String productName, String quantity, String sellingUnit) {
            this.productName = productName;
            this.quantity = quantity;
            this.sellingUnit = sellingUnit;
        }

        public ChatPrescriptionInfo(String productName, String quantity, String sellingUnit, String productId) {
            this.productName = productName;
            this.quantity = quantity;
            this.sellingUnit = sellingUnit;
            this.productId = productId;
        }

        /**
         * Reads the four strings in the same order writeToParcel writes them; changing one order
         * without the other shifts every field, for example putting the quantity into productName.
         */
        protected ChatPrescriptionInfo(Parcel in) {
            productName = in.readString();
            quantity = in.readString();
            sellingUnit = in.readString();
            productId = in.readString();
        }

        public static final Creator<ChatPrescriptionInfo> CREATOR = new Creator<ChatPrescriptionInfo>() {
            @Override
            public ChatPrescriptionInfo createFromParcel(Parcel in) {
                return new ChatPrescriptionInfo(in);
            }

            @Override
            public ChatPrescriptionInfo[] newArray(int size) {
                return new ChatPrescriptionInfo[size];
            }
        };

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSellingUnit() {
            return sellingUnit;
        }

        @Override
        public int describeContents() {
            // Zero because a line holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productName);
            dest.writeString(quantity);
            dest.writeString(sellingUnit);
            dest.writeString(productId);
        }

        /**
         * Returns null if name, quantity or selling unit is missing, since getString throws and
         * the catch leaves the result unset; only the product id is optional. getString converts
         * non-string values, so a quantity sent as the number 2 comes back as "2".
         */
        public static ChatPrescriptionInfo fromJson(JSONObject jsonObject) {
            ChatPrescriptionInfo chatPrescriptionInfo = null;
            try {
                chatPrescriptionInfo = new ChatPrescriptionInfo(jsonObject.getString(PrescriptionMimeTypeKt.getKEY_EPRES_PROD_NAME()),
                    jsonObject.getString(PrescriptionMimeTypeKt.getKEY_EPRES_PROD_QUANTITY()),
                    jsonObject.getString(PrescriptionMimeTypeKt.getKEY_EPRES_PROD_SELLING_UNIT()),
                    jsonObject.has(PrescriptionMimeTypeKt.getKEY_EPRES_PROD_PRODUCT_ID()) ? jsonObject.getString(PrescriptionMimeTypeKt.getKEY_EPRES_PROD_PRODUCT_ID()):null
                );

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return chatPrescriptionInfo;
        }
    }

    /**
     * Fills ids, version, product list and flag in that order, and a JSONException at any step
     * ends parsing. A missing product array gives a result with ids and version but a null list
     * and a false flag, and a missing id gives null.
     */
    public static ChatPrescriptionDetail fromJson(JSONObject jsonObject) {
        ChatPrescriptionDetail chatPrescriptionDetail = null;
        try {
            chatPrescriptionDetail = new ChatPrescriptionDetail(jsonObject.getString(PrescriptionMimeTypeKt.getKEY_CONSULTATION_ID()), jsonObject.getString(PrescriptionMimeTypeKt.getKEY_CONVERSATION_ID()));
            chatPrescriptionDetail.setVersion(jsonObject.getString(PrescriptionMimeTypeKt.getKEY_VERSION()));
            List<ChatPrescriptionInfo> chatPrescriptionInfoList = new ArrayList<>();
            final JSONArray presList = jsonObject.getJSONArray(PrescriptionMimeTypeKt.getKEY_EPRES_PROD());
            for(int index = 0; index < presList.length(); index++) {
                JSONObject json = presList.getJSONObject(index);
                // A product whose own parse fails is still added, as a null element, so list
                // positions match array positions.
                ChatPrescriptionInfo chatPrescriptionInfo = ChatPrescriptionInfo.fromJson(json);
                chatPrescriptionInfoList.add(chatPrescriptionInfo);
            }
            chatPrescriptionDetail.setChatPrescriptionInfoList(chatPrescriptionInfoList);
            chatPrescriptionDetail.setContainsAllNonTimor(jsonObject.getBoolean(PrescriptionMimeTypeKt.getKEY_CONTAINS_ALL_NON_TIMOR()));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return chatPrescriptionDetail;
    }
}
