/*
 * Pairs a ServiceCategory with its joinFlg flag and button text.
 */
package jp.co.caldaza.superapp.models

import jp.co.caldaza.superapp.const.ServiceCategory

data class Category(
    val category: ServiceCategory,
    val joinFlg: Boolean,
    val buttonText: String
)
