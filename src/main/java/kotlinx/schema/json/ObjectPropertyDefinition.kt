package kotlinx.schema.json

import kotlinx.schema.json.serializers.ObjectEnumSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * An object schema: type is encoded even at its default; properties maps names to definitions.
 */
@Serializable
public data class ObjectPropertyDefinition(
    @EncodeDefault
    val type: String = "object",
    val description: String? = null,
    val properties: Map<String, PropertyDefinition>? = null,
    val required: List<String>? = null,
    @Serializable(with = ObjectEnumSerializer::class)
    val enum: List<JsonObject>? = null,
) : PropertyDefinition
