/*
 * Empty ViewModel for the my page screen; it holds no state.
 */
package jp.co.caldaza.superapp.ui.menu.mypage

import androidx.lifecycle.ViewModel

class MyPageViewModel : ViewModel()
