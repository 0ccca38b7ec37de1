package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/**
 * Delegate that handles serialization/deserialization of [JsonElement] enum values (catch-all).
 *
 * It accepts any JSON element type, making it suitable for
 * polymorphic enum values or when the type is unknown at compile time.
 */
internal class PolymorphicEnumSerializer : KSerializer<List<JsonElement>?> {

  /**
   * Both mappings are identity, so elements of every JSON type, JSON null included, pass through
   * unconverted, and these mappings never reject an element.
   */
  private val delegate = TypedEnumSerializer<JsonElement>(
    typeName = "PolymorphicEnum",
    elementToValue = { it },
    valueToElement = { it },
  )

  override val descriptor: SerialDescriptor get() = delegate.descriptor

  override fun serialize(encoder: Encoder, value: List<JsonElement>?) = delegate.serialize(encoder, value)

  override fun deserialize(decoder: Decoder): List<JsonElement>? = delegate.deserialize(decoder)
}
