/*
 * Dagger module that builds the chat's Retrofit service. provideChatGson registers a deserializer
 * for each polymorphic model: message, input, choices, action and suggestion. It keeps field names
 * as written, so only @SerializedName renames a field. provideChatService copies the base URL and
 * call factory of the AI server's Retrofit into a new Retrofit. It adds the Gson converter and the
 * RxJava 2 call adapter that the ChatService return types need, so chat requests go through the
 * same call factory as that Retrofit's.
 */
package com.belvevia.sdk.chat.gateway.di

import com.belvevia.sdk.chat.gateway.model.MessageModel
import com.belvevia.sdk.chat.gateway.model.input.ChoicesModel
import com.belvevia.sdk.chat.gateway.model.input.InputModel
import com.belvevia.sdk.chat.gateway.model.input.actions.ActionModel
import com.belvevia.sdk.chat.gateway.model.suggestion.SuggestionModel
import com.belvevia.sdk.chat.gateway.network.ChatService
import com.belvevia.sdk.chat.gateway.network.deserializer.ActionsDeserializer
import com.belvevia.sdk.chat.gateway.network.deserializer.ChoicesDeserializer
import com.belvevia.sdk.chat.gateway.network.deserializer.InputDeserializer
import com.belvevia.sdk.chat.gateway.network.deserializer.MessageDeserializer
import com.belvevia.sdk.chat.gateway.network.deserializer.SuggestionDeserializer
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Both providers are static and unscoped. DaggerChatGatewayComponent caches the service itself and
 * builds one Gson just for it.
 */
@Module
object ChatGatewayModule {

    /** Reads the chat server's polymorphic models through the chat's deserializers. */
    @JvmStatic
    @Provides
    fun provideChatGson(): Gson = GsonBuilder()
        .registerTypeAdapter(MessageModel::class.java, MessageDeserializer())
        .registerTypeAdapter(InputModel::class.java, InputDeserializer())
        .registerTypeAdapter(ChoicesModel::class.java, ChoicesDeserializer())
        .registerTypeAdapter(ActionModel::class.java, ActionsDeserializer())
        .registerTypeAdapter(SuggestionModel::class.java, SuggestionDeserializer())
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .create()

    /** On the AI server's Retrofit (its base URL and client), with the chat's Gson. */
    @JvmStatic
    @Provides
    fun provideChatService(aiRetrofit: Retrofit, gson: Gson): ChatService =
        Retrofit.Builder()
            .baseUrl(aiRetrofit.baseUrl())
            .callFactory(aiRetrofit.callFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ChatService::class.java)
}
