/*
 * Converts analytics events to and from Gson JSON objects with name, params and services keys,
 * acting as both serializer and deserializer for Event. Serializing copies the name, copies the
 * data bundle as string params when the event has data, and writes the services as an array.
 * Deserializing rebuilds the event through Event.Builder, needs the name, and treats params and
 * services as optional.
 */
package com.lorrafen.ads.analytics;

import android.os.Bundle;

import com.lorrafen.analytics.event.Event;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventAdapter implements JsonSerializer<Event>, JsonDeserializer<Event> {

    private static final String
            NAME = "name",
            PARAMS = "params",
            SERVICES = "services";

    @Override
    public JsonElement serialize(Event src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonEvent = new JsonObject();

        jsonEvent.addProperty(NAME, src.getName());

        if (src.hasData()) {
            Bundle data = src.getData();

            JsonObject params = new JsonObject();
            for (String key : data.keySet()) {
                // Each bundle value is read with getString, so only string values carry over;
                // Bundle.getString gives null for a value of any other type.
                params.addProperty(key, data.getString(key));
            }

            jsonEvent.add(PARAMS, params);
        }

        // The services array is written even when it is empty, so serialized output always has
        // this key.
        JsonArray services = new JsonArray();
        for (String service : src.getServices()) {
            services.add(service);
        }
        jsonEvent.add(SERVICES, services);

        return jsonEvent;
    }

    @Override
    public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonEvent = json.getAsJsonObject();

        // The name key is required here, unlike params and services, which are checked with has()
        // before they are read.
        Event.Builder builder = Event.newBuilder(jsonEvent.getAsJsonPrimitive(NAME).getAsString());

        if (jsonEvent.has(PARAMS)) {
            JsonObject params = jsonEvent.getAsJsonObject(PARAMS);
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                // Each param value must be a JSON primitive: getAsString throws for an object or
                // an array, and a number comes back as its string text.
                builder.set(entry.getKey(), entry.getValue().getAsString());
            }
        }

        if (jsonEvent.has(SERVICES)) {
            // Collecting into a set merges duplicate service names in the array into one. When the
            // key is absent, setServices is never called and the builder keeps its default.
            Set<String> services = new HashSet<>();
            JsonArray jsonServices = jsonEvent.getAsJsonArray(SERVICES);
            for (JsonElement service : jsonServices) {
                services.add(service.getAsString());
            }
            builder.setServices(services);
        }

        return builder.build();
    }
}
