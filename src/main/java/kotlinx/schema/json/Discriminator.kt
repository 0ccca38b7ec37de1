/*
 * Serializable discriminator settings, where @EncodeDefault writes propertyName into the output
 * even when it keeps its default "type".
 */
package kotlinx.schema.json

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
public data class Discriminator(
    @EncodeDefault
    val propertyName: String = "type",
    val mapping: Map<String, String>? = null
)
