package jp.co.caldaza.superapp.api.infrastructure

import jp.co.caldaza.superapp.models.ErrorInfo

/**
 * An answer with an HTTP status of 500 or above. errorDetail holds the errorInfo list the server
 * sent in the body, or null when the body carried none.
 */
class ServerException(
    message: String? = null,
    val statusCode: Int = -1,
    val errorDetail: Array<ErrorInfo>? = null
) : RuntimeException(message)
