/*
 * Moshi adapter that reads and writes Category as JSON, using snake_case keys for some fields.
 * fromJson walks the object once, matching names against options by index. It also records in a
 * bit mask which constructor parameters were seen. It then calls Category's constructor that takes
 * the mask and a marker parameter, found by reflection and cached after the first lookup. toJson
 * writes the same seven keys, so its output reads back through fromJson.
 */
package com.jalvozo.shared.model.room

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title_ru", "title_ky", "icon", "parent", "isTop", "is_end")

    /**
     * The third argument is the field name Moshi uses in error messages for this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "titleRu")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "parent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTop")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }

    override fun fromJson(reader: JsonReader): Category {
        var id: Long? = null
        var titleRu: String? = null
        var titleKy: String? = null
        var icon: String? = null
        var parent: Long? = null
        var isTop: Boolean = false
        var isEnd: Boolean = false

        // Each bit left set makes the constructor use the declared default for that parameter;
        // id has no default, so it must be present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null field throws instead of falling back to a
                // default. id clears no mask bit.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    titleRu = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleRu", "title_ru", reader)
                    // Clearing bit 1 marks titleRu as given. With only id and title_ru in the
                    // JSON, mask ends as 0xFFFFFFFD, so bits 2 to 6 are still set and those
                    // parameters take their defaults.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    titleKy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleKy", "title_ky", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // An explicit null is accepted here and still counts as given, so null
                    // replaces the default.
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    parent = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    isTop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTop", "isTop", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isEnd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnd", "is_end", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                -1 -> {
                    // Both the name and its value are skipped, so keys outside options are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A local copy of the volatile field. Two threads may both look the constructor up, and
        // either result serves.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter types are the seven properties, then the Int mask and the marker
            // parameter Kotlin adds to constructors with default arguments.
            localConstructor = Category::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }

        // A missing id throws; the final null fills the marker parameter.
        return localConstructor!!.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            titleRu, titleKy, icon, parent, isTop, isEnd,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        if (value == null) {
            throw java.lang.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under the key fromJson expects, including isTop, whose key is
        // not snake_case.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("title_ru")
        stringAdapter.toJson(writer, value.titleRu)
        writer.name("title_ky")
        stringAdapter.toJson(writer, value.titleKy)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("parent")
        nullableLongAdapter.toJson(writer, value.parent)
        writer.name("isTop")
        booleanAdapter.toJson(writer, value.isTop)
        writer.name("is_end")
        booleanAdapter.toJson(writer, value.isEnd)
        writer.endObject()
    }
}
