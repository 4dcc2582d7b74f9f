package jp.co.caldaza.superapp.ui.menu.tv_list

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.models.TvSeqInfo

/**
 * 番組表 放送局リスト
 */
class TvSeqListFragment() : DialogFragment() {

    // Given by the list that opens the dialog; a dialog the framework recreates has none and
    // reloads the list shown at the time of the tap.
    var viewModel: TvListViewModel? = null

    constructor(viewModel: TvListViewModel) : this() {
        this.viewModel = viewModel
    }

    companion object {
        const val TAG = "TvAreaDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Both "message" and "tvSeqs" must be set in the arguments before the dialog is shown;
        // requireNotNull throws otherwise.
        val message = requireNotNull(arguments).getString("message")

        val tvSeqArray = requireNotNull(arguments).getStringArray("tvSeqs")

        return AlertDialog.Builder(activity).setTitle(message)
          .setItems(tvSeqArray, DialogInterface.OnClickListener { _, which ->
            val tvSeqInfo: TvSeqInfo

            // which is the tapped row index into the user's tvSeqList, the same list and order
            // that "tvSeqs" was built from. A missing entry leaves the area unchanged.
            User.instance.tvSeqList.getOrNull(which)?.let {
              tvSeqInfo = it

              // The area is set and stored before programs are cleared.
              User.instance.areaId = tvSeqInfo.areaId
              User.instance.storeAreaId()

              // 番組表を再読み込み
              (viewModel ?: (parentFragmentManager.findFragmentByTag(TvListFragment.TAG_NAME) as? TvListFragment)?.tvListViewModel)?.clearPrograms()

            }

          })
          .setNeutralButton(
            requireContext().getString(R.string.tv_list_change_region_cancel)
          ) { dialog, id ->

          }
          .create()
    }
}
