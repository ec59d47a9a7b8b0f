/*
 * Builds the SDK's two Gson setups once, when the object is first used. Both skip HTML escaping
 * and share one Optional adapter. The storage one also wraps every ObsalioEvent and ObsalioUser
 * subtype together with its class name, so reading it back rebuilds the right subclass rather than
 * the base type.
 */
package com.obsalio

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.obsalio.internal.Optional
import java.lang.reflect.ParameterizedType

/**
 * The SDK's Gson instances: [gson] for payloads and requests, [gsonForStorage] for requests kept in
 * the database, which also records the class of each event and user so a stored request can be read
 * back. Both write an [Optional] as its value, and an absent one as null.
 */
object GsonUtil {

    private val plain: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .registerTypeAdapterFactory(OptionalAdapterFactory)
        .create()

    private val storage: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .registerTypeAdapterFactory(OptionalAdapterFactory)
        .withClassName(ObsalioEvent::class.java)
        .withClassName(ObsalioUser::class.java)
        .create()

    @JvmStatic
    fun gson(): Gson = plain

    @JvmStatic
    fun gsonForStorage(): Gson = storage

    private const val KEY_CLASS = "c"
    private const val KEY_DATA = "d"

    /**
     * Serializes each object of base's hierarchy as {"c": runtime class name, "d": its fields}. An
     * event subclass named Foo would become {"c": "com.obsalio.Foo", "d": {...}}, and the
     * deserializer reverses this.
     */
    private fun <T : Any> GsonBuilder.withClassName(base: Class<T>): GsonBuilder = this
        .registerTypeHierarchyAdapter(
            base,
            JsonSerializer<T> { src, _, _ ->
                JsonObject().apply {
                    addProperty(KEY_CLASS, src.javaClass.name)
                    // Uses plain, not the builder being set up, so the fields are written by the
                    // runtime class without this same hierarchy adapter being called again and
                    // recursing.
                    add(KEY_DATA, plain.toJsonTree(src))
                }
            },
        )
        .registerTypeHierarchyAdapter(
            base,
            JsonDeserializer<T> { json, _, _ ->
                val obj = json.asJsonObject
                // A stored object without "c" fails to read with a parse error instead of becoming
                // null.
                val className = obj.get(KEY_CLASS)?.asString ?: throw JsonParseException("Stored object without class")
                val storedClass = try {
                    // The stored name must still match a loadable class; if it does not, the error
                    // is rethrown as a parse error.
                    Class.forName(className)
                } catch (e: ClassNotFoundException) {
                    throw JsonParseException(e)
                }
                // The cast throws if the stored class is not a subtype of base.
                base.cast(plain.fromJson(obj.get(KEY_DATA), storedClass))
            },
        )

    private object OptionalAdapterFactory : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // Returning null leaves every non-Optional type to Gson's other adapters.
            if (type.rawType != Optional::class.java) return null
            // Optional<String> picks the String adapter; a raw Optional without a type argument
            // falls back to Any.
            val valueType = (type.type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: Any::class.java
            @Suppress("UNCHECKED_CAST")
            val valueAdapter = gson.getAdapter(TypeToken.get(valueType)) as TypeAdapter<Any?>
            @Suppress("UNCHECKED_CAST")
            return object : TypeAdapter<Optional<Any?>>() {
                override fun write(out: JsonWriter, value: Optional<Any?>?) {
                    if (value == null || !value.isPresent) {
                        // Nulls are forced on just for this value, so an absent Optional field
                        // still writes "key": null when the writer would otherwise drop nulls. The
                        // writer's own setting is then restored.
                        val serializeNulls = out.serializeNulls
                        out.serializeNulls = true
                        out.nullValue()
                        out.serializeNulls = serializeNulls
                    } else {
                        valueAdapter.write(out, value.get())
                    }
                }

                override fun read(reader: JsonReader): Optional<Any?> {
                    // A JSON null is consumed with nextNull and becomes an absent Optional.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return Optional.fromNullable(null)
                    }
                    // If the value adapter reads null, fromNullable also gives an absent Optional.
                    return Optional.fromNullable(valueAdapter.read(reader))
                }
            } as TypeAdapter<T>
        }
    }
}
