package kotlinx.schema.json

import kotlinx.schema.json.serializers.IntegralDoubleSerializer
import kotlinx.schema.json.serializers.NumericEnumSerializer
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * A "number" or "integer" property: type is encoded even at its default; whole bounds are
 * written as integers.
 */
@Serializable
public data class NumericPropertyDefinition(
    @EncodeDefault
    val type: String = "number",
    val description: String? = null,
    @Serializable(with = IntegralDoubleSerializer::class)
    val minimum: Double? = null,
    @Serializable(with = IntegralDoubleSerializer::class)
    val maximum: Double? = null,
    @Serializable(with = NumericEnumSerializer::class)
    val enum: List<Double>? = null,
) : PropertyDefinition
