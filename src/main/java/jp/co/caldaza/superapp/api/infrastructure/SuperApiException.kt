package jp.co.caldaza.superapp.api.infrastructure

import jp.co.caldaza.superapp.models.ErrorInfo

/**
 * A well-formed answer whose resultFlag is not 0. Callers throw it with the answer's errorInfo;
 * the first entry is the one reported.
 */
class SuperApiException(errorInfo: Array<ErrorInfo>) : RuntimeException(errorInfo.firstOrNull()?.message) {
    val errorInfo: ErrorInfo? = errorInfo.firstOrNull()
}
