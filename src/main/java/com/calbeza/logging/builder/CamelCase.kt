package com.calbeza.logging.builder

/**
 * "ProductId" becomes "product_id": an underscore before every capital but the first, all lower case.
 */
internal fun camelToSnakeCase(name: String): String =
    name.replace(Regex("(?<!^)([A-Z])"), "_$1").lowercase()
