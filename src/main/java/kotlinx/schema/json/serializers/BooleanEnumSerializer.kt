/*
 * Converts JSON enum entries to Booleans and back through one TypedEnumSerializer delegate, to
 * which all three KSerializer members forward. Decoding tries a real boolean first, then a
 * case-insensitive string spelling, then a number. Encoding wraps each Boolean in a JsonPrimitive.
 */
package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * Delegate that handles serialization/deserialization of [Boolean] enum values.
 *
 * Besides JSON booleans, accepts the strings "true"/"false" (case-insensitive)
 * and numbers, where any non-zero number is `true`.
 */
internal class BooleanEnumSerializer : KSerializer<List<Boolean>?> {

  private val delegate = TypedEnumSerializer<Boolean>(
    typeName = "BooleanEnum",
    elementToValue = { element ->
      when (element) {
        is JsonPrimitive -> {
          // A primitive whose content is not converted here falls through to the string and number
          // branches below.
          val booleanValue = element.booleanOrNull
          when {
            booleanValue != null -> booleanValue
            // Lowercasing makes the match case-insensitive, so "True" or "FALSE" are accepted,
            // while "yes" throws.
            element.isString -> when (element.content.lowercase()) {
              "true" -> true
              "false" -> false
              else -> throw SerializationException(
                "Cannot convert '${element.content}' to boolean in enum",
              )
            }
            else -> {
              // Non-string primitives are parsed as numbers; JSON null has content "null", which
              // fails to parse and throws.
              val number = element.content.toDoubleOrNull()
                ?: throw SerializationException(
                  "Cannot convert '${element.content}' to boolean in enum",
                )
              // Only zero is false: 0 and -0.0 give false, while 0.5 or -3 give true.
              number != 0.0
            }
          }
        }
        else -> throw SerializationException(
          "Boolean enum must contain only boolean values, got ${element::class.simpleName}",
        )
      }
    },
    valueToElement = { value -> JsonPrimitive(value) },
  )

  override val descriptor: SerialDescriptor get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<Boolean>?) = delegate.serialize(encoder, value)

  override fun deserialize(decoder: Decoder): List<Boolean>? = delegate.deserialize(decoder)
}
