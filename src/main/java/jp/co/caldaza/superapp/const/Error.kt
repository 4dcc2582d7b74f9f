/*
 * Holds error code strings as compile-time constants, each with a value equal to its own name, so
 * codes can be compared without repeating literals.
 */
package jp.co.caldaza.superapp.const

class Error
{
    companion object {
        const val EAPI002 = "EAPI002"
        const val ETSR019 = "ETSR019"
        const val ESYS008 = "ESYS008"
        const val ETSA002 = "ETSA002"
        const val ETSA006 = "ETSA006"
        const val ETSA008 = "ETSA008"
        const val ETSA009 = "ETSA009"
        const val ETSA010 = "ETSA010"
        const val ETSA011 = "ETSA011"
        const val ETSA012 = "ETSA012"
    }
}
