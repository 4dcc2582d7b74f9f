/*
 * Declares an empty ViewModel for the top screen; it holds no state.
 */
package jp.co.caldaza.superapp.ui.top

import androidx.lifecycle.ViewModel

class TopViewModel : ViewModel() {
}
