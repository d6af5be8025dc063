/*
 * Converts Region to and from JSON, mapping snake_case keys onto the Kotlin properties. fromJson
 * collects each known key into a local and records in a bit mask which constructor parameters
 * arrived. It then calls Region's default-arguments constructor through reflection, so missing
 * keys fall back to Region's declared defaults. isExpanded is handled outside the constructor: it
 * is set on the instance afterward and always written by toJson, so it survives a JSON round trip.
 */
package com.jalvozo.shared.model.room

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.jalvozo.shared.model.enums.RegionType
import java.lang.reflect.Constructor

class RegionJsonAdapter(moshi: Moshi) : JsonAdapter<Region>() {
    /**
     * Key order fixes the index selectName returns, so it must match the when branches in fromJson
     * and the bit each branch clears. Reordering keys silently shifts fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "title_ru", "title_ky", "type", "request_ru", "request_ky", "parent", "lat", "lng",
            "is_end", "type_ru", "type_ky", "isExpanded",
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleRu")

    private val regionTypeAdapter: JsonAdapter<RegionType> =
        moshi.adapter(RegionType::class.java, emptySet(), "type")

    /**
     * This is the same String lookup as stringAdapter. Moshi's built-in adapters return null for
     * JSON null, so non-null fields reject null at each call site with unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestRu")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEnd")

    @Volatile
    private var constructorRef: Constructor<Region>? = null

    /**
     * Capacity 28 is the exact length of "GeneratedJsonAdapter(Region)".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Region").append(')')
    }

    override fun fromJson(reader: JsonReader): Region {
        // Primitive locals start at 0 or false only as placeholders. If their key is absent, the
        // mask bit stays set and the constructor substitutes Region's default, so id becomes -1,
        // not 0.
        var id: Long = 0L
        var titleRu: String? = null
        var titleKg: String? = null
        var type: RegionType? = null
        var requestRu: String? = null
        var requestKg: String? = null
        var parentId: Long = 0L
        var lat: String? = null
        var lng: String? = null
        var isEnd: Boolean = false
        var typeLabelRu: String? = null
        var typeLabelKg: String? = null
        var localIsExpanded: Boolean? = null

        // All 32 bits start set, meaning every parameter takes its default. Parameter i is marked
        // as supplied by clearing bit i.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // This clears bit 0 for id. Later branches clear bits 1 through 11 in
                    // parameter order; for example, parentId (parameter 6) ANDs with 0xFFFFFFBF to
                    // clear bit 6, value 64.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    titleRu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleRu", "title_ru", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    titleKg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleKg", "title_ky", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    type = regionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    // An explicit JSON null is accepted here and still clears the bit.
                    requestRu = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    requestKg = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    parentId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId", "parent", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    lat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    lng = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    isEnd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnd", "is_end", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    typeLabelRu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeLabelRu", "type_ru", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    typeLabelKg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeLabelKg", "type_ky", reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    // No mask bit is cleared because isExpanded is not a constructor parameter. A
                    // null value is rejected like the other non-null fields.
                    localIsExpanded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpanded", "isExpanded", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Конструктор с маской подставляет значения по умолчанию для отсутствующих полей
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The twelve property types are followed by the int mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER, matching the synthetic constructor Kotlin generates
            // for default arguments. Adding, removing or reordering Region's properties requires
            // changing this list to match.
            localConstructor = Region::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                RegionType::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }

        // Null locals for non-null properties reach the constructor only while their bit is still
        // set, where defaults replace them. The trailing null fills the marker slot.
        val instance = localConstructor!!.newInstance(
            id, titleRu, titleKg, type, requestRu, requestKg,
            parentId, lat, lng, isEnd, typeLabelRu, typeLabelKg,
            mask, null
        )

        // Проставляем isExpanded вручную (он не участвует в конструкторе)
        instance.isExpanded = localIsExpanded ?: instance.isExpanded
        return instance
    }

    override fun toJson(writer: JsonWriter, value: Region?) {
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, including the nullable ones.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title_ru")
        stringAdapter.toJson(writer, value.titleRu)
        writer.name("title_ky")
        stringAdapter.toJson(writer, value.titleKg)
        writer.name("type")
        regionTypeAdapter.toJson(writer, value.type)
        writer.name("request_ru")
        nullableStringAdapter.toJson(writer, value.requestRu)
        writer.name("request_ky")
        nullableStringAdapter.toJson(writer, value.requestKg)
        writer.name("parent")
        longAdapter.toJson(writer, value.parentId)
        writer.name("lat")
        nullableStringAdapter.toJson(writer, value.lat)
        writer.name("lng")
        nullableStringAdapter.toJson(writer, value.lng)
        writer.name("is_end")
        booleanAdapter.toJson(writer, value.isEnd)
        writer.name("type_ru")
        stringAdapter.toJson(writer, value.typeLabelRu)
        writer.name("type_ky")
        stringAdapter.toJson(writer, value.typeLabelKg)

        // isExpanded uses its property name as the key, unlike the snake_case keys above, and
        // fromJson reads it back as option 12.
        writer.name("isExpanded")
        booleanAdapter.toJson(writer, value.isExpanded)

        writer.endObject()
    }
}
