/*
 * Serializable function description: a name, an optional title and description, and an
 * ObjectPropertyDefinition holding its parameters.
 */
package kotlinx.schema.json

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
public data class FunctionCallingSchema(
    @EncodeDefault
    val type: String = "function",
    val name: String,
    val title: String? = null,
    val description: String? = null,
    @EncodeDefault
    val strict: Boolean? = true,
    val parameters: ObjectPropertyDefinition,
)
