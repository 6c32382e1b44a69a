/*
 * Validates the check digit of a numeric code by folding its digits, read right to left, through
 * the two tables. A code is valid when the fold ends at 0.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

/**
 * Checks the Verhoeff check digit that ends a Matter manual pairing code.
 */
class VerhoeffChecksumValidator {

    /**
     * True when [code] is all digits and its last digit is the Verhoeff check digit of the rest.
     */
    fun isValid(code: String): Boolean {
        // Without this guard an empty code would pass, since check starts at 0 and no step runs.
        if (code.isEmpty() || !code.all { it in '0'..'9' }) return false
        var check = 0
        // Reversing puts the check digit at index 0. Position cycles through the 8 permutation
        // rows, and each step combines the running check with the permuted digit. For "2363", the
        // check goes 3, 1, 4, 0, so the code is valid.
        code.reversed().forEachIndexed { index, digit ->
            check = MULTIPLICATION[check][PERMUTATION[index % 8][digit - '0']]
        }
        return check == 0
    }

    /**
     * Rows of MULTIPLICATION are indexed by the running check and columns by the permuted digit;
     * rows of PERMUTATION by position mod 8 and columns by the digit.
     */
    companion object {
        private val MULTIPLICATION = arrayOf(
            intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(1, 2, 3, 4, 0, 6, 7, 8, 9, 5),
            intArrayOf(2, 3, 4, 0, 1, 7, 8, 9, 5, 6),
            intArrayOf(3, 4, 0, 1, 2, 8, 9, 5, 6, 7),
            intArrayOf(4, 0, 1, 2, 3, 9, 5, 6, 7, 8),
            intArrayOf(5, 9, 8, 7, 6, 0, 4, 3, 2, 1),
            intArrayOf(6, 5, 9, 8, 7, 1, 0, 4, 3, 2),
            intArrayOf(7, 6, 5, 9, 8, 2, 1, 0, 4, 3),
            intArrayOf(8, 7, 6, 5, 9, 3, 2, 1, 0, 4),
            intArrayOf(9, 8, 7, 6, 5, 4, 3, 2, 1, 0),
        )
        private val PERMUTATION = arrayOf(
            intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9),
            intArrayOf(1, 5, 7, 6, 2, 8, 3, 0, 9, 4),
            intArrayOf(5, 8, 0, 3, 7, 9, 6, 1, 4, 2),
            intArrayOf(8, 9, 1, 6, 0, 4, 3, 5, 2, 7),
            intArrayOf(9, 4, 5, 3, 1, 2, 6, 8, 7, 0),
            intArrayOf(4, 2, 8, 6, 5, 7, 3, 9, 0, 1),
            intArrayOf(2, 7, 9, 3, 8, 0, 6, 4, 1, 5),
            intArrayOf(7, 0, 4, 6, 9, 1, 3, 2, 5, 8),
        )
    }
}
