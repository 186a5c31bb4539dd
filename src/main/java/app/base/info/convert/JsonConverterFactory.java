/*
 * Gives Retrofit JSON converters that share one Gson instance. Request bodies are written by
 * RequestBodyConverter. Response bodies are read by ResponseBodyConverter, which also receives the
 * value of any DecryptKey annotation on the service method, so the body can be decrypted before it
 * is parsed.
 */
package app.base.info.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.base.info.crypto.DecryptKey;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Description: 提供Gson数据转换器
 */
public class JsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Fails when the factory is built rather than at the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return createWith(new Gson());
    }

    public static JsonConverterFactory createWith(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // A TypeAdapter is looked up for the declared type each time Retrofit asks for a
        // converter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // An empty key tells ResponseBodyConverter to skip decryption, so methods without
        // DecryptKey get plain JSON parsing.
        String key = "";
        // DecryptKey is not repeatable, so at most one of the method's annotations can match.
        for (Annotation annotation : annotations) {
            if (annotation instanceof DecryptKey) {
                key = ((DecryptKey) annotation).value();
            }
        }
        return new ResponseBodyConverter<>(gson, adapter, key);
    }
}
