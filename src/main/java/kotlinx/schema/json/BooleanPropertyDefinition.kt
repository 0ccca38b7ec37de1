package kotlinx.schema.json

import kotlinx.schema.json.serializers.BooleanEnumSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * A boolean property: type is encoded even at its default.
 */
@Serializable
public data class BooleanPropertyDefinition(
    @EncodeDefault
    val type: String = "boolean",
    val description: String? = null,
    @Serializable(with = BooleanEnumSerializer::class)
    val enum: List<Boolean>? = null,
) : PropertyDefinition
