/*
 * Pairs a Feature, which supplies the row id, with its displayed label.
 */
package jp.co.caldaza.superapp.ui.menu.jcom

class SettingsListContent (
    val feature: Feature,
    val name: String) {

}
