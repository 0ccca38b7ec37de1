/*
 * Runs the schema model end to end through the default Json instance. Encoding tests compare exact
 * output strings, so field order and which defaults get written both matter. Decoding tests
 * compare against data classes built by hand. The read and write helpers work through
 * PropertyDefinition, so every text is routed by its type member. The later tests cover failures
 * and check the exception type and, where useful, words in the message.
 */
package kotlinx.schema.json

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * One test for each job of the library, through [Json] as users call it, then the error paths.
 */
internal class JsonSchemaTest {

    /**
     * Decoding as the sealed interface sends the text through PropertyDefinitionSerializer, which
     * picks the class from "type".
     */
    private fun read(json: String): PropertyDefinition = Json.decodeFromString(json)

    /**
     * The expected strings below show that encoding through the interface adds no class tag.
     */
    private fun write(definition: PropertyDefinition): String = Json.encodeToString(definition)

    @Test
    fun `writes a schema with type, strict and an object parameters`() {
        val schema = FunctionCallingSchema(
            name = "search",
            parameters = ObjectPropertyDefinition(
                properties = mapOf("query" to GenericPropertyDefinition(type = "string")),
                required = listOf("query"),
            ),
        )
        // The exact string fixes field order. It shows "type" and "strict" written although the
        // schema was built without them, while the unset description is left out.
        assertEquals(
            """{"type":"function","name":"search","strict":true,"parameters":""" +
                """{"type":"object","properties":{"query":{"type":"string"}},"required":["query"]}}""",
            Json.encodeToString(schema),
        )
    }

    @Test
    fun `reads a schema with defaults and each property as the definition its type names`() {
        val schema = Json.decodeFromString<FunctionCallingSchema>(
            """{"name":"f","parameters":{"type":"object","properties":{"o":{"type":"object"},""" +
                """"a":{"type":"array"},"n":{"type":"integer"},"b":{"type":"boolean"},"s":{"type":"string"}}}}""",
        )
        // "integer" must be passed because the numeric class defaults to "number". "string" lands
        // in the generic class.
        val properties = mapOf(
            "o" to ObjectPropertyDefinition(),
            "a" to ArrayPropertyDefinition(),
            "n" to NumericPropertyDefinition(type = "integer"),
            "b" to BooleanPropertyDefinition(),
            "s" to GenericPropertyDefinition(type = "string"),
        )
        val expected = FunctionCallingSchema(name = "f", parameters = ObjectPropertyDefinition(properties = properties))
        assertEquals(expected, schema)
    }

    @Test
    fun `writes the discriminator property name at its default and reads a mapping`() {
        // The no-argument value encodes to propertyName "type" alone.
        assertEquals("""{"propertyName":"type"}""", Json.encodeToString(Discriminator()))
        assertEquals(
            Discriminator("kind", mapOf("cat" to "#/Cat")),
            Json.decodeFromString("""{"propertyName":"kind","mapping":{"cat":"#/Cat"}}"""),
        )
    }

    @Test
    fun `reads boolean enums from booleans, strings in any case and numbers`() {
        // Trace: true stays true, "FALSE" reads as false whatever its case, 0 becomes false and
        // 0.5 becomes true.
        val definition = read("""{"type":"boolean","enum":[true,"FALSE",0,0.5]}""")
        assertEquals(BooleanPropertyDefinition(enum = listOf(true, false, false, true)), definition)
        // Writing turns the mixed input into plain JSON booleans.
        assertEquals("""{"type":"boolean","enum":[true,false,false,true]}""", write(definition))
    }

    @Test
    fun `reads number enums from numbers and numeric strings and writes doubles`() {
        // 3 becomes 3.0, and the string "1.5" is parsed to 1.5.
        val definition = read("""{"type":"number","enum":[3,"1.5"]}""")
        assertEquals(NumericPropertyDefinition(enum = listOf(3.0, 1.5)), definition)
        // Enum values are written as doubles such as 3.0. This differs from minimum and maximum,
        // which drop a zero fraction.
        assertEquals("""{"type":"number","enum":[3.0,1.5]}""", write(definition))
    }

    @Test
    fun `passes object enums through`() {
        // Object, array and generic enums keep their elements as given, so writing the value back
        // reproduces the input text exactly.
        val json = """{"type":"object","enum":[{"a":1}]}"""
        val definition = read(json)
        assertEquals(ObjectPropertyDefinition(enum = listOf(JsonObject(mapOf("a" to JsonPrimitive(1))))), definition)
        assertEquals(json, write(definition))
    }

    @Test
    fun `passes array enums through`() {
        val json = """{"type":"array","enum":[[1,"b"]]}"""
        val definition = read(json)
        val element = JsonArray(listOf(JsonPrimitive(1), JsonPrimitive("b")))
        assertEquals(ArrayPropertyDefinition(enum = listOf(element)), definition)
        assertEquals(json, write(definition))
    }

    @Test
    fun `passes enums of any other type through, null included`() {
        val json = """{"type":"string","enum":["a",1,null]}"""
        val definition = read(json)
        // Here JSON null is kept as a JsonNull element, whereas the boolean enum rejects null.
        val values = listOf(JsonPrimitive("a"), JsonPrimitive(1), JsonNull)
        assertEquals(GenericPropertyDefinition("string", enum = values), definition)
        assertEquals(json, write(definition))
    }

    @Test
    fun `reads integer bounds from any number or numeric string, truncated, and null`() {
        // Trace: 2.0 becomes 2, and -2.9 becomes -2, because the fraction is cut toward zero
        // rather than rounded.
        assertEquals(
            ArrayPropertyDefinition(minItems = 2, maxItems = -2),
            read("""{"type":"array","minItems":2.0,"maxItems":-2.9}"""),
        )
        // The quoted "5" is parsed to 5. The explicit null equals leaving maxItems unset.
        assertEquals(ArrayPropertyDefinition(minItems = 5), read("""{"type":"array","minItems":"5","maxItems":null}"""))
    }

    @Test
    fun `writes whole number bounds as integers and reads fractions unchanged`() {
        val definition = NumericPropertyDefinition(minimum = 100.0, maximum = 2.5)
        // 100.0 is written as 100 because its fraction is zero, while 2.5 keeps its decimal.
        assertEquals("""{"type":"number","minimum":100,"maximum":2.5}""", write(definition))
        // Reading the integer 100 gives 100.0 again, so the value round-trips.
        assertEquals(definition, read("""{"type":"number","minimum":100,"maximum":2.5}"""))
    }

    @Test
    fun `a schema without name or parameters fails`() {
        // Both name and parameters must be present: dropping either one fails decoding.
        for (json in listOf("""{"parameters":{}}""", """{"name":"f"}""")) {
            assertFailsWith<SerializationException> { Json.decodeFromString<FunctionCallingSchema>(json) }
        }
    }

    @Test
    fun `an enum that is not an array fails, naming its type`() {
        val error = assertFailsWith<SerializationException> { read("""{"type":"boolean","enum":true}""") }
        // The message carries the enum's typeName, which tells a reader which field was malformed.
        assertTrue("BooleanEnum" in error.message.orEmpty(), error.message)
    }

    @Test
    fun `each enum rejects elements of another kind`() {
        // The string "1" fails even though numbers are accepted, and a null element fails too.
        assertFailsWith<SerializationException> { read("""{"type":"boolean","enum":["1"]}""") }
        assertFailsWith<SerializationException> { read("""{"type":"boolean","enum":[null]}""") }
        assertFailsWith<SerializationException> { read("""{"type":"number","enum":[true]}""") }
        val objectError = assertFailsWith<SerializationException> { read("""{"type":"object","enum":["a"]}""") }
        // The message names the runtime class of the offending element, here the class of the
        // string literal.
        assertTrue("JsonLiteral" in objectError.message.orEmpty(), objectError.message)
        val arrayError = assertFailsWith<SerializationException> { read("""{"type":"array","enum":[{}]}""") }
        assertTrue("JsonObject" in arrayError.message.orEmpty(), arrayError.message)
    }

    @Test
    fun `an integer bound of non-numeric text fails`() {
        // A non-numeric bound fails with NumberFormatException from number parsing, not with
        // SerializationException.
        assertFailsWith<NumberFormatException> { read("""{"type":"array","minItems":"two"}""") }
    }

    @Test
    fun `a property without a type is read as the generic definition`() {
        // With no "type" member, the property goes to the generic class with type left null.
        assertEquals(GenericPropertyDefinition(description = "d"), read("""{"description":"d"}"""))
    }
}
