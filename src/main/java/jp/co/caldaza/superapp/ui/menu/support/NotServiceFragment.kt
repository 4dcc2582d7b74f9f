package jp.co.caldaza.superapp.ui.menu.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.databinding.NotServiceFragmentBinding
import jp.co.caldaza.superapp.ui.BaseFragment

/**
 * 対象サービス未契約画面
 *
 * Shown in place of the manuals when the user has none of the services they cover.
 */
class NotServiceFragment : BaseFragment() {

    companion object {
        fun newInstance() = NotServiceFragment()
    }

    private lateinit var binding: NotServiceFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotServiceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.textView.text = getString(R.string.not_service_message)
    }
}
