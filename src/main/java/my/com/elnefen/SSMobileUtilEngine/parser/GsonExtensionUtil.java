/*
 * Builds Gson instances that skip fields marked with GsonExclusionSerializer or
 * GsonExclusionDeserializer, and reformats JSON text for display. The two builder methods register
 * the same two private strategy classes, the second swapping which one guards reading and which
 * guards writing. Both build the strategies with the no-argument constructor, so in those
 * instances the field annotations decide what is skipped. toPrettyFormat is separate and creates
 * its own pretty-printing Gson on each call.
 */
package my.com.elnefen.SSMobileUtilEngine.parser;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;

/**
 * Utility to provide extension to Gson. This allows to set extended Gson builder with exclusion strategy. Also provide
 * json pretty format ready for display
 */
public final class GsonExtensionUtil
{
    /**
     * Create extended gson with exclusion strategies.
     */
    public static final Gson createExtendedGsonBuilder()
    {
        GsonBuilder builder = new GsonBuilder();

        // Reading ignores fields annotated GsonExclusionDeserializer and writing ignores fields
        // annotated GsonExclusionSerializer.
        builder.addDeserializationExclusionStrategy(new DeserializationExclusionStrategy());
        builder.addSerializationExclusionStrategy(new SerializationExclusionStrategy());

        Gson extendedGson = builder.create();

        return extendedGson;
    }

    /**
     * Create extended gson with exclusion strategies. The exclusion strategies is reversed.
     */
    public static final Gson createExtendedGsonBuilderInverseExclusionStrategy()
    {
        GsonBuilder builder = new GsonBuilder();

        // Swapped pairing: a field marked only with GsonExclusionSerializer is still written, but
        // it is left unset when reading.
        builder.addDeserializationExclusionStrategy(new SerializationExclusionStrategy());
        builder.addSerializationExclusionStrategy(new DeserializationExclusionStrategy());

        Gson extendedGson = builder.create();

        return extendedGson;
    }

    /**
     * Helper function to prepare json data in human readable format
     */
    public static final String toPrettyFormat(String jsonData)
    {
        // Null or empty input gives an empty string rather than null, so the result can be
        // displayed directly.
        if(jsonData == null || jsonData.length() == 0)
        {
            return "";
        }

        // Starts as the input text, so any parse failure returns the text exactly as given.
        String prettyJsonData = jsonData;

        try
        {
            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject rejects arrays and primitives, so input such as "[1,2]" falls to the
            // catch and is returned unchanged.
            JsonObject jsonObj = jsonParser.parse(jsonData).getAsJsonObject();

            // disableHtmlEscaping keeps characters such as < > & = literal instead of turning them
            // into unicode escapes, which suits display.
            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

            String tempJsonData = gson.toJson(jsonObj);

            prettyJsonData = tempJsonData;
        }
        catch(Exception ex)
        {
            // input that is not a JSON object is returned unchanged
        }

        return prettyJsonData;
    }

    private static class SerializationExclusionStrategy implements ExclusionStrategy
    {
        private final Class<?> excludedClass;

        private SerializationExclusionStrategy()
        {
            this.excludedClass = null;
        }


        private SerializationExclusionStrategy(Class<?> clazz)
        {
            this.excludedClass = clazz;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f)
        {
            // A field is left out of output when it carries GsonExclusionSerializer, whatever its
            // type.
            return (f.getAnnotation(GsonExclusionSerializer.class) != null);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz)
        {
            // Identity comparison, so only the exact class given to the constructor matches, not
            // its subclasses. With the no-argument constructor the field is null, so no real class
            // is skipped.
            return (clazz == excludedClass);
        }
    }

    private static class DeserializationExclusionStrategy implements ExclusionStrategy
    {
        private final Class<?> excludedClass;

        private DeserializationExclusionStrategy()
        {
            this.excludedClass = null;
        }


        private DeserializationExclusionStrategy(Class<?> clazz)
        {
            this.excludedClass = clazz;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f)
        {
            // Mirrors the serialization strategy but checks GsonExclusionDeserializer.
            return (f.getAnnotation(GsonExclusionDeserializer.class) != null);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz)
        {
            return (clazz == excludedClass);
        }
    }
}
