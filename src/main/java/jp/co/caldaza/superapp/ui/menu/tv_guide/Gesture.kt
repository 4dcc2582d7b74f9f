/*
 * Finger touch states: released, touched, dragging or undefined.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

@Suppress("unused")
enum class Gesture {
  FINGER_RELEASED,    //指を離したとき
  FINGER_TOUCHED,     //指がタッチしたとき
  FINGER_DRAGGING,    //指がドラッグしたとき
  FINGER_UNDEFINED,   //指が未定義の状態
}
