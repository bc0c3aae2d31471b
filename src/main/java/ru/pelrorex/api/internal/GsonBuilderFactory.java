package ru.pelrorex.api.internal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

/**
 * The one Gson setup shared by the API and by the custom deserializers. Model fields are named in
 * camel case and read from the server's snake_case keys, so "tagUrl" reads "tag_url".
 */
public class GsonBuilderFactory {

    public static GsonBuilder create() {
        // A new builder on each call, so adapters one caller registers never reach the others.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    }
}
