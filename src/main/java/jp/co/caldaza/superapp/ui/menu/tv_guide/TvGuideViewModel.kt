/*
 * Fetches the ad banner for an area and model. Any exception is logged with Timber and returned as
 * null.
 */
package jp.co.caldaza.superapp.ui.menu.tv_guide

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.api.apis.Ad6sApi
import jp.co.caldaza.superapp.models.Ad6sResponse

import timber.log.Timber

class TvGuideViewModel: ViewModel() {

  fun getAdvertisingBanner(area: String, model: String): Ad6sResponse? {
    return try {
      Ad6sApi().getBanner(area, model)
    } catch (e: Exception) {
      Timber.e(e)
      null
    }
  }
}
