/*
 * Pairs each channel group's label with a request group code and a separate response group code.
 */
package jp.co.caldaza.superapp.const

enum class ChannelGroup(val displayName: String, val group: String, val responseChannelGroup: String){
    CATV("CATV","0","120"),
    COMMUNITY("コミュニティチャンネル","1","200"),
    BS("BS","2","3"),
    TR("地上波","3","2"),
    BS4K("BS 4K","5","999"),
    ALL("全ネットワーク","0,2,3,5","999")
}
