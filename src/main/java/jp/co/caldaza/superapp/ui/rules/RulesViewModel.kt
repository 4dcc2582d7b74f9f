package jp.co.caldaza.superapp.ui.rules

import jp.co.caldaza.superapp.models.TinyDoc
import jp.co.caldaza.superapp.ui.tinydoc.TinyDocViewModel

/**
 * 利用規約画面のView Model
 *
 * Holds the three documents RulesFragment shows, so they are retrieved only once while it lives.
 */
class RulesViewModel : TinyDocViewModel() {
    // 利用規約
    var agreement: Array<TinyDoc>? = null
    // 個人情報保護方針
    var privacyPolicy: Array<TinyDoc>? = null
    // 広告規約
    var adsense: Array<TinyDoc>? = null
}
