package app.autherror

/**
 * An error told by domain, numeric code and readable text, with optional extra values: what
 * AuthError2 and NetworkError share.
 */
interface ErrorInfo {
    val errorDomain: String
    val errorCode: Int
    val errorDescription: String
    val auxData: Map<String, String>
        get() = emptyMap()
}
