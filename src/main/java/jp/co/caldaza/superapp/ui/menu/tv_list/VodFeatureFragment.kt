package jp.co.caldaza.superapp.ui.menu.tv_list

import androidx.recyclerview.widget.GridLayoutManager

/**
 * SpanSizeLookup の invoke 拡張（処理なし）
 */
private operator fun GridLayoutManager.SpanSizeLookup.invoke(spanSizeLookup: GridLayoutManager.SpanSizeLookup?) {
}
