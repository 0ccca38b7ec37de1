package kotlinx.schema.json

import kotlinx.schema.json.serializers.ArrayEnumSerializer
import kotlinx.schema.json.serializers.NumberToNullableIntSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * An array property: type is encoded even at its default; items defines its elements.
 */
@Serializable
public data class ArrayPropertyDefinition(
    @EncodeDefault
    val type: String = "array",
    val description: String? = null,
    val items: PropertyDefinition? = null,
    @Serializable(with = NumberToNullableIntSerializer::class)
    val minItems: Int? = null,
    @Serializable(with = NumberToNullableIntSerializer::class)
    val maxItems: Int? = null,
    @Serializable(with = ArrayEnumSerializer::class)
    val enum: List<JsonArray>? = null,
) : PropertyDefinition
