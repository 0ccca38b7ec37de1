/*
 * Converts JSON enum entries to Doubles and back through one TypedEnumSerializer delegate. The
 * descriptor, serialize and deserialize members all forward to that delegate. Decoding parses the
 * primitive's text, and encoding wraps each Double in a JsonPrimitive.
 */
package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * Delegate that handles serialization/deserialization of [Double] enum values.
 */
internal class NumericEnumSerializer : KSerializer<List<Double>?> {

  private val delegate = TypedEnumSerializer<Double>(
    typeName = "NumericEnum",
    elementToValue = { element ->
      when (element) {
        is JsonPrimitive -> {
          // Parsing reads the content string, so a quoted "2.5" is accepted as 2.5 too; text such
          // as "abc", or JSON null's content, throws.
          element.content.toDoubleOrNull()
            ?: throw SerializationException(
              "Cannot convert '${element.content}' to number in enum",
            )
        }
        else -> throw SerializationException(
          "Numeric enum must contain only number values, got ${element::class.simpleName}",
        )
      }
    },
    valueToElement = { value -> JsonPrimitive(value) },
  )

  override val descriptor: SerialDescriptor get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<Double>?) = delegate.serialize(encoder, value)

  override fun deserialize(decoder: Decoder): List<Double>? = delegate.deserialize(decoder)
}
