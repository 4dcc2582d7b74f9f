/*
 * Turns document text into display text. The newline, comma and apostrophe codes are replaced
 * ignoring case, then jsoup unescapes the remaining HTML entities.
 */
package jp.co.caldaza.superapp.ui.tinydoc

import org.jsoup.parser.Parser

class TinyDocUtils {
    companion object {
        fun unescape(s: String): String {
            return Parser.unescapeEntities(s.replace("&#0a;", "\n", true)
                .replace("&#2c;", ",", true)
                .replace("&#39;", "'", true), true)
        }
    }

}
