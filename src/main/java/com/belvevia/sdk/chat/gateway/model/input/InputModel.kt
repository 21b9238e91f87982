/*
 * Models the server's description of the answer a message expects, and the options of a choices
 * answer. ChatModelMapper turns each InputModel into an Input entity and each option into an
 * Option. InputType has one constant for each InputModel subclass, and ChoicesType one for each
 * ChoicesModel subclass, each with its lowercase JSON name.
 */
package com.belvevia.sdk.chat.gateway.model.input

import com.belvevia.sdk.chat.entity.Target
import com.belvevia.sdk.chat.gateway.model.input.actions.ActionModel
import com.google.gson.annotations.SerializedName

/** The answer a message asks for (InputDeserializer picks the class by "type"). */
sealed class InputModel {
    object TextInput : InputModel()
    object DateInput : InputModel()
    object PhoneInput : InputModel()
    /**
     * Read from suggestions_available; ChatModelMapper passes it to Input.Symptoms.
     */
    data class SymptomInput(@SerializedName("suggestions_available") val suggestionsAvailable: Boolean) : InputModel()
    object TextAndFilesInput : InputModel()
    data class ChoicesInput(val choices: ChoicesModel) : InputModel()
}

enum class InputType {
    @SerializedName("text") TEXT,
    @SerializedName("date") DATE,
    @SerializedName("phone") PHONE,
    @SerializedName("symptom") SYMPTOM,
    @SerializedName("text_and_files") TEXT_AND_FILES,
    @SerializedName("choices") CHOICES
}

/** The options of a choices input; location choices look for a place of their target. */
sealed class ChoicesModel {
    /**
     * Both kinds carry options. Only TextChoices has multiSelect, and ChatModelMapper treats
     * location options as single-select.
     */
    abstract val options: List<OptionModel>

    data class TextChoices(
        override val options: List<OptionModel>,
        @SerializedName("multi_select") val multiSelect: Boolean
    ) : ChoicesModel()

    /**
     * When mapped, target becomes Action.ChooseLocation on every option.
     */
    data class LocationChoices(override val options: List<OptionModel>, val target: Target) : ChoicesModel()
}

enum class ChoicesType {
    @SerializedName("text") TEXT,
    @SerializedName("location") LOCATION
}

data class OptionModel(
    val id: String,
    val label: String,
    val preselected: Boolean,
    val action: ActionModel?
)
