/*
 * Pairs a Context with three fixed string tables, each filled from StringDecryptor.decrypt calls
 * on long constants. The tables live in the companion object, so they are computed once, when the
 * companion is first initialized, and every instance shares them whichever Context it wraps.
 */
package tech.solnovia.data

import android.content.Context
import strings.StringDecryptor

class ContextStrings(
    @JvmField val context: Context
) {
    companion object {
        @JvmField
        val primaryStrings = arrayOf(
            StringDecryptor.decrypt(6159222138178386838L),
            StringDecryptor.decrypt(6159222035099171734L),
            StringDecryptor.decrypt(6159221906250152854L),
            StringDecryptor.decrypt(6159221816055839638L),
            StringDecryptor.decrypt(6159221700091722646L),
            StringDecryptor.decrypt(6159221592717540246L),
            StringDecryptor.decrypt(6159221523998063510L),
            StringDecryptor.decrypt(6159221433803750294L),
            StringDecryptor.decrypt(6159221339314469782L),
            StringDecryptor.decrypt(6159221274889960342L),
            StringDecryptor.decrypt(6159221154630876054L),
            StringDecryptor.decrypt(6159221051551660950L)
        )

        /**
         * Nine entries, resolved in the same companion initialization as primaryStrings.
         */
        @JvmField
        val secondaryStrings = arrayOf(
            StringDecryptor.decrypt(6159220948472445846L),
            StringDecryptor.decrypt(6159220841098263446L),
            StringDecryptor.decrypt(6159220716544211862L),
            StringDecryptor.decrypt(6159220574810291094L),
            StringDecryptor.decrypt(6159220484615977878L),
            StringDecryptor.decrypt(6159220351471991702L),
            StringDecryptor.decrypt(6159220248392776598L),
            StringDecryptor.decrypt(6159220119543757718L),
            StringDecryptor.decrypt(6159219999284673430L)
        )

        /**
         * Ten entries; a decrypt call that throws here fails the whole companion initialization,
         * and with it the first use of every table.
         */
        @JvmField
        val tertiaryStrings = arrayOf(
            StringDecryptor.decrypt(6159219909090360214L),
            StringDecryptor.decrypt(6159219797421210518L),
            StringDecryptor.decrypt(6159219758766504854L),
            StringDecryptor.decrypt(6159219694341995414L),
            StringDecryptor.decrypt(6159219625622518678L),
            StringDecryptor.decrypt(6159219539723172758L),
            StringDecryptor.decrypt(6159219458118794134L),
            StringDecryptor.decrypt(6159219376514415510L),
            StringDecryptor.decrypt(6159219273435200406L),
            StringDecryptor.decrypt(6159219209010690966L)
        )
    }
}
