/*
 * Serializes a nullable list of JSON arrays by handing all work to one TypedEnumSerializer
 * delegate. That delegate is set up with pass-through converters in both directions. The
 * descriptor, serialize and deserialize members all forward to it.
 */
package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray

/**
 * Delegate that handles serialization/deserialization of [JsonArray] enum values.
 */
internal class ArrayEnumSerializer : KSerializer<List<JsonArray>?> {

  /**
   * Each element is checked rather than converted: a JsonArray is kept as it is, and any object or
   * primitive fails with a SerializationException naming its class.
   */
  private val delegate = TypedEnumSerializer<JsonArray>(
    typeName = "ArrayEnum",
    elementToValue = { element ->
      when (element) {
        is JsonArray -> element
        else -> throw SerializationException(
          "Array enum must contain only array values, got ${element::class.simpleName}",
        )
      }
    },
    valueToElement = { it },
  )

  override val descriptor: SerialDescriptor get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<JsonArray>?) = delegate.serialize(encoder, value)

  override fun deserialize(decoder: Decoder): List<JsonArray>? = delegate.deserialize(decoder)
}
