package network.error

/**
 * An error's domain, numeric code and readable text.
 */
interface ErrorInfo {
    val errorDomain: String
    val errorCode: Int
    val errorDescription: String
}
