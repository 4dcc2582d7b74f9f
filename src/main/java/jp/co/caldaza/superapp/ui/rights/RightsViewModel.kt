package jp.co.caldaza.superapp.ui.rights

import jp.co.caldaza.superapp.models.TinyDoc
import jp.co.caldaza.superapp.ui.tinydoc.TinyDocViewModel

/**
 * 商標画面のView Model
 *
 * Holds the rights document RightsFragment shows, so it is retrieved only once while it lives.
 */
class RightsViewModel : TinyDocViewModel() {
    // 商標
    var rights: Array<TinyDoc>? = null
}
