/*
 * Converts a nullable list to and from JSON through an intermediate JsonArray instead of a typed
 * list serializer, so each element can be accepted in whatever JSON kinds the element conversion
 * allows. Each instance carries its own name and conversions.
 */
package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * Reads and writes an enum as a JSON array, each element converted by [elementToValue] and
 * [valueToElement]. JSON null is read as null; any other non-array fails, naming [typeName].
 */
internal class TypedEnumSerializer<T>(
  private val typeName: String,
  private val elementToValue: (JsonElement) -> T,
  private val valueToElement: (T) -> JsonElement,
) : KSerializer<List<T>?> {

  /**
   * Keeps the shape of a list of JSON elements but takes typeName as its serial name; typeName is
   * also the name quoted in the decoding error.
   */
  override val descriptor: SerialDescriptor =
    SerialDescriptor(typeName, ListSerializer(JsonElement.serializer()).descriptor)

  override fun serialize(encoder: Encoder, value: List<T>?) {
    if (value == null) {
      encoder.encodeNull()
    } else {
      // Every value is converted before the array is written as a single value, so a failure in
      // valueToElement writes nothing.
      encoder.encodeSerializableValue(JsonArray.serializer(), JsonArray(value.map(valueToElement)))
    }
  }

  /**
   * The whole value is buffered as a JsonElement first so its kind can be checked before any
   * conversion. Errors thrown by elementToValue for a single element pass through unchanged.
   */
  override fun deserialize(decoder: Decoder): List<T>? =
    when (val element = decoder.decodeSerializableValue(JsonElement.serializer())) {
      is JsonNull -> null
      is JsonArray -> element.map(elementToValue)
      else -> throw SerializationException(
        "$typeName must be a JSON array, got ${element::class.simpleName}",
      )
    }
}
