/*
 * Maps each genre to a digit-string ID; genreId is a var, so reassigning it changes the shared
 * constant everywhere.
 */
package jp.co.caldaza.superapp.const

enum class GenreIdNumber(var genreId: String) {
    IDNUMBER(""),
    NEWS("0"),
    SUPORTS("1"),
    INFORMATION("2"),
    DORAMA("3"),
    MUSIC("4"),
    VARIETY("5"),
    MOVIE("6"),
    ANIME("7"),
    DOCUMENTARY("8"),
    THERATER("9"),
}
