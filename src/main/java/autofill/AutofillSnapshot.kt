package autofill

class AutofillSnapshot {
    /**
     * Every AutofillSnapshot equals every other, since no state is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillSnapshot) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing always fails with a NullPointerException.
        throw NullPointerException()
    }
}
