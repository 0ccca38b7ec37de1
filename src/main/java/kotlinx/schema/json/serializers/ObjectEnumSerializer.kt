/*
 * Serializes a nullable list of JSON objects through one TypedEnumSerializer delegate. The
 * delegate is set up with pass-through converters in both directions. The descriptor, serialize
 * and deserialize members all forward to it.
 */
package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

/**
 * Delegate that handles serialization/deserialization of [JsonObject] enum values.
 */
internal class ObjectEnumSerializer : KSerializer<List<JsonObject>?> {

  /**
   * Each element is checked rather than converted: a JsonObject is kept unchanged, and any array
   * or primitive fails with a SerializationException naming its class.
   */
  private val delegate = TypedEnumSerializer<JsonObject>(
    typeName = "ObjectEnum",
    elementToValue = { element ->
      when (element) {
        is JsonObject -> element
        else -> throw SerializationException(
          "Object enum must contain only object values, got ${element::class.simpleName}",
        )
      }
    },
    valueToElement = { it },
  )

  override val descriptor: SerialDescriptor get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<JsonObject>?) = delegate.serialize(encoder, value)

  override fun deserialize(decoder: Decoder): List<JsonObject>? = delegate.deserialize(decoder)
}
