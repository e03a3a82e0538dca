/*
 * Gson deserializer that builds an analytics Event from a compact JSON object. The "n" name is
 * required, the "s" service is optional, and "p" is an optional flat object of parameters. An
 * object without a name is rejected with a JsonParseException.
 */
package com.lorrafen.abtest.config;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.lorrafen.analytics.event.Event;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class EventDeserializerV1 implements JsonDeserializer<Event> {

    private static final String NAME = "n";
    private static final String SERVICE = "s";
    private static final String PARAMS = "p";

    @Override
    public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the element is not a JSON object, so arrays and primitives
        // never reach parseEvent.
        return parseEvent(json.getAsJsonObject());
    }

    @Nullable
    private static Event parseEvent(JsonObject json) throws JsonParseException {
        if (!json.has(NAME)) {
            throw new JsonParseException(String.format("Server event must contain '%s' field", NAME));
        }

        // The name must be readable as a string, so a nested object here makes getAsString throw.
        Event.Builder builder = Event.newBuilder(json.get(NAME).getAsString());

        if (json.has(SERVICE)) {
            builder.setService(json.get(SERVICE).getAsString());
        }

        if (json.has(PARAMS)) {
            JsonObject params = json.getAsJsonObject(PARAMS);
            Map<String, String> parsedParams = new ArrayMap<>();

            for (Map.Entry<String, JsonElement> param : params.entrySet()) {
                // Each value is turned into a string. For example, {"p":{"x":3}} yields x mapped
                // to "3", while a nested object as a value makes the call throw.
                parsedParams.put(param.getKey(), param.getValue().getAsString());
            }

            builder.set(parsedParams);
        }

        return builder.build();
    }

}
