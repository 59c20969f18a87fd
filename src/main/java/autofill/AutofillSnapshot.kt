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
        // All instances are equal, so they share one hash code.
        return javaClass.hashCode()
    }
}
