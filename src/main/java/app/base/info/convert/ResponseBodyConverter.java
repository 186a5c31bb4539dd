/*
 * Reads the whole response body as text, decrypts it with DesUtils when a non-empty key was given,
 * and parses the result with the Gson adapter.
 */
package app.base.info.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ss.baselib.base.util.DesUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description: Response
 */
public final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;
    private final String key;

    public ResponseBodyConverter(Gson gson,
                                 TypeAdapter<T> adapter,
                                 String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String responseString = value.string();
        if (!TextUtils.isEmpty(key)) {
            // If decryption throws, the error is only printed and the undecrypted text goes on to
            // parsing.
            try {
                responseString = DesUtils.decrypt(responseString, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return adapter.fromJson(responseString);
        } finally {
            value.close();
        }
    }
}
