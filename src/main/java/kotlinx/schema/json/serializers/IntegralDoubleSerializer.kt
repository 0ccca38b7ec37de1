package kotlinx.schema.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer to handle JSON numbers that should be integers but might be represented as floats.
 *
 * Also ensures that when serializing Double values that are whole numbers (like 100.0),
 * they are written as integers (100) rather than floating-point (100.0) for better schema compatibility.
 */
internal object IntegralDoubleSerializer : KSerializer<Double> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor("IntegralDouble", PrimitiveKind.DOUBLE)

  /**
   * Decoding does not require a whole number, so 2.5 is read back unchanged.
   */
  override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()

  override fun serialize(encoder: Encoder, value: Double) {
    // Example: 100.0 becomes 100L, and 100L back to Double equals 100.0, so it is written as 100.
    // For 2.5 the round trip gives 2.0, so it stays a double. NaN and infinities never match.
    val longValue = value.toLong()
    if (longValue.toDouble() == value) {
      // If it's a whole number, encode it as a long (integer)
      // This prevents "100.0" from being output when the value is 100
      encoder.encodeLong(longValue)
    } else {
      // Otherwise encode as double
      encoder.encodeDouble(value)
    }
  }
}
