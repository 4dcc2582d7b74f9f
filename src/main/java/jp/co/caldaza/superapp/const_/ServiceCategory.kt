package jp.co.caldaza.superapp.const_

import java.io.Serializable

enum class ServiceCategory(val categoryName: String, val buttonText: String, val groupText:String, val categoryNum:Int, val supportTopUrl:String): Serializable{
    TV("TV","TV / リモコン","TV / リモコン", 0, "https://support.example/tv"),
    NET("NET","NET / Wi-Fi","NET / Wi-Fi", 1, "https://support.example/net"),
    MOBILE("MOBILE","モバイル","モバイル", 2, "https://support.example/mobile"),
    HOME("HOME","HOME","その他", 3, "https://support.example/home_help"),
    PHONE("PHONE","固定電話","固定電話", 4, "https://support.example/phone"),
    POWER("電力","電気","その他", 5, "https://support.example/knowledgeDetail?an=000555212"),
    GAS("ガス","ガス","ガス", 6, "https://support.example/categorySearch?cg=ServiceOutside&c=gas"),
    TABLET("TABLET","タブレット","タブレット", 7, "https://support.example/tablet"),
    SUPPORT("SUPPORT","くらしサポート","その他", 8, "https://support.example/kuranavi"),
    INSURANCE("INSURANCE","保険","保険", 9, "https://support.example");

    companion object {
        /**
         * first throws NoSuchElementException if no entry matches. categoryNum values 0 to 9 are
         * unique, so at most one entry matches.
         */
        fun fromInt(num: Int) = values().first{it.categoryNum == num}
        /**
         * Matches categoryName, not buttonText. POWER and GAS use Japanese names here.
         */
        fun fromName(name: String) = values().first{it.categoryName == name}
    }
}
