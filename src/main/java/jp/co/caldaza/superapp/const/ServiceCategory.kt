/*
 * Describes each support service category with a lookup name, button and group labels, a numeric
 * index and a support page URL, and looks categories up by index or name.
 */
package jp.co.caldaza.superapp.const

import java.io.Serializable

enum class ServiceCategory(val categoryName: String, val buttonText: String, val groupText:String, val categoryNum:Int, val supportTopUrl:String): Serializable{
    TV("TV","TV / リモコン","TV / リモコン", 0, "http://localhost:18080/web/support/tv"),
    NET("NET","NET / Wi-Fi","NET / Wi-Fi", 1, "http://localhost:18080/web/support/net"),
    MOBILE("MOBILE","モバイル","モバイル", 2, "http://localhost:18080/web/support/mobile"),
    HOME("HOME","HOME","その他", 3, "http://localhost:18080/web/support/home_help"),
    PHONE("PHONE","固定電話","固定電話", 4, "http://localhost:18080/web/support/phone"),
    POWER("電力","電気","その他", 5, "http://localhost:18080/web/support/knowledgeDetail?an=000555212"),
    GAS("ガス","ガス","ガス", 6, "http://localhost:18080/web/support/categorySearch?cg=ServiceOutside&c=gas"),
    TABLET("TABLET","タブレット","タブレット", 7, "http://localhost:18080/web/support/tablet"),
    SUPPORT("SUPPORT","くらしサポート","その他", 8, "http://localhost:18080/web/support/kuranavi"),
    INSURANCE("INSURANCE","保険","保険", 9, "http://localhost:18080/web/support");

    companion object {
        /**
         * Returns the first constant whose categoryNum equals num; an unmatched number such as 10
         * throws NoSuchElementException.
         */
        fun fromInt(num: Int) = values().first{it.categoryNum == num}
        /**
         * Matches categoryName, not the button text: fromName("電力") gives POWER, while "電気" throws
         * NoSuchElementException.
         */
        fun fromName(name: String) = values().first{it.categoryName == name}
    }
}
