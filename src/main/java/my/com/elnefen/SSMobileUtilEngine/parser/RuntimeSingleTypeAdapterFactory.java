/*
 * Gson factory that answers only for one exact base class and reads and writes it as a single
 * registered subtype. It does this by handing off to the adapter Gson would otherwise pick for
 * that subtype. Build it with of, then call registerSubtype before Gson first asks for the base
 * type. A later registerSubtype call replaces the earlier subtype.
 */
package my.com.elnefen.SSMobileUtilEngine.parser;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 *
 * Provide runtime type adapter for gson builder that maps a base type to a single registered subtype
 *
 */
public class RuntimeSingleTypeAdapterFactory<T> implements TypeAdapterFactory
{
    private final Class<?> baseType;
    private Class<? extends T> subtype;

    protected RuntimeSingleTypeAdapterFactory(Class<?> baseType)
    {
        if(baseType == null)
        {
            throw new NullPointerException();
        }
        this.baseType = baseType;
    }

    public static <T> RuntimeSingleTypeAdapterFactory<T> of(Class<T> baseType)
    {
        return new RuntimeSingleTypeAdapterFactory<T>(baseType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type)
    {
        // Requires an exact raw-class match: subclasses and unrelated types get null, so Gson
        // moves on to its other factories.
        if(type.getRawType() != baseType)
        {
            return null;
        }

        if(subtype == null)
        {
            throw new JsonIOException("cannot deserialize " + baseType
                    + " subtype named "
                    + subtype + "; did you forget to register a subtype?");
        }

        // getDelegateAdapter skips this factory, so the lookup for the subtype cannot come back
        // here and loop.
        return (TypeAdapter<R>) gson.getDelegateAdapter(this, TypeToken.get(subtype));
    }


    public RuntimeSingleTypeAdapterFactory<T> registerSubtype(Class<? extends T> type)
    {
        if(type == null)
        {
            throw new NullPointerException();
        }
        this.subtype = type;
        return this;
    }
}
