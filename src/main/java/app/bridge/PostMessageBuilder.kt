/*
 * Assembles a javascript: URL that calls handler.postMessage with an object literal built from the
 * stored parameters, starting with the message entry. Strings are quoted and escaped, boxed
 * primitives are appended as they are, and arrays of String or boxed primitives become bracketed
 * lists. passAsString wraps the object in single quotes so the page receives a JSON string.
 * Setting usePostMessageMethod to false calls the handler directly.
 */
package app.bridge

class PostMessageBuilder @JvmOverloads constructor(message: String,
                         private val handler: String = "membersPostMessageHandler",
                         private val passAsString: Boolean = false,
                         private val usePostMessageMethod: Boolean = true
) {
    companion object {
        private val PRIMITIVE_TYPES = setOf(
            Boolean::class,
            Char::class,
            Byte::class,
            Short::class,
            Int::class,
            Long::class,
            Float::class,
            Double::class
        )

        private val PRIMITIVE_ARRAY_TYPES = setOf(
            Array<Boolean>::class,
            Array<Char>::class,
            Array<Byte>::class,
            Array<Short>::class,
            Array<Int>::class,
            Array<Long>::class,
            Array<Float>::class,
            Array<Double>::class
        )
    }

    /**
     * mutableMapOf keeps insertion order, so message stays first; adding an existing key again
     * replaces its value in place.
     */
    private val parameters = mutableMapOf<String, Any>()

    init {
        parameters["message"] = message
    }

    /**
     * Example: a"b becomes a\"b; with passAsString the backslash is doubled again to a\\"b, which
     * a single-quoted JavaScript string reads back as a\"b, and any ' becomes \'.
     */
    private fun String.escapeForMessage(): String {
        val json = replace("\\", "\\\\").replace("\"", "\\\"")
        return if (passAsString) json.replace("\\", "\\\\").replace("'", "\\'") else json
    }

    private fun Any.getParameterAsFormattedString(): StringBuilder {
        val functionStringBuilder = StringBuilder()

        when {
            this is String -> functionStringBuilder.run {
                append("\"")
                append(this@getParameterAsFormattedString.escapeForMessage())
                append("\"")
            }
            // Boxed values report their Kotlin class, so an Int matches Int::class and is appended
            // through toString, as in 42 or true.
            this::class in PRIMITIVE_TYPES -> functionStringBuilder.append(this)
            this is Array<*> -> {
                functionStringBuilder.append("[")

                when {
                    this.isArrayOf<String>() -> this.forEach { param ->
                        functionStringBuilder.append("\"")
                            .append(param)
                            .append("\", ")
                    }
                    else -> if (this::class in PRIMITIVE_ARRAY_TYPES) {
                        this.forEach { param ->
                            functionStringBuilder.append(param)
                                .append(", ")
                        }
                    }
                }

                // Drops the comma and space left after the last element.
                functionStringBuilder.delete(functionStringBuilder.length - 2, functionStringBuilder.length)
                functionStringBuilder.append("]")
            }
        }

        return functionStringBuilder
    }

    fun addParameter(key: String, value: Any) {

        parameters[key] = value
    }

    /**
     * Example: message GOOGLE_PAY_PAYMENT, handler window, passAsString true and result true give
     * javascript:window.postMessage('{"message": "GOOGLE_PAY_PAYMENT", "result": "true"}');
     */
    fun getAsEvaluateJavaScriptString(): String {
        val functionStringBuilder = StringBuilder("javascript:")

        functionStringBuilder.append(handler)

        if (passAsString) {
            functionStringBuilder.append(".postMessage('{")
        } else {
            functionStringBuilder.append(".postMessage({")
        }

        parameters.forEach {
            //Key
            functionStringBuilder.append("\"")
            functionStringBuilder.append(it.key)
            functionStringBuilder.append("\": ")

            //Value
            functionStringBuilder.append(it.value.getParameterAsFormattedString())
            functionStringBuilder.append(", ")
        }

        // message is always present, so this removes the last separator and never part of the
        // opening brace.
        functionStringBuilder.delete(functionStringBuilder.length - 2, functionStringBuilder.length)

        if (passAsString) {
            functionStringBuilder.append("}');")
        } else {
            functionStringBuilder.append("});")
        }

        val functionString = functionStringBuilder.toString()

        return if (usePostMessageMethod) {
            functionString
        } else {
            // With usePostMessageMethod false, window.postMessage({...}) becomes window({...}).
            functionString.replace(".postMessage", "", false)
        }
    }
}
