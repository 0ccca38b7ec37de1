package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Deserializes any JSON number (integral or fractional) into a nullable [Int],
 * truncating the fractional part (i.e., `100.0` becomes `100`).
 * JSON `null` and non-JSON decoders yield `null`.
 */
internal object NumberToNullableIntSerializer : KSerializer<Int?> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("FlexibleInt", PrimitiveKind.INT)

  override fun deserialize(decoder: Decoder): Int? {
    // With a non-JSON decoder nothing is read, and the result is null.
    val element = (decoder as? JsonDecoder)?.decodeJsonElement()

    return element?.let {
      // The content is parsed through Double, so 100, 100.0, 1e2 and a quoted "100" all give 100.
      // toInt truncates toward zero, so -2.9 gives -2. Non-numeric text throws, and objects or
      // arrays fail in jsonPrimitive.
      if (it is JsonNull) null else it.jsonPrimitive.content.toDouble().toInt()
    }
  }

  override fun serialize(encoder: Encoder, value: Int?) {
    if (value == null) {
      encoder.encodeNull()
    } else {
      encoder.encodeInt(value)
    }
  }
}
