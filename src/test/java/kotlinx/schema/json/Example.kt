/*
 * Shows both directions of the schema model with the default Json instance. A schema built from
 * the definition classes is encoded and printed. Then a text is decoded, with its properties
 * routed by their "type" members. That text uses boolean enum values given as mixed-case strings
 * and an integer bound given as 2.0.
 */
package kotlinx.schema.json

import kotlinx.serialization.json.Json

/**
 * Writes a function-calling schema as JSON, then reads one back from a lenient JSON text.
 */
public fun main() {
    // "direct" and "dates" pass no type, because their classes default it to boolean and array and
    // still write it.
    val schema = FunctionCallingSchema(
        name = "find_flights",
        description = "Finds flights between two airports",
        parameters = ObjectPropertyDefinition(
            properties = mapOf(
                "from" to GenericPropertyDefinition(type = "string", description = "Airport code"),
                "passengers" to NumericPropertyDefinition(type = "integer", minimum = 1.0, maximum = 9.0),
                "direct" to BooleanPropertyDefinition(description = "Direct flights only"),
                "dates" to ArrayPropertyDefinition(
                    items = GenericPropertyDefinition(type = "string"),
                    maxItems = 2,
                ),
            ),
            required = listOf("from", "passengers"),
        ),
    )
    println(Json.encodeToString(schema))

    val text = """
        {"name": "set_alarm", "parameters": {"type": "object", "properties": {
            "loud": {"type": "boolean", "enum": ["TRUE", "false"]},
            "days": {"type": "array", "items": {"type": "string"}, "minItems": 2.0}
        }}}
    """
    // Going by the tests, "loud" reads as the enum [true, false] and "days" as minItems 2.
    println(Json.decodeFromString<FunctionCallingSchema>(text))
}
