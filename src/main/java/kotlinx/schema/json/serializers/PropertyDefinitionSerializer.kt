/*
 * Decodes a property definition in two steps. The whole JSON element is parsed first, and its
 * "type" member is read as text. The concrete data class serializer chosen from that text then
 * decodes the same element, so a definition's class follows from its content and not from any
 * extra class tag.
 */
package kotlinx.schema.json.serializers

import kotlinx.schema.json.ArrayPropertyDefinition
import kotlinx.schema.json.BooleanPropertyDefinition
import kotlinx.schema.json.GenericPropertyDefinition
import kotlinx.schema.json.NumericPropertyDefinition
import kotlinx.schema.json.ObjectPropertyDefinition
import kotlinx.schema.json.PropertyDefinition
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Picks the [PropertyDefinition] by the "type" member; any other type, or none, is generic.
 */
internal object PropertyDefinitionSerializer :
  JsonContentPolymorphicSerializer<PropertyDefinition>(PropertyDefinition::class) {

  /**
   * Both "number" and "integer" go to one class, whose type field keeps the given text, so
   * {"type":"integer"} becomes NumericPropertyDefinition(type = "integer"). A missing "type" gives
   * null and, like any unknown text, falls to the generic case. jsonObject requires the element
   * itself to be a JSON object.
   */
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PropertyDefinition> =
    when (element.jsonObject["type"]?.jsonPrimitive?.content) {
      "object" -> ObjectPropertyDefinition.serializer()
      "array" -> ArrayPropertyDefinition.serializer()
      "number", "integer" -> NumericPropertyDefinition.serializer()
      "boolean" -> BooleanPropertyDefinition.serializer()
      else -> GenericPropertyDefinition.serializer()
    }
}
