/*
 * Fetches tutorial items for a service type, corp and optional model number, and hands copies of
 * them to onSuccess when resultFlag is 0. Any other flag throws SuperApiException carrying the
 * response's errorInfo.
 */
package jp.co.caldaza.superapp.ui.menu.support.tutorial

import android.content.Context

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.TutorialData

class TutorialViewModel : ViewModel() {

  suspend fun getTutorial(context: Context, serviceType: String, corp: String, modelNo: String?, onSuccess: (ArrayList<TutorialData>) -> Unit) {
    val response = SuperAppApi(context).getTutorial(serviceType, corp, modelNo)
    if (response.resultFlag == 0) {
      // When resultFlag is 0, tutorialList must not be null, since !! throws otherwise.
      onSuccess(ArrayList(response.tutorialList!!.map { tutorialData -> tutorialData.copy() }))
    } else {
      throw SuperApiException(response.errorInfo)
    }
  }

}
