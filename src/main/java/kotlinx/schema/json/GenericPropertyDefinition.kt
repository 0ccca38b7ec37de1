package kotlinx.schema.json

import kotlinx.schema.json.serializers.PolymorphicEnumSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A property of any other type, such as "string", or of none; its enum takes any JSON values.
 */
@Serializable
public data class GenericPropertyDefinition(
    val type: String? = null,
    val description: String? = null,
    @Serializable(with = PolymorphicEnumSerializer::class)
    val enum: List<JsonElement>? = null,
) : PropertyDefinition
