package kotlinx.schema.json

import kotlinx.schema.json.serializers.PropertyDefinitionSerializer
import kotlinx.serialization.Serializable

/**
 * A property of a schema, read as the definition that its "type" names.
 */
@Serializable(with = PropertyDefinitionSerializer::class)
public sealed interface PropertyDefinition
